/*
 * Adds no methods to ActionListener; implementers still get events through doAction.
 */
package com.ixlezo.superboyrun.listener;

public interface GetConfigListener extends ActionListener {
}
