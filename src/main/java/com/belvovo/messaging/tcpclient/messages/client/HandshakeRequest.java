/*
 * Opens or reopens a session by naming the product, channel, major and minor version, language and
 * a table of extra string parameters. INIT and RE_INIT are the values defined for handshakeType,
 * though the setter accepts any int. Both constructors take the next even message number from
 * Message's counter. isPrivileged returns true instead of the base false.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Hashtable;

public class HandshakeRequest extends Message
{

    public static final int INIT = 1;
    public static final int RE_INIT = 2;
    /**
     * Starts as an empty table, so getParams and toString work before any setter runs; the full
     * constructor replaces it with the caller's table, null included.
     */
    private Hashtable<String, String> params = new Hashtable<String, String>();
    private int handshakeType;
    private String product;
    private String channel;
    private int majorVersion;
    private int minorVersion;
    private String language;

    public HandshakeRequest()
    {
        super();
    }

    public HandshakeRequest(int handshakeType, String product, String channel, int majorV, int minorV, String language,
                            Hashtable<String, String> params)
    {
        super();
        this.handshakeType = handshakeType;
        this.product = product;
        this.channel = channel;
        this.majorVersion = majorV;
        this.minorVersion = minorV;
        this.language = language;
        // The table reference is stored as given, so later changes the caller makes to that table
        // show up in this message.
        this.params = params;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    /**
     * Returns the live table, so entries can be added without calling setParams.
     */
    public Hashtable<String, String> getParams()
    {
        return params;
    }

    public int getHandshakeType()
    {
        return handshakeType;
    }

    public void setHandshakeType(int handshakeType)
    {
        this.handshakeType = handshakeType;
    }

    public String getProduct()
    {
        return product;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public int getMajorVersion()
    {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion)
    {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion()
    {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion)
    {
        this.minorVersion = minorVersion;
    }

    public void setParams(Hashtable<String, String> params)
    {
        this.params = params;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public boolean isPrivileged()
    {
        return true;
    }

    /**
     * Starts with the bare class name and no bracket; INIT, "quiz", "web", 2, 5, "en" and an empty
     * table give "HandshakeRequest|hsType:1|prodt:quiz|ch:web|MajV:2|MinV:5|LN:en|Par:{}".
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer(100);
        str.append(_getMessageName())
                .append("|hsType:").append(handshakeType)
                .append("|prodt:").append(product)
                .append("|ch:").append(channel)
                .append("|MajV:").append(majorVersion)
                .append("|MinV:").append(minorVersion)
                .append("|LN:").append(language)
                .append("|Par:").append(params);
        return str.toString();
    }
}
