/*
 * Logout request with no fields beyond the base message number and peer id.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class Logout extends Message {

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }
}
