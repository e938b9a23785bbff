/*
 * Keeps listeners per event-type string and delivers each fired event to the listeners registered
 * under that event's type, in the order they were added. Subclasses fire events from their task
 * callbacks.
 */
package com.ixlezo.superboyrun.service;

import android.app.Activity;
import android.widget.Toast;

import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.listener.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GenericService {
	
	protected Map<String, List<ActionListener>> listenersMap = new HashMap<String, List<ActionListener>>();

	public void addActionListener(String eventType, ActionListener listener){
		List<ActionListener> list = listenersMap.get(eventType);
		if(list == null){
			list = new ArrayList<ActionListener>();
			listenersMap.put(eventType, list);
		}

		// Adding the same listener twice under one type keeps a single entry, so it receives each
		// event once.
		if(!list.contains(listener)){
			list.add(listener);
		}
	}

	public void fireActionListeners(GenericEvent event){
		List<ActionListener> list = listenersMap.get(event.getEventType());
		// Events whose type has no registered listeners are dropped silently.
		if(list != null){
			Iterator<ActionListener> it = list.iterator() ;
			while (it.hasNext()) { 
				ActionListener listener = it.next();
				listener.doAction(event);
			}
		}
	}
	
	protected void showMessage(String msg, Activity activity){
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

}
