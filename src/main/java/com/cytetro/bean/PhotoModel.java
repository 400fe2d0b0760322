/*
 * Holds one photo record as six strings behind plain accessors: id, picUrl, order, picviewId,
 * realpath and description.
 */
package com.cytetro.bean;

import java.io.Serializable;

//照片model
public class PhotoModel implements Serializable{

	 private String id;
	 private String picUrl;//路径
	 /**
	  * order is text, so sorting by it is alphabetical: "10" comes before "9".
	  */
	 private  String order;
	 private String picviewId;
     /**
      * The five-argument constructor does not set realpath; it stays null until setRealpath is
      * called.
      */
     private String realpath;
	 private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealpath() {
		return realpath;
	}

	public void setRealpath(String realpath) {
		this.realpath = realpath;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPicviewId() {
		return picviewId;
	}

	public void setPicviewId(String picviewId) {
		this.picviewId = picviewId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PhotoModel(String id, String picUrl, String order, String picviewId, String description) {
		this.id = id;
		this.picUrl = picUrl;
		this.order = order;
		this.picviewId = picviewId;
		this.description = description;
	}

	/**
	 * Leaves every field null, for callers that fill the record through setters.
	 */
	public PhotoModel() {
	}
}
