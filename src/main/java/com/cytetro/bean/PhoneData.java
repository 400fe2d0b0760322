/*
 * Jackson binds the JSON keys ds_Service, userPhone and ds_qq to three strings through the
 * @JsonProperty setters, and any other keys are ignored instead of failing.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneData implements Serializable{

	private String ds_Service;
	/**
	 * Starts empty rather than null, so a missing userPhone key leaves an empty string; an
	 * explicit JSON null still replaces it.
	 */
	private String userPhone = "";
	private String ds_qq;

	public String getDs_Service() {
		return ds_Service;
	}

	@JsonProperty("ds_Service")
	public void setDs_Service(String ds_Service) {
		this.ds_Service = ds_Service;
	}

	public String getUserPhone() {
		return userPhone;
	}

	@JsonProperty("userPhone")
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}


	public String getDs_qq() {
		return ds_qq;
	}

	@JsonProperty("ds_qq")
	public void setDs_qq(String ds_qq) {
		this.ds_qq = ds_qq;
	}
}
