package com.belvovo.messaging.tcpclient.messages.core;

/**
 * Enum for the protocol versions that we support
 */
public enum ProtocolVersion
{
    /** Normal message */
    REGULAR(0),
    /** Normal zipped message */
    REGULAR_ZIPPED(1),
    /** Messages using Java's { @linkplain  com.google.protobuf.Message} */
    PROTOBUF(2),
    /** Zipped messages using Java's { @linkplain  com.google.protobuf.Message} */
    PROTOBUF_ZIPPED(3),
    /** Big protobuf packet */
    PROTOBUF_BIG_PKT(4);

    /**
     * Matches the byte stored in Frame's protocolVersion, e.g. PROTOBUF_ZIPPED gives 3.
     */
    public final int value;

    ProtocolVersion(int value)
    {
        this.value = value;
    }
}
