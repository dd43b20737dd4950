/*
 * Builds message objects by reflection from class IDs and encodes collections in a tagged binary
 * layout; subclasses fill the ID tables and supply read/write for message bodies. A collection is
 * written as an int count, then a nature byte (7 homogeneous, 8 heterogeneous), then type bytes,
 * written either once for the whole collection or before each element or entry, then the contents.
 * A null or empty collection is written as a single 0 byte. getVector and getHashtable read this
 * layout back, sending each element type through getObject, which recurses for nested vectors,
 * tables, messages and StringEx and hands every other type code to the stream. Nested messages are
 * prefixed by their class ID, with 0 meaning null.
 */
package com.belvovo.messaging.tcpclient.interfaces;

import com.belvovo.messaging.tcpclient.client.coreio.IMessageInputStream;
import com.belvovo.messaging.tcpclient.client.coreio.IMessageOutputStream;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.StringEx;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class describes the basic engine for generating respective objects for
 * each of the message ID's.
 * 
 * Also contains functions for reading and writing Vector, Hashtable and Map
 * of 'all' types, and StringEx.
 */
public abstract class MessageFactory implements IMessageFactory {

    /**
     * Class ID to class, read by getClass; ids is the reverse map, read by getClassId, so
     * subclasses must fill both with matching pairs.
     */
    protected Map<Integer, Class> classes = new HashMap<Integer, Class>();
    protected Map<Class, Integer> ids = new HashMap<Class, Integer>();

    /**
     * Nature byte values, written right after the element count.
     */
    public final int NATURE_HOMOGENEOUS = 7;
    public final int NATURE_HETEROGENEOUS = 8;

    /**
     * Type codes that this class encodes itself; any other code is passed to the stream.
     */
    public final int ENTITY_TYPE_VECTOR = 0xF0;
    public final int ENTITY_TYPE_HASHTABLE = 0xF1;
    public final int ENTITY_TYPE_OBJECT = 0xFF;
    public final int ENTITY_TYPE_STRINGEX = 9;

    public final int CLASS_NOT_FOUND = -1;

    /**
     * Fills an already constructed instance from the stream; write is its counterpart for the
     * message body.
     */
    public abstract void read(IMessageInputStream is, Message msg)
	    throws IOException;

    public abstract void write(IMessageOutputStream os, Message msg)
	    throws IOException;

    /**
     * Unregistered classes give 0, which MessagingManager treats as "not handled by this factory".
     */
    public int getClassId(Class clazz) {
	Integer i = ids.get(clazz);
	if (i == null)
	    return 0;
	return i.intValue();
    }

    public Class getClass(int classId) {
	return classes.get(classId);
    }

    /**
     * Returns null for an unknown ID without reading anything; a known class needs an accessible
     * no-arg constructor for newInstance, and read failures are rethrown as a new IOException
     * without the original message.
     */
    public Message getMessageObject(int classId, IMessageInputStream is)
	    throws IOException {
	Message obj = null;
	Class cls = getClass(classId);
	if (cls != null) {
	    try {
		obj = (Message) cls.newInstance();
	    } catch (InstantiationException e) {
		throw new IOException("InstantiationException");
	    } catch (IllegalAccessException e) {
		throw new IOException("IllegalAccessException");
	    }
	    try {
		read(is, obj);
	    } catch (IOException e) {
		throw new IOException();

	    }
	}
	return obj;
    }

    public Message getMessageObject(IMessageInputStream is, int classId,
	    int receiverId) throws IOException {
	Message msg = getMessageObject(classId, is);
	
	// Stamps the frame's receiver ID onto the decoded message.
	msg.setReqServerPeerId(receiverId);
	return msg;
    }

    /*
     * Reads a 32-bit class ID followed by the message body; a class ID of 0
     * stands for a null object.
     */
    public Message getInternalObject(IMessageInputStream is) throws IOException {
	int classId = is.readInt32();
	if (classId == 0)
	    return null;
	return getMessageObject(classId, is);
    }

    public void putObject(Message tcpMessage, IMessageOutputStream mos)
	    throws IOException {
	// Unlike put(Message, ...), no class ID prefix is written here, only the body.
	write(mos, tcpMessage);
	mos.flush();
    }

    /*
     * Writes the class ID of the message followed by its body, or 0 for a
     * null message.
     */
    public void put(Message msg, IMessageOutputStream os) throws IOException {
	putInternalObj(msg, os);
    }

