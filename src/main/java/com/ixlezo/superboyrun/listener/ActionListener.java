/*
 * Callback interface with one method, doAction, which receives a GenericEvent.
 */
package com.ixlezo.superboyrun.listener;

import com.ixlezo.superboyrun.event.GenericEvent;

public interface ActionListener {
	public void doAction(GenericEvent event);
}
