/*
 * Carries a list of past games as a vector of BaseGameHistory entries, which starts empty.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

	public  class HistoryMsg  extends Message  
	{

		/**
		 * This field is package-private, so classes in this package can reach it directly as well
		 * as through the accessors.
		 */
		Vector<BaseGameHistory> history =new Vector<BaseGameHistory>();

		

		public Vector<BaseGameHistory> getHistory() {
			return history;
		}

		public void setHistory(Vector<BaseGameHistory> history) {
			this.history = history;
		}

		@Override
		public String _getMessageName() {
			
			return getClass().getSimpleName();
		}

		

	   
	    
	    
		
		
}
