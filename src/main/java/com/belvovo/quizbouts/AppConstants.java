/*
 * Static slot through which any class can read or replace one shared RankingData.
 */
package com.belvovo.quizbouts;

import com.belvovo.messaging.tcpclient.messages.server.RankingData;

public class AppConstants {

	public static RankingData data;
}
