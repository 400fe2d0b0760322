/*
 * Mutable record for one home-screen banner with plain getters and setters. Two fields start with
 * non-null defaults, and the rest start null. It is Serializable but declares no serialVersionUID.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID, any structural change alters the computed id and
 * invalidates instances serialized earlier.
 */
public class BannerHome implements Serializable {

	private String bannerId;
	private String commodityUrl;
	private String is_cooperation;
	private String link_android;
	private String collected;
	private String name;
	private String title;
	private String picUrl;
	private String url;
	private String relatedId;
	private String infoId;
	private String infocategory;
	/**
	 * Starts as an empty string, so getJumpPage returns "" rather than null until a value is set.
	 * Passing null to setJumpPage removes that guarantee.
	 */
	private String jumpPage = "";

	/**
	 * Starts at 0. Nothing here restricts the values that may be set.
	 */
	private int isLoad = 0;

	public int getIsLoad() {
		return isLoad;
	}

	public void setIsLoad(int isLoad) {
		this.isLoad = isLoad;
	}

	public String getJumpPage() {
		return jumpPage;
	}

	public void setJumpPage(String jumpPage) {
		this.jumpPage = jumpPage;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getCommodityUrl() {
		return commodityUrl;
	}

	public void setCommodityUrl(String commodityUrl) {
		this.commodityUrl = commodityUrl;
	}

	public String getIs_cooperation() {
		return is_cooperation;
	}

	public void setIs_cooperation(String is_cooperation) {
		this.is_cooperation = is_cooperation;
	}

	public String getLink_android() {
		return link_android;
	}


	/**
	 * Stores the value as given, with no URL or format check.
	 */
	public void setLink_android(String link_android) {
		this.link_android = link_android;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRelatedId() {
		return relatedId;
	}
	public void setRelatedId(String relatedId) {
		this.relatedId = relatedId;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getInfocategory() {
		return infocategory;
	}
	public void setInfocategory(String infocategory) {
		this.infocategory = infocategory;
	}
	/**
	 * Omits bannerId, jumpPage and isLoad, so these three never appear in logged output.
	 */
	@Override
	public String toString() {
		return "BannerHome [commodityUrl=" + commodityUrl + ", is_cooperation=" + is_cooperation + ", link_android="
				+ link_android + ", collected=" + collected + ", name=" + name + ", title=" + title + ", picUrl="
				+ picUrl + ", url=" + url + ", relatedId=" + relatedId + ", infoId=" + infoId + ", infocategory="
				+ infocategory + "]";
	}
}
