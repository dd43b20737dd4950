package com.belvovo.messaging.tcpclient.messages;

/**
 * Base class for all the game messages
 */
public abstract class Message
{

    /**
     * Field names listed here are meant to be left out wherever message fields are processed by
     * name. Debug is one of them.
     */
    public static String[] excludeFields = {"debug"};
    protected boolean debug = true;
    /**
     * One counter is shared by every Message subclass. It is not per instance or per type.
     */
    private static int currentMessageNumber = 0;
    protected int msgNumber;        // Must be unique for messages originating from particular client
    protected int reqServerPeerId;
    public static int classId; // Class identify number.
    public static boolean isARAClass; // Class type identification.

    /**
     * Assigns the next number from the shared counter. The counter steps by 2, so numbers come out
     * as 2, 4, 6 and so on, and they are always even.
     */
    public Message()
    {
        if (currentMessageNumber >= Integer.MAX_VALUE - 1)
        {
            currentMessageNumber = 0;
        }
        currentMessageNumber = currentMessageNumber + 2;
        msgNumber = currentMessageNumber;
    }

    /**
     * @param msgNumber       The message number
     * @param reqServerPeerId The Id of the server peer
     */
    public Message(int msgNumber, int reqServerPeerId)
    {
        // Takes both values as given. The shared counter is left unchanged, so repeated numbers
        // are possible here.
        this.msgNumber = msgNumber;
        this.reqServerPeerId = reqServerPeerId;
    }

    /**
     * @param serverPeerId The Id of the server peer
     */
    public Message(int serverPeerId)
    {
        // Draws a fresh number first, then sets the peer id.
        this();
        this.reqServerPeerId = serverPeerId;
    }

    /**
     * @param msgNumber The message number
     */
    public void setMsgNumber(int msgNumber)
    {
        this.msgNumber = msgNumber;
    }

    /**
     * @return the msgNumber
     */
    public int getMsgNumber()
    {
        return msgNumber;
    }

    /**
     * @param peerId The peer id
     */
    public void setReqServerPeerId(int peerId)
    {
        this.reqServerPeerId = peerId;
    }

    /**
     * @return the reqServerPeerId
     */
    public int getReqServerPeerId()
    {
        return reqServerPeerId;
    }

    /**
     * @return boolean
     */
    public boolean isPrivileged()
    {
        return false;
    }

    /**
     * Subclasses may override this. Ping returns a fixed value instead of the shared static field.
     */
    public int getClassId()
    {
        return classId;
    }

    /**
     * Writes a static field, so every Message instance sees the new value.
     */
    public void setClassId(int classId)
    {
        this.classId = classId;
    }

    /**
     * Writes a static field, so the value is shared by all instances.
     */
    public void setIsARAClass(boolean isARAClass)
    {
        this.isARAClass = isARAClass;
    }

    public boolean getIsARAClass()
    {
        return this.isARAClass;
    }

    public abstract String _getMessageName();

    public void setDebug(boolean value)
    {
        debug = value;
    }

    public boolean canDebug()
    {
        return debug;
    }

    /**
     * The base version returns this same object, not a copy.
     */
    public Message cloneWithModification()
    {
        return this;
    }
}