    private void putInternalObj(Message message, IMessageOutputStream os)
	    throws IOException {
	if (message == null) {
	    // A null message is written as class ID 0, which getInternalObject reads back as null.
	    os.put(0);
	} else {
	    os.put(this.getClassId(message.getClass()));
	    this.write(os, message);
	    os.flush();
	}
    }

    /* DON'T REMOVE IT */
    public final Hashtable getHashtable(IMessageInputStream is)
	    throws IOException {
	int count = is.getInt();
	Hashtable ht = new Hashtable();
	// A count of zero or less means no nature byte follows, so an empty table is returned.
	if (count > 0) {
	    byte nature = is.getByte();
	    if (nature == NATURE_HOMOGENEOUS) {
		// Masking turns the signed byte into 0..255, e.g. byte -16 becomes 240, which is 0xF0, the
		// vector code.
		int keyType = is.getByte() & 0xFF;
		int valueType = is.getByte() & 0xFF;
		for (int x = 0; x < count; x++) {
		    Object key = getObject(keyType, is);
		    Object value = getObject(valueType, is);
		    // Hashtable rejects null keys and values, so such entries are dropped and the table
		    // can hold fewer than count entries.
		    if (key != null && value != null) {
			ht.put(key, value);
		    }
		}
	    } else {
		for (int x = 0; x < count; x++) {
		    int keyType = is.getByte() & 0xFF;
		    int valueType = is.getByte() & 0xFF;
		    Object key = getObject(keyType, is);
		    Object value = getObject(valueType, is);
		    if (key != null && value != null) {
			ht.put(key, value);
		    }
		}
	    }
	}
	return ht;
    }

    /* DON'T REMOVE IT */
    public final Vector getVector(IMessageInputStream is) throws IOException {
	int count = is.getInt();
	Vector v = new Vector();
	if (count > 0) {
	    byte nature = is.getByte();
	    int contentType;
	    if (nature == NATURE_HOMOGENEOUS) {
		contentType = is.getByte();
		contentType = contentType & 0xFF;
		for (int x = 0; x < count; x++) {
		    // Vector accepts nulls, so a nested message written with class ID 0 stays in the list
		    // as a null element.
		    v.addElement(getObject(contentType, is));
		}
	    } else {
		for (int x = 0; x < count; x++) {
		    contentType = is.getByte();
		    contentType = contentType & 0xFF;
		    v.addElement(getObject(contentType, is));
		}
	    }
	}
	return v;
    }

    private Object getObject(int entityType, IMessageInputStream is)
	    throws IOException {
	Object obj;
	switch (entityType) {
	case ENTITY_TYPE_VECTOR:
	    obj = getVector(is);
	    break;
	case ENTITY_TYPE_HASHTABLE:
	    obj = getHashtable(is);
	    break;
	case ENTITY_TYPE_OBJECT:
	    obj = getInternalObject(is);
	    break;
	case ENTITY_TYPE_STRINGEX:
	    obj = getStringEx(is);
	    break;
	default:
	    // Any other code, such as a primitive or plain value type, is decoded by the stream
	    // itself.
	    obj = is.getObject(entityType);
	}
	return obj;
    }

    public StringEx getStringEx(IMessageInputStream is) throws IOException {
	StringEx ex;
	// A flag byte of 0 means null; otherwise a template ID, a parameter vector and a boolean
	// follow, in the same order put(StringEx) writes them.
	int nullOrNot = (is.getByte()) & 0xFF;
	if (nullOrNot == 0)
	    ex = null;
	else {
	    int templateID = is.getInt();
	    Vector paramValues = getVector(is);
	    boolean isLPElement = is.getBoolean();
	    ex = new StringEx(templateID, paramValues, isLPElement);
	}
	return ex;
    }

