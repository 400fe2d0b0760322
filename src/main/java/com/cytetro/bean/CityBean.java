/*
 * City entry for a picker from the pickerview library. It implements IPickerViewData so the picker
 * shows city_name as the row label, while code, plate and show_city ride along as plain fields.
 */
package com.cytetro.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CityBean implements IPickerViewData{
	private String city_code;
	private String city_name;
	private String city_plate;
	private String show_city;

	public String getShow_city() {
		return show_city;
	}

	public void setShow_city(String show_city) {
		this.show_city = show_city;
	}

	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCity_plate() {
		return city_plate;
	}
	public void setCity_plate(String city_plate) {
		this.city_plate = city_plate;
	}

	/**
	 * The picker calls this for each row's text. It returns city_name directly, so a null name
	 * reaches the picker as null.
	 */
	@Override
	public String getPickerViewText() {
		return city_name;
	}
	/**
	 * Leaves out show_city.
	 */
	@Override
	public String toString() {
		return "CityBean [city_code=" + city_code + ", city_name=" + city_name + ", city_plate=" + city_plate + "]";
	}
	
	
}
