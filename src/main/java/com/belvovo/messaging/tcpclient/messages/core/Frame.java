package com.belvovo.messaging.tcpclient.messages.core;

import java.io.Serializable;

/**
 * <code>Frame</code> is sent around b/w server and client
 */
public class Frame implements Serializable
{
    private int classId;
    private int rcvrId;
    private byte protocolVersion;
    private boolean msgFrmClient;
    private byte[] msg;

    /**
     * This constructor is used when the Message is sent from the Client.
     * In this case the msgFrmClient = true.
     *
     * @param bMsg      The flattened Protobuffer message as a byte[]
     * @param classId   classId of the message
     * @param protoVer  Byte PROTOBUF = 2; PROTOBUF_ZIPPED = 3;  PROTOBUF_BIG_PKT = 4;
     * @param rcvrId    Id of the receiver of the message, 0 if there is none.
     *  
     *  @see ProtocolVersion
     */
    public Frame(byte[] bMsg, int classId, byte protoVer, int rcvrId)
    {
        this.classId = classId;
        this.rcvrId = rcvrId;
        protocolVersion = protoVer;

        // Both constructors set this to true; no constructor here builds a frame marked as coming
        // from the server.
        msgFrmClient = true;
        msg = bMsg;
    }

    public Frame(byte[] bMsg, int classId, int rcvrId)
    {
        this.classId = classId;
        this.rcvrId = rcvrId;
        // Defaults to PROTOBUF (2) when the caller gives no protocol version.
        protocolVersion = (byte) ProtocolVersion.PROTOBUF.value;

        msgFrmClient = true;
        msg = bMsg;
    }

    public int getClassId()
    {
        return classId;
    }

    public int getRcvrId()
    {
        return rcvrId;
    }

    /**
     * A receiver id of 0 means the frame has no receiver.
     */
    public boolean isReceiverPresent()
    {
        return (rcvrId != 0);
    }

    public byte getVersion()
    {
        return protocolVersion;
    }

    public boolean isMsgFrmClient()
    {
        return msgFrmClient;
    }

    public byte[] getMsg()
    {
        return msg;
    }



    /**
     * Throws NullPointerException if the frame was built with a null message array.
     */
    public String toString()
    {
        return classId + ":" + rcvrId + ":" + protocolVersion + ":" + msg.length;
    }
}
