/*
 * Plain holder of a vector of user strings; unlike its neighbours it does not extend Message.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import java.util.Vector;

public class RankingcallResponse{
	Vector<String> usersList = null;
}
