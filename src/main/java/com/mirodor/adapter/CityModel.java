/*
 * A plain holder for one city name, which is null until set.
 */
package com.mirodor.adapter;

/**
 * A city shown by name in a left-hand list row (LeftHolder).
 */
public class CityModel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
