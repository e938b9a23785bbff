package com.ixlezo.superboyrun.model;

import java.io.Serializable;

/**
 * Serializable base of the models; each subclass declares its own serialVersionUID.
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