    /* DON'T REMOVE IT */
    public void put(Hashtable ht, boolean isHomogeneous, IMessageOutputStream os)
	    throws IOException {
	// -1 means the type pair has not been written yet, so in homogeneous mode the types come from
	// the first entry only.
	int keyType = -1;
	int valueType = -1;
	if (ht != null) {
	    int size = ht.size();
	    if (size != 0) {
		os.put(size);
		if (isHomogeneous) {
		    os.put((byte) (this.NATURE_HOMOGENEOUS));// Homogenous
		    // Hashtable
		    Enumeration keys = ht.keys();
		    while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = ht.get(key);
			if (keyType == -1) {
			    // getJavaType picks how writeContent encodes the value, and getMappingType gives
			    // the byte put on the wire; every later entry reuses these codes, so all keys must
			    // share one type and all values another.
			    keyType = os.getJavaType(key);
			    int actualKeyType = os.getMappingType(keyType);
			    valueType = os.getJavaType(value);
			    int actualValueType = os.getMappingType(valueType);
			    os.put((byte) actualKeyType);
			    os.put((byte) actualValueType);
			}
			this.writeContent(key, keyType, os);
			this.writeContent(value, valueType, os);
		    }
		} else {
		    os.put((byte) (this.NATURE_HETEROGENEOUS));// Heterogenous
		    // Hashtable
		    Enumeration keys = ht.keys();
		    while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = ht.get(key);
			keyType = os.getJavaType(key);
			int actualKeyType = os.getMappingType(keyType);
			valueType = os.getJavaType(value);
			int actualValueType = os.getMappingType(valueType);
			os.put((byte) actualKeyType);
			os.put((byte) actualValueType);
			this.writeContent(key, keyType, os);
			this.writeContent(value, valueType, os);
		    }
		}
		return;
	    }
	}
	// Null and empty tables are both written as a single zero byte.
	os.put((byte) 0);
    }

    /* DON'T REMOVE IT */
    public void put(Hashtable ht, IMessageOutputStream os) throws IOException {
	// The default is heterogeneous, which costs two type bytes per entry.
	put(ht, false, os);
    }

    public void put(Map ht, boolean isHomogeneous, IMessageOutputStream os)
	    throws IOException {
	int keyType = -1;
	int valueType = -1;
	if (ht != null) {
	    int size = ht.size();
	    if (size != 0) {
		os.put(size);
		if (isHomogeneous) {
		    os.put((byte) (this.NATURE_HOMOGENEOUS));// Homogenous
		    // map
		    Iterator it = ht.entrySet().iterator();
		    while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();

			if (keyType == -1) {
			    keyType = os.getJavaType(entry.getKey());
			    int actualKeyType = os.getMappingType(keyType);
			    valueType = os.getJavaType(entry.getValue());
			    int actualValueType = os.getMappingType(valueType);
			    os.put((byte) actualKeyType);
			    os.put((byte) actualValueType);
			}
			this.writeContent(entry.getKey(), keyType, os);
			this.writeContent(entry.getValue(), valueType, os);
		    }
		} else {
		    os.put((byte) (this.NATURE_HETEROGENEOUS));// Heterogenous
		    // map
		    Iterator it = ht.entrySet().iterator();
		    while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			keyType = os.getJavaType(entry.getKey());
			int actualKeyType = os.getMappingType(keyType);
			valueType = os.getJavaType(entry.getValue());
			int actualValueType = os.getMappingType(valueType);
			os.put((byte) actualKeyType);
			os.put((byte) actualValueType);
			this.writeContent(entry.getKey(), keyType, os);
			this.writeContent(entry.getValue(), valueType, os);
		    }
		}
		return;
	    }
	}
	os.put((byte) 0);
    }

    public void put(Map ht, IMessageOutputStream os) throws IOException {
	put(ht, false, os);
    }

    public void put(Vector v, IMessageOutputStream os) throws IOException {
	put(v, false, os);
    }

    public void put(Vector v, boolean isHomogeneous, IMessageOutputStream os)
	    throws IOException {
	if (v != null) {
	    int size = v.size();
	    if (size != 0) {
		os.put(size);
		if (isHomogeneous) {
		    os.put((byte) (this.NATURE_HOMOGENEOUS));// For
		    // homogeneous
		    // vector
		    int type = getContentTypeOf(v, os);
		    int actualType = os.getMappingType(type);
		    os.put((byte) actualType);
		    // The whole vector goes to the collection form of writeContent in one call.
		    this.writeContent(v, type, os);
		} else {
		    os.put((byte) (this.NATURE_HETEROGENEOUS));// For
		    // heterogeneous
		    // vector
		    for (int x = 0; x < size; x++) {
			Object content = v.elementAt(x);
			// In heterogeneous mode each element carries its own type byte.
			int type = os.getJavaType(content);
			int actualType = os.getMappingType(type);
			os.put((byte) actualType);
			this.writeContent(content, type, os);
		    }
		}
		return;
	    }
	}
	os.put((byte) 0); // to signify there is no data in the Vector.
    }

    public void put(List v, IMessageOutputStream os) throws IOException {
	put(v, false, os);
    }

    public void put(List v, boolean isHomogeneous, IMessageOutputStream os)
	    throws IOException {
	if (v != null) {
	    int size = v.size();
	    if (size != 0) {
		os.put(size);
		if (isHomogeneous) {
		    os.put((byte) (this.NATURE_HOMOGENEOUS));// For
		    // homogeneous
		    // list
		    int type = getContentTypeOf(v, os);
		    int actualType = os.getMappingType(type);
		    os.put((byte) actualType);
		    this.writeContent(v, type, os);
		} else {
		    os.put((byte) (this.NATURE_HETEROGENEOUS));// For
		    // heterogeneous
		    // list
		    Iterator all = v.iterator();
		    while (all.hasNext()) {
			Object content = all.next();
			int type = os.getJavaType(content);
			int actualType = os.getMappingType(type);
			os.put((byte) actualType);
			this.writeContent(content, type, os);
		    }
		}
		return;
	    }
	}
	os.put((byte) 0); // to signify there is no data in the List.
    }

    /**
     * Callers only reach this with size != 0, so elementAt(0) is safe; if every element is null,
     * getJavaType receives null.
     */
    public int getContentTypeOf(Vector list, IMessageOutputStream os) {
	Object obj = list.elementAt(0);
	if (obj == null && list.size() > 1) {
	    int size = list.size();
	    for (int x = 1; x < size; x++) {
		obj = list.elementAt(x);
		if (obj != null)
		    break;
	    }
	}
	return os.getJavaType(obj);
    }

    private int getContentTypeOf(List list, IMessageOutputStream os) {
	Object obj = list.get(0);
	// The iterator starts again at index 0, so the first element is checked a second time before
	// later ones.
	if (obj == null && list.size() > 1) {
	    Iterator all = list.iterator();

	    while (all.hasNext()) {
		obj = all.next();
		if (obj != null)
		    break;
	    }

	}
	return os.getJavaType(obj);
    }

    public void put(StringEx obj, IMessageOutputStream os) throws IOException {
	if (obj == null)
	    os.put((byte) 0);
	else {
	    os.put((byte) 1);
	    os.put(obj.getTemplateID());
	    // Parameter values are written as a heterogeneous vector, matching getVector in
	    // getStringEx.
	    put(obj.getParameterValues(), os);
	    os.put(obj.getIsLPElement());
	}
    }

    /**
     * Codes this class handles are written one element at a time; any other code hands the whole
     * vector to the stream.
     */
    private void writeContent(Vector v, int type, IMessageOutputStream os)
	    throws IOException {
	Enumeration all = v.elements();
	switch (type) {

	case ENTITY_TYPE_VECTOR:
	    while (all.hasMoreElements()) {
		// Nested vectors are always written heterogeneous, with a type byte per element.
		this.put((Vector) all.nextElement(), false, os);
	    }
	    break;
	case ENTITY_TYPE_HASHTABLE:
	    while (all.hasMoreElements()) {
		this.put((Hashtable) all.nextElement(), os);
	    }
	    break;
	case ENTITY_TYPE_OBJECT:
	    while (all.hasMoreElements()) {
		this.putInternalObj((Message) all.nextElement(), os);
	    }
	    break;
	case ENTITY_TYPE_STRINGEX:
	    while (all.hasMoreElements()) {
		this.put((StringEx) all.nextElement(), os);
	    }
	    break;
	default:
	    os.writeContent(v, type);
	}
    }

    /**
     * Writes a single value: vectors, tables and messages are encoded here, and any other code
     * goes to the stream.
     */
    private void writeContent(Object obj, int type, IMessageOutputStream os)
	    throws IOException {
	switch (type) {

	case ENTITY_TYPE_VECTOR:
	    put((Vector) obj, false, os);
	    break;
	case ENTITY_TYPE_HASHTABLE:
	    put((Hashtable) obj, os);
	    break;
	case ENTITY_TYPE_OBJECT:
	    putInternalObj((Message) obj, os);
	    break;
	default:
	    os.writeContent(obj, type);
	}
    }

}
