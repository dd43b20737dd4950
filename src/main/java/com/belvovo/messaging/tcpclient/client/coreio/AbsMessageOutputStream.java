/*
 * Serializes values into a growing in-memory byte buffer by routing every write through a
 * CodedOutputStream created around this same stream, so encoded bytes end up in the inherited
 * buffer and are read out with toByteArray. Scalars, strings, byte arrays, timestamps, primitive
 * arrays of up to three dimensions, lists and maps each have a put method. Lists and maps are
 * written as a size, a nature byte (homogeneous or heterogeneous) and type codes from getJavaType,
 * mapped by getMappingType, with each element then passed through writeContent. A null or empty
 * string, byte array, array, list or map is written as a single 0 marker.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.StringEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class AbsMessageOutputStream extends ByteArrayOutputStream implements IOStream, IMessageOutputStream {
    /**
     * Codes above 127, such as 254, do not fit a signed Java byte; a byte 254 read back with
     * CodedInputStream.readFixed8 comes out as -2.
     */
    public static final int ENTITY_TYPE_NULL = 254;
    public static final int ENTITY_TYPE_OBJECT = 255;
    public static final int ENTITY_TYPE_VECTOR = 240;
    public static final int ENTITY_TYPE_HASHTABLE = 241;
    public static final int ENTITY_TYPE_ARRAY = 244;
    public static final int ENTITY_TYPE_BYTE_ARRAY = 252;
    public static final int ENTITY_TYPE_INT = 1;
    public static final int ENTITY_TYPE_BYTE = 253;
    public static final int ENTITY_TYPE_LONG = 2;
    public static final int ENTITY_TYPE_STRING = 3;
    public static final int ENTITY_TYPE_STRINGEX = 9;
    public static final int ENTITY_TYPE_BOOLEAN = 4;
    public static final int ENTITY_TYPE_SHORT = 5;
    public static final int ENTITY_TYPE_TIMESTAMP = 6;


    public static int MAX_PACKET_SIZE = 32767;
    /**
     * Written right after the element count of a list or map: 7 means one type code covers all
     * content, 8 means each element, or each map entry's key and value, carries its own code.
     */
    public static final int NATURE_HOMOGENEOUS = 7;
    public static final int NATURE_HETEROGENEOUS = 8;

    /**
     * Encoder bound to this stream in the constructor; every put writes through it, and
     * toByteArray and flush call its flush before the bytes are used.
     */
    CodedOutputStream data = null;

    public AbsMessageOutputStream() {
        super();
        data = CodedOutputStream.newInstance(this);
    }

    /**
     * A short is widened and written with the same writeInt32 call as an int, so it carries no
     * marker of being a short.
     */
    public final void put(final short value) throws IOException {
        data.writeInt32(value);
    }

    /**
     * Each putEx overload here only delegates to the matching put, so both names produce the same
     * bytes.
     */
    public final void putEx(final short value) throws IOException {
        put(value);
    }

    public void put(final byte value) throws IOException {
        data.writeFixed8(value);
    }

    public void putEx(final byte value) throws IOException {
        put(value);
    }

    public void putRawBytes(final byte[] value) throws IOException {
        data.writeRawBytes(value);
    }

    /**
     * A null string becomes the 0 marker; CodedInputStream.readString maps a zero length to null.
     */
    public void put(final String value) throws IOException {
        if (value == null) {
            data.writeFixed8(0);
        } else {
            data.writeString(value);
        }

    }

    public void putEx(final String value) throws IOException {
        put(value);
    }

    public void put(final int value) throws IOException {
        data.writeInt32(value);
    }

    public void putEx(final int value) throws IOException {
        put(value);
    }

    public void put(final long value) throws IOException {
        data.writeInt64(value);
    }


    public void putEx(final long value) throws IOException {
        put(value);
    }

    public void put(final boolean value) throws IOException {
        data.writeBool(value);
    }

    public void putEx(final boolean value) throws IOException {
        put(value);
    }

    public void put(final byte[] value) throws IOException {
        // The length comes from the array itself, and a null array counts as length 0, so it falls
        // into the marker case below.
        this.put(value, (value == null ? 0 : value.length));
    }

    public void putEx(final byte[] value) throws IOException {
        put(value);
    }

    /**
     * Only the first length bytes are written. A length of 0 or less writes the single 0 marker
     * whatever the array holds, and CodedInputStream.readBytes turns a zero size into null.
     */
    public void put(final byte[] value, final int length) throws IOException {
        if (length <= 0)
            data.writeFixed8(0);
        else
            data.writeBytes(value, length);
    }

    public void putEx(final byte[] value, int length) throws IOException {
        put(value, length);
    }

    /**
     * Only the wire code changes. A Timestamp is declared as LONG because put(Timestamp) writes it
     * as a long count of seconds. Callers still pass the unmapped code to writeContent, so the
     * Timestamp branch does that conversion.
     */
    public int getMappingType(final int type) {
        int actualType = type;
        if (actualType == ENTITY_TYPE_TIMESTAMP) {
            actualType = ENTITY_TYPE_LONG;
        }
        return actualType;
    }

    /**
     * Layout for a non-null array: the dimension count, the element type code, one length per
     * dimension, then every element in row-major order. For an int[2][3] that is 2, the INT code,
     * 2, 3, then six int32 values. Element bytes follow only for one to three dimensions.
     */
    public void putArray(Object array) throws IOException {
        if (array == null) {
            //write 0 signifies null array
            data.writeFixed8(0);
        } else {
            // Lengths are read from index 0 of each level, so a jagged array is written with the
            // first row's sizes. Below an empty level every length is 0.
            int[] lengths = getArrayLengths(array);
            data.writeInt32(lengths.length);
            data.writeFixed8(getArrayEntityType(array));

            for (int k = 0; k < lengths.length; k++) {
                data.writeInt32(lengths[k]);
            }

            // Every nesting level reuses the lengths measured on element 0. Each row must
            // therefore be at least that long: a shorter row makes Array.getLong throw
            // ArrayIndexOutOfBoundsException, and a longer one is cut off.
            switch (lengths.length) {
                case 1:
                    put1DArray(array, lengths[0]);
                    break;
                case 2:
                    put2DArray(array, lengths[0], lengths[1]);
                    break;
                case 3:
                    put3DArray(array, lengths[0], lengths[1], lengths[2]);
                    break;
            }
        }
    }

    /**
     * Returns the code of the innermost primitive component; any other component type, including
     * boxed or object elements, yields 0.
     */
    private int getArrayEntityType(Object array) {
        Class cls = array.getClass();
        // walk down to the innermost component type
        for (; cls.isArray(); cls = cls.getComponentType()) {
        }
        return cls == int.class ? ENTITY_TYPE_INT : cls == byte.class ? ENTITY_TYPE_BYTE : cls == long.class ? ENTITY_TYPE_LONG : cls == short.class ? ENTITY_TYPE_SHORT : 0;
    }

    /**
     * Counts nesting levels from the class alone, so an int[][] gives 2 even when it is empty.
     */
    private int getArrayDimensions(Object array) {
        int dim = 0;
        for (Class cls = array.getClass(); cls.isArray(); cls = cls.getComponentType())
            dim++;

        return dim;
    }

    /**
     * Measures each level by descending through element 0. For new int[2][3] the outer length is
     * 2, then Array.get(array, 0) is an int[3], giving {2, 3}. Once a level has length 0, the
     * descent stops and srcob stays on that empty array.
     */
    private int[] getArrayLengths(Object array) {
        int[] lengths = new int[getArrayDimensions(array)];
        Object srcob = null;
        int m = 0;
        for (Class c1 = array.getClass(); c1.isArray(); c1 = c1.getComponentType()) {
            if (m == 0)
                srcob = array;
            else if (lengths[m - 1] > 0)
                srcob = Array.get(srcob, 0);
            lengths[m] = Array.getLength(srcob);
            m++;
        }

        return lengths;
    }

    /**
     * Array.getLong widens int, byte, short and long elements to a long, and the component type
     * then picks the encoder; shorts go out as int32 like put(short). A boolean, float or object
     * component makes Array.getLong throw IllegalArgumentException.
     */
    private void put1DArray(Object obj, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            long val = Array.getLong(obj, i);
            if (obj.getClass().getComponentType() == int.class)
                data.writeInt32((int) val);
            else if (obj.getClass().getComponentType() == byte.class)
                data.writeFixed8((int) val);
            else if (obj.getClass().getComponentType() == long.class)
                data.writeInt64(val);
            else if (obj.getClass().getComponentType() == short.class)
                data.writeInt32((int) val);
        }
    }

    /**
     * Each row is fetched with Array.get and written flat, so no per-row length appears in the
     * output.
     */
    private void put2DArray(Object obj, int length1, int length2) throws IOException {
        for (int i = 0; i < length1; i++) {
            Object obj1 = Array.get(obj, i);
            put1DArray(obj1, length2);
        }
    }

    /**
     * Adds one more level in the same way: each outer element goes to put2DArray with the inner
     * two lengths.
     */
    private void put3DArray(Object obj, int length1, int length2, int length3) throws IOException {
        for (int i = 0; i < length1; i++) {
            Object obj1 = Array.get(obj, i);
            put2DArray(obj1, length2, length3);
        }
    }

    /**
     * Overwrites the first byte of the inherited buffer in place without changing count. It shows
     * in toByteArray only if at least one byte has already reached this stream, and it replaces
     * whatever was written first.
     */
    public void changeEntityType(final int entityType) {
        buf[0] = (byte) entityType;
    }

    /**
     * Maps a value to its type code by runtime class. The order matters: byte[] is tested before
     * the general array check, or it would be reported as ARRAY. Null gives NULL, and an unlisted
     * class throws RuntimeException.
     */
    public int getJavaType(Object obj) {
        int result;
        if (obj == null)
            result = ENTITY_TYPE_NULL;
        else if (obj instanceof Short)
            result = ENTITY_TYPE_SHORT;
        else if (obj instanceof Byte)
            result = ENTITY_TYPE_BYTE;
        else if (obj instanceof String)
            result = ENTITY_TYPE_STRING;
        else if (obj instanceof Integer)
            result = ENTITY_TYPE_INT;
        else if (obj instanceof Long)
            result = ENTITY_TYPE_LONG;
        else if (obj instanceof Boolean)
            result = ENTITY_TYPE_BOOLEAN;
        else if (obj instanceof Vector)
            result = ENTITY_TYPE_VECTOR;
        else if (obj instanceof Hashtable)
            result = ENTITY_TYPE_HASHTABLE;
        else if (obj instanceof Timestamp)
            result = ENTITY_TYPE_TIMESTAMP;
        else if (obj instanceof byte[])
            result = ENTITY_TYPE_BYTE_ARRAY;
        else if (obj.getClass().isArray())
            result = ENTITY_TYPE_ARRAY;
        else if (obj instanceof StringEx)
            result = ENTITY_TYPE_STRINGEX;
        else if (obj instanceof Message)
            result = ENTITY_TYPE_OBJECT;
        else
            throw new RuntimeException("Unidentified object for serialization.." + obj.getClass());
        return result;
    }

    /**
     * Writes each element of an already typed list with no per-element code, casting to the class
     * the code names. An element of another class throws ClassCastException, and a null in a
     * primitive case throws NullPointerException on unboxing. Nested lists go out heterogeneous,
     * and NULL writes nothing.
     */
    public void writeContent(List v, int type)
            throws IOException {
        Iterator all = v.iterator();
        switch (type) {
            case ENTITY_TYPE_NULL:
                break;
            case ENTITY_TYPE_INT:
                while (all.hasNext()) {
                    int content = (Integer) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_BYTE:
                while (all.hasNext()) {
                    byte content = (Byte) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_LONG:
                while (all.hasNext()) {
                    long content = (Long) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_SHORT:
                while (all.hasNext()) {
                    short content = (Short) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_BOOLEAN:
                while (all.hasNext()) {
                    boolean content = (Boolean) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_STRING:
                while (all.hasNext()) {
                    String content = (String) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_VECTOR:
                while (all.hasNext()) {
                    List vector = (List) all.next();
                    put(vector, false);
                }
                break;
            case ENTITY_TYPE_HASHTABLE:
                while (all.hasNext()) {
                    Map content = (Map) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_ARRAY:
                while (all.hasNext()) {
                    putArray(all.next());
                }
                break;
            case ENTITY_TYPE_BYTE_ARRAY:
                while (all.hasNext()) {
                    byte[] barray = (byte[]) all.next();
                    put(barray);
                }
                break;
            case ENTITY_TYPE_TIMESTAMP:
                while (all.hasNext()) {
                    Timestamp content = (Timestamp) all.next();
                    put(content);
                }
                break;
            case ENTITY_TYPE_STRINGEX:
                while (all.hasNext()) {
                    StringEx content = (StringEx) all.next();
                    put(content);
                }
                break;
            default:
                throw new RuntimeException("Cannot write vector, contentType:" + type);
        }
    }

    /**
     * Chosen over the List overload only when the argument's static type is Vector. It has no
     * VECTOR, HASHTABLE or STRINGEX case, so those codes reach the default and throw.
     */
    public void writeContent(Vector v, int type)
            throws IOException {
        Enumeration all = v.elements();
        switch (type) {
            case ENTITY_TYPE_NULL:
                break;
            case ENTITY_TYPE_INT:
                while (all.hasMoreElements()) {
                    int content = (Integer) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_BYTE:
                while (all.hasMoreElements()) {
                    byte content = (Byte) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_LONG:
                while (all.hasMoreElements()) {
                    long content = (Long) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_SHORT:
                while (all.hasMoreElements()) {
                    short content = (Short) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_BOOLEAN:
                while (all.hasMoreElements()) {
                    boolean content = (Boolean) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_STRING:
                while (all.hasMoreElements()) {
                    String content = (String) all.nextElement();
                    put(content);
                }
                break;
            case ENTITY_TYPE_ARRAY:
                while (all.hasMoreElements()) {
                    putArray(all.nextElement());
                }
                break;
            case ENTITY_TYPE_BYTE_ARRAY:
                while (all.hasMoreElements()) {
                    byte[] barray = (byte[]) all.nextElement();
                    put(barray);
                }
                break;
            case ENTITY_TYPE_TIMESTAMP:
                while (all.hasMoreElements()) {
                    Timestamp content = (Timestamp) all.nextElement();
                    put(content);
                }
                break;
            default:
                throw new RuntimeException("Cannot write vector, contentType:" + type);
        }

    }

    /**
     * Writes one value without its type code, since the caller has already written the mapped
     * code. Codes with no case here, such as VECTOR, HASHTABLE, STRINGEX and OBJECT, throw
     * RuntimeException, and bytes written before the throw stay in the buffer.
     */
    public void writeContent(Object obj, int type)
            throws IOException {
        switch (type) {
            case ENTITY_TYPE_NULL:
                break;
            case ENTITY_TYPE_INT:
                int intContent = (Integer) obj;
                put(intContent);
                break;
            case ENTITY_TYPE_BYTE:
                byte byteContent = (Byte) obj;
                put(byteContent);
                break;
            case ENTITY_TYPE_LONG:
                long longContent = (Long) obj;
                put(longContent);
                break;
            case ENTITY_TYPE_SHORT:
                short shortContent = (Short) obj;
                put(shortContent);
                break;
            case ENTITY_TYPE_BOOLEAN:
                boolean booleanContent = (Boolean) obj;
                put(booleanContent);
                break;
            case ENTITY_TYPE_STRING:
                String stringContent = (String) obj;
                put(stringContent);
                break;
            case ENTITY_TYPE_ARRAY:
                putArray(obj);
                break;
            case ENTITY_TYPE_BYTE_ARRAY:
                byte[] barray = (byte[]) obj;
                put(barray);
                break;
            case ENTITY_TYPE_TIMESTAMP:
                Timestamp timestampContent = (Timestamp) obj;
                put(timestampContent);
                break;
            default:
                throw new RuntimeException("Cannot write content of " + obj.getClass() + " Type:" + type);
        }

    }


    public void put(Map ht)
            throws IOException {
        put(ht, false);
    }

    /**
     * Layout: size, nature byte, then entries in the map's iteration order. Homogeneous maps write
     * the key and value codes once; heterogeneous maps write both codes before every entry. A null
     * or empty map is only the 0 marker, with no nature byte.
     */
    public void put(Map ht, boolean isHomogeneous)
            throws IOException {
        int valueType = -1;
        int keyType = -1;
        if (ht == null || ht.size() == 0) {
            data.writeFixed8(0);
            return;
        }

        int size = ht.size();
        data.writeInt32(size);
        Iterator all;
        if (isHomogeneous) {
            data.writeFixed8(NATURE_HOMOGENEOUS);
            for (all = ht.entrySet().iterator(); all.hasNext(); ) {
                Map.Entry hte = (Map.Entry) all.next();
                // key and value types are written once, taken from the first entry
                if (keyType == -1) {
                    keyType = getJavaType(hte.getKey());
                    int actualKeyType = getMappingType(keyType);
                    valueType = getJavaType(hte.getValue());
                    int actualValueType = getMappingType(valueType);
                    data.writeFixed8(actualKeyType);
                    data.writeFixed8(actualValueType);
                }
                // Later entries are written with the first entry's codes, so a key or value of
                // another class throws ClassCastException in writeContent. If the first value was
                // null, its code is NULL and no later value bytes are written.
                writeContent(hte.getKey(), keyType);
                writeContent(hte.getValue(), valueType);
            }

        } else {
            data.writeFixed8(NATURE_HETEROGENEOUS);
            for (all = ht.entrySet().iterator(); all.hasNext(); ) {
                Map.Entry hte = (Map.Entry) all.next();
                keyType = getJavaType(hte.getKey());
                int actualKeyType = getMappingType(keyType);
                valueType = getJavaType(hte.getValue());
                int actualValueType = getMappingType(valueType);
                data.writeFixed8(actualKeyType);
                data.writeFixed8(actualValueType);
                writeContent(hte.getKey(), keyType);
                writeContent(hte.getValue(), valueType);
            }
        }
    }

    /**
     * Writes whole seconds since the epoch as a long and drops the milliseconds: 90500 ms becomes
     * 90. A null timestamp writes 0, the same as the epoch itself.
     */
    public void put(Timestamp ts) throws IOException {
        long time = 0;
        if (ts != null) {
            time = ts.getTime() / 1000;
        }
        put(time);
    }

    /**
     * The encoder is flushed first so anything it holds reaches the inherited buffer before the
     * copy. A failure there is swallowed, and the bytes already present are returned.
     */
    public byte[] toByteArray() {
        try {
            data.flush();
        } catch (Exception e) {

        }
        return super.toByteArray();
    }

    public void put(List v)
            throws IOException {
        put(v, false);
    }
    public void putEx(List v)
            throws IOException {
        put(v);
    }

    /**
     * Same layout as put(Map): size, nature byte, then content. The homogeneous form writes one
     * code for all elements and then bare values, while the heterogeneous form writes a code
     * before each element. A heterogeneous [1, 2L] gives 2, nature 8, the INT code, 1, the LONG
     * code, 2.
     */
    public void put(List v, boolean isHomogeneous)
            throws IOException {
        if (v == null || v.size() == 0) {
            //write '0' signifies empty vector
            data.writeFixed8(0);
            return;
        }
        int size = v.size();
        data.writeInt32(size);

        if (isHomogeneous) {
            data.writeFixed8(NATURE_HOMOGENEOUS);
            // The raw code is kept for writeContent, so Timestamps still go through put(Timestamp)
            // while the wire shows LONG.
            int type = getContentTypeOf(v);
            int actualType = getMappingType(type);
            data.writeFixed8(actualType);
            writeContent(v, type);
        } else {
            data.writeFixed8(NATURE_HETEROGENEOUS);
            Iterator all = v.iterator();
            while (all.hasNext()) {
                Object content = all.next();
                int type = getJavaType(content);
                int actualType = getMappingType(type);
                data.writeFixed8(actualType);
                writeContent(content, type);
            }
        }
    }

    /**
     * Takes the first non-null element as the type of the whole list. An all-null list yields
     * NULL, so only the size, the nature byte and the NULL code are written.
     */
    private int getContentTypeOf(List list) {
        Object obj = list.get(0);
        if (obj == null && list.size() > 1) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Object o = iterator.next();
                if (o != null) {
                    obj = o;
                    break;
                }
            }
        }
        return getJavaType(obj);
    }

    public void flush() throws IOException {
        data.flush();
    }

    public void put(StringEx stringEx) throws IOException {
        if (stringEx == null) {
            //writes 0 signifies null StringEx
            data.writeFixed8(0);
        } else {
            // A 1 marker tells the reader a value follows. The three fields go through whichever
            // put overload matches each getter's declared type.
            data.writeFixed8(1);
            put(stringEx.getTemplateID());
            put(stringEx.getParameterValues());
            put(stringEx.getIsLPElement());
        }
    }
}
