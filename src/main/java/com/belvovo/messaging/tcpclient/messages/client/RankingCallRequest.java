/*
 * Plain holder, not a Message, of package-private ranking fields without accessors.
 */
package com.belvovo.messaging.tcpclient.messages.client;

public class RankingCallRequest {
    int getusersRequestId = 0;
    String accountId;
    String duration;
    String topic;
    String community;
}
