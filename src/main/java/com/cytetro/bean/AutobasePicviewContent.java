/*
 * Serializable holder for one picture under a picture grid: its URL, description, order and the id
 * of the grid it belongs to. It has no Jackson annotations, and every value, including the order,
 * is a String.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * 图片九宫格下面的图片
 *
 *
 */

public class AutobasePicviewContent implements Serializable{

	/**
	 * Pinned so serialized instances stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 图片url
	 */
	private String picUrl;

	/**
	 * 图片描述
	 */
	private String description;

	/**
	 * 图片顺序
	 */
	private String picview_order;

	/**
	 *picviewId
	 */
	private String picviewId;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "AutobasePicviewContent [picUrl=" + picUrl + ", description=" + description + ", picview_order="
				+ picview_order + ", picviewId=" + picviewId + "]";
	}

	/**
	 * The order comes back as text. Sorting by it compares strings unless the caller parses it, so
	 * "10" sorts before "2".
	 */
	public String getPicview_order() {
		return picview_order;
	}

	public void setPicview_order(String picview_order) {
		this.picview_order = picview_order;
	}

	public String getPicviewId() {
		return picviewId;
	}

	public void setPicviewId(String picviewId) {
		this.picviewId = picviewId;
	}
}
