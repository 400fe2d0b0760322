/*
 * Plain Serializable bean for a video category, filled and read through its setters and getters;
 * both values are text and stay null until set.
 */
package com.cytetro.godcar.video.bean;

import java.io.Serializable;

/**
 * One video category of the "video/type" answer: its code (sent back as the list's type) and its
 * name (the tab text).
 */
public class TypeLabel implements Serializable {
	private String typecode;
	private String typename;

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
