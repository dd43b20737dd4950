/*
 * Carries login credentials: an account id and source, a password and a session key. All four
 * fields start null and are set only through setters, and the implicit constructor takes the next
 * even message number. As in HandshakeRequest, isPrivileged is overridden to return true.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class LoginRequest extends Message
{


    private String accountId;
    private String password;
    private String accountSource;
    private String sessionKey;

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    /**
     * The ssoKey argument is stored as sessionKey; there is no separate field under that name.
     */
    public void setSessionKey(String ssoKey)
    {
        this.sessionKey = ssoKey;
    }

    public boolean isPrivileged()
    {
        return true;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }


    public String getAccountSource()
    {
        return accountSource;
    }


    public void setAccountSource(String accountSource)
    {
        this.accountSource = accountSource;
    }

    /**
     * Account id and source appear as they are, and a masked field prints as "***" whatever its
     * length.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // The password and session key are masked, so only whether each is set shows.
        sb.append("[LoginRequest>")
                .append("|sessionKey:").append(sessionKey == null ? null : "***")
                .append("|accountId:").append(accountId)
                .append("|accountSource:").append(accountSource)
                .append("|password:").append(password == null ? null : "***")
                .append("]");
        return sb.toString();
    }
}
