package com.belvovo.quizbouts.event;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Simple Event Dispatcher class for sending/handling events
 *
 */
public class EventDispatcher {
	
	/**
	 * Keyed by Event instance; insertion order decides which matching handler runs first.
	 */
	private LinkedHashMap<Event, EventHandler<Void>> events;
	
    public EventDispatcher() {
		super();
		events=new LinkedHashMap<Event, EventHandler<Void>>();
	}

	//add/register events need to be handled
    public void addEventListener(Event e, EventHandler<Void> eh){
        events.put(e, eh);
    }

    //find the particular event in the registry and dispatch an event to the corresponding handler
    public boolean dispatchEvent(String type){
		Iterator<Event> it=events.keySet().iterator();
		boolean success=false;
		
		while(it.hasNext()){
			Event e=it.next();
			if(!e.name.equals(type))
				continue;
			
			e.setSource(this);						
			try{
			Log.d("AUTSPINZ","in try block of Event dispatcher for >"+type);
			EventHandler<Void> handler=events.get(e);
			Log.d("AUTSPINZ","Event dispatcher get for >"+type);
			handler.call(e);
			Log.d("AUTSPINZ","Event dispatcher called for >"+type);
			it=events.keySet().iterator();
			Log.d("AUTSPINZ","Events size:>"+events.size());
			success=true;
			break;
			}catch(Exception ex){
		    	   Log.e("AUTSPINZ","Event dispatcher failed for >"+type);
		    	   continue;
		    }
		}
		return success;
    }
    
    //unregister/remove from the events registry
    public boolean removeEventListener(Event e){
    	boolean success=false;
    	// False when this instance was never registered.
    	if(events.containsKey(e)){
    		events.remove(e);
    		success=true;
    	}    	   		
    	return success;
    }

}
