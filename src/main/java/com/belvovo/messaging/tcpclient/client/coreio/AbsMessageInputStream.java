/*
 * Decodes typed values from a frame's message body, building on the primitive readers and the
 * buffer, position and size fields of CodedInputStream. Scalar getters map straight onto those
 * readers. getVector, getHashtable and getArray read a count or dimensions, then decode each
 * element through getObject, which dispatches on a one-byte entity type written by
 * AbsMessageOutputStream. Containers can nest, because getObject calls back into the container
 * getters. Every read advances one shared position, so values must be read in exactly the order
 * they were written; getPos, setPos and skip move that position directly.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.common.StringEx;
import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public abstract class AbsMessageInputStream extends CodedInputStream implements IOStream, IMessageInputStream
{
  /**
   * Frame the body came from; in the byte-array constructor it holds only the class id and
   * receiver id, with no message bytes.
   */
  protected Frame frame ;

  /**
   * Source of the {@link #buffer}, returned by {@link #getSource}.
   */
  int source=0;

  /**
   * Only stored and returned by its accessors in this class.
   */
  int packetEntityType;
  /**
   * Create a message input stream from the given @Frame object
   * @param frame the frame
   */
  public AbsMessageInputStream(Frame frame) {
    super(frame.getMsg());
    this.frame = frame;
  }

  /**
   * Create a message input stream from the @classIDMsgBody
   * @param classIdMsgBody the byte array representing the classId and msg body
   * @param receiverId the receiver id
   * @throws IOException if the class id cannot be read
   */
  public AbsMessageInputStream(byte[] classIdMsgBody, int receiverId) throws IOException {
    super(classIdMsgBody);
    // Consumes the class id from the front of the buffer, so later reads start at the message
    // body.
    int classId = getInt();
    this.frame = new Frame(null, classId, receiverId);
  }

  /**
   * Skip the given number of bytes
   * @param n the number of bytes
   */
  public void skip(int n) {
    // Moves the position without reading; the caller must keep n within the bytes left in the
    // buffer.
    this.bufferPos += n;
  }

  /**
   * Get the source of the buffer {@link #buffer}
   * @return the source
   */
  public final int getSource() {
    return this.source;
  }

  public final byte[] getBuf() {
    return this.buffer;
  }

  public final int getSize() {
    return this.bufferSize;
  }

  public final int getPos() {
    return this.bufferPos;
  }

  /**
   * Lets a caller rewind to a position saved with getPos and decode the same bytes again.
   */
  public void setPos(int pos) {
    this.bufferPos = pos;
  }

  @Override
  public final byte getByte() throws IOException {
    return readFixed8();
  }
  
  public final byte getByteEx() throws IOException {
    return getByte();
  }

  @Override
  public final short getShort() throws IOException {
    // Shorts are stored as 32-bit ints and narrowed here, so a stored 70000 comes back as 4464.
    return (short) readInt32();
  }

  public final short getShortEx() throws IOException {
    return getShort();
  }

  @Override
  public final int getInt() throws IOException{
    return readInt32();
  }

  public final int getIntEx() throws IOException{
    return getInt();
  }
  
  @Override
  public final long getLong() throws IOException{
    return readInt64();
  }
  
  public final long getLongEx() throws IOException{
    return getLong();
  }

  @Override
  public final boolean getBoolean() throws IOException{
    return readBool();
  }

  public final boolean getBooleanEx() throws IOException{
    return getBoolean();
  }

  @Override
  public final Vector getVector() throws IOException{
    // A count of zero or less returns an empty vector without reading a nature byte.
    int count = readInt32();
    Vector v = new Vector();
    int contentType = 0;
    if (count <= 0) {
      return v;
    }
    // marker 7: all elements share one content type written once
    if (readFixed8() == AbsMessageOutputStream.NATURE_HOMOGENEOUS) {
      contentType = readFixed8();
      // Masking makes type codes above 127 read as 128..255, matching cases in getObject such as
      // 255.
      contentType &= 0xff;
      for (int x = 0; x < count; x++) {
        v.addElement(getObject(contentType));
      }
    } else {
      // Mixed vectors prefix every element with its own type byte.
      for (int x = 0; x < count; x++) {
        contentType = readFixed8();
        contentType &= 0xff;
        v.addElement(getObject(contentType));
      }
    }
    return  v;
  }

  @Override
  public StringEx getStringEx() throws IOException {
    StringEx ex;
    // A leading zero byte means a null StringEx and nothing more is read; otherwise the template
    // id, parameter vector and flag follow in that order.
    int nullOrNot = readFixed8();
    nullOrNot &= 0xff;
    if (nullOrNot == 0) {
      ex = null;
    } else {
      int templateID = getInt();
      Vector paramValues = getVector();
      boolean isLPElement = getBoolean();
      ex = new StringEx(templateID, paramValues, isLPElement);
    }
    return ex;
  }

  @Override
  public final String getString() throws IOException{
	  return readString();
  }

  public final Timestamp getTimestamp() throws IOException {
    long val = getLong();
    // The stored value counts seconds and Timestamp takes milliseconds, so 5 becomes 5000.
    return new Timestamp(val * 1000);
  }

  @Override
  public final Hashtable getHashtable() throws IOException {
    int count = readInt32();
    Hashtable ht = new Hashtable();
    if (count <= 0) {
      return ht;
    }
    int keyType = 0;
    int valueType = 0;
    // Homogeneous tables write one key type and one value type for all pairs; mixed ones write
    // both types before each pair.
    if (readFixed8() == AbsMessageOutputStream.NATURE_HOMOGENEOUS) {
      keyType = readFixed8() & 0xff;
      valueType = readFixed8() & 0xff;
      for (int x = 0; x < count; x++) {
        Object key = getObject(keyType);
        Object value = getObject(valueType);
        // Hashtable rejects null keys and values, so pairs holding an ENTITY_TYPE_NULL entry are
        // still read, to keep the position right, and then dropped.
        if (key == null || value == null) {
          continue;
        }
        ht.put(key, value);
      }
    } else {
      for (int x = 0; x < count; x++) {
        keyType = readFixed8() & 0xff;
        valueType = readFixed8() & 0xff;
        Object key = getObject(keyType);
        Object value = getObject(valueType);
        if (key == null || value == null) {
          continue;
        }
        ht.put(key, value);
      }
    }
    return ht;
  }

  public final Object getArray() throws IOException {
    Object o = null;
    int dimensions = readInt32();
    // Zero dimensions means a null array with no type byte after it; counts other than 1, 2 or 3
    // read the type byte and return null.
    if (dimensions == 0) {
      return o;
    }
    int entityType = readFixed8();
    entityType &= 0xff;
    switch (dimensions) {
      case 1:
        int len = readArrayLength(1);
        o = get1DArray(len, entityType);
        break;
      case 2:
        int len1 = readArrayLength(1);
        int len2 = readArrayLength(len1);
        o = get2DArray(len1, len2, entityType);
        break;
      case 3:
        int len11 = readArrayLength(1);
        int len22 = readArrayLength(len11);
        // The outer product is taken as a long so that, for example, 100000 by 100000 rows cannot
        // overflow int before the check.
        int len33 = readArrayLength((long) len11 * len22);
        o = get3DArray(len11, len22, len33, entityType);
        break;
    }
    return  o;
  }

  /**
   * Reads one array length. Every element takes at least one byte, so the arrays of the outer
   * levels times this length may not exceed the bytes left: a size the body cannot fill is
   * rejected before anything is allocated.
   */
  private int readArrayLength(long outer) throws IOException {
    int len = readInt32();
    // Example: with 600 bytes left, a 2D array of 10 rows passes the first check; a row length of
    // 50 gives 500 and passes, while 70 gives 700 and throws.
    if (outer * len > available()) {
      throw new IOException("Size exceeds the buffer size");
    }
    return len;
  }

  public final Object getArrayEx() throws IOException {
    return getArray();
  }

  // entity types: 1 = int, 5 = short, 2 = long, 253 = byte
  private final Object get1DArray(int len, int entityType) throws IOException {
    Object o = null;
    // An entity type outside these four yields null and consumes no element bytes.
    if (entityType == AbsMessageOutputStream.ENTITY_TYPE_INT) {
      int[] intarr = new int[len];
      o = intarr;
      for (int i = 0; i < len; i++) {
        intarr[i] = readInt32();
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_SHORT) {
      short[] shortarr = new short[len];
      for (int i = 0; i < len; i++) {
        shortarr[i] = (short) readInt32();
      }
      o = shortarr;
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_LONG) {
      long[] longarr = new long[len];
      for (int i = 0; i < len; i++) {
        longarr[i] = readInt64();
      }
      o = longarr;
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_BYTE) {
      byte[] bytearr = new byte[len];
      for (int i = 0; i < len; i++) {
        bytearr[i] = readFixed8();
      }
      o = bytearr;
    }
    return  o;
  }

  private final Object get2DArray(int len1, int len2, int entityType) throws IOException {
    // Returns null for entity types other than int, short, byte and long, as get1DArray does.
    Object[] result = null;
    if (entityType == AbsMessageOutputStream.ENTITY_TYPE_INT) {
      // Array.newInstance allocates every row up front, and each row is then replaced by the array
      // get1DArray returns, so rows are read in order.
      result = (int[][]) Array.newInstance(int.class, len1, len2);
      for (int i = 0; i < len1; i++) {
        result[i] = (int[]) get1DArray(len2, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_SHORT) {
      result = (short[][]) Array.newInstance(short.class, len1, len2);
      for (int i = 0; i < len1; i++) {
        result[i] = (short[]) get1DArray(len2, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_BYTE) {
      result = (byte[][]) Array.newInstance(byte.class, len1, len2);
      for (int i = 0; i < len1; i++) {
        result[i] = (byte[]) get1DArray(len2, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_LONG) {
      result = (long[][]) Array.newInstance(long.class, len1, len2);
      for (int i = 0; i < len1; i++) {
        result[i] = (long[]) get1DArray(len2, entityType);
      }
    }
    return  result;
  }

  private final Object get3DArray(int len1, int len2, int len3, int entityType) throws IOException {
    Object[][] result = null;
    if (entityType == AbsMessageOutputStream.ENTITY_TYPE_INT) {
      // Same pattern one level up: each of the len1 slices is a 2D array read through get2DArray.
      result = (int[][][]) Array.newInstance(int.class, len1, len2, len3);
      for (int i = 0; i < len1; i++) {
        result[i] = (int[][]) get2DArray(len2, len3, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_SHORT) {
      result = (short[][][]) Array.newInstance(short.class, len1, len2, len3);
      for (int i = 0; i < len1; i++) {
        result[i] = (short[][]) get2DArray(len2, len3, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_BYTE) {
      result = (byte[][][]) Array.newInstance(byte.class, len1, len2, len3);
      for (int i = 0; i < len1; i++) {
        result[i] = (byte[][]) get2DArray(len2, len3, entityType);
      }
    } else if (entityType == AbsMessageOutputStream.ENTITY_TYPE_LONG) {
      result = (long[][][]) Array.newInstance(long.class, len1, len2, len3);
      for (int i = 0; i < len1; i++) {
        result[i] = (long[][]) get2DArray(len2, len3, entityType);
      }
    }
    return  result;
  }

  @Override
  public final byte[] getBytes() throws IOException {
    return readBytes();
  }

  public final byte[] getBytesEx() throws IOException {
    return getBytes();
  }

  @Override
  public Object getObject(int entityType) throws IOException {
    Object o;
    switch (entityType) {
      case AbsMessageOutputStream.ENTITY_TYPE_BYTE:
        o = new Byte(getByte());
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_SHORT:
        o = new Short(getShort());
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_INT:
        o = new Integer(getInt());
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_LONG:
        o = new Long(getLong());
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_BOOLEAN:
        o = new Boolean(getBoolean());
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_STRING:
        o = getString();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_VECTOR:
        o = getVector();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_STRINGEX:
        o = getStringEx();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_BYTE_ARRAY:
        o = getBytes();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_ARRAY:
        o = getArray();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_HASHTABLE:
        o = getHashtable();
        break;
      // Code 255 is read like any vector, whose nature byte then says whether the elements share a
      // type.
      case 255: // mixed vector
        o = getVector();
        break;
      case AbsMessageOutputStream.ENTITY_TYPE_NULL:
        o = null;
        break;
      default:
        // bufferPos here is the current read position, just past the unknown type code when the
        // code came from getVector or getHashtable.
        throw new IOException("Unknown entity type=" + entityType + " at offset=" + bufferPos);
    }
    return  o;
  }
  public int getPacketEntityType() {
	    return packetEntityType;
	  }

	  public void setPacketEntityType(int packetEntityType) {
	    this.packetEntityType = packetEntityType;
	  }
}
