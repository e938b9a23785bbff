/*
 * Carries an event type string, a target, a result and an optional callback object to listeners
 * through doAction. The constructors set all four values; afterwards only the callback object has
 * a setter. The three-argument constructor leaves the callback null.
 */
package com.ixlezo.superboyrun.event;

public class GenericEvent {
	private String eventType;
	public Object target;
	private Object result;
	private Object callbackObject;

	public GenericEvent(final String eventType, Object target, Object result, Object callbackObject) {
		this.eventType = eventType;
		this.target = target;
		this.result = result;
		this.setCallbackObject(callbackObject);
	}
	
	public GenericEvent(final String eventType, Object target, Object result) {
		this.eventType = eventType;
		this.target = target;
		this.result = result;
		this.setCallbackObject(null);
	}
	
	public String getEventType(){
		return this.eventType;
	}
	
	public Object getTarget(){
		return this.target;
	}

	public Object getResult() {
		return result;
	}

	public Object getCallbackObject() {
		return callbackObject;
	}

	public void setCallbackObject(Object callbackObject) {
		this.callbackObject = callbackObject;
	}
	
}
