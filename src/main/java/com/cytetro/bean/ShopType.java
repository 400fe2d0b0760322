/*
 * Describes one goods category entry as a serializable bean: its key, a part type id held as a
 * String, a Chinese display name, a match count, an image URL and a display flag. Each field has a
 * plain getter and setter that stores values unchecked.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ShopType implements Serializable {
	//分类主键
	private int autoTypeId;
	//配件类型id
	private String partTypeId;
	//分類民称中文名
	private String nameChn;
	private int matchCount;
	private String imageUrl;
	/**
	 * Left unset, flagShow reads 0, which is the saved-but-hidden case.
	 */
	private int flagShow;//是否显示 -1 为不显示 0为保存不展示
	public int getAutoTypeId() {
		return autoTypeId;
	}
	public void setAutoTypeId(int autoTypeId) {
		this.autoTypeId = autoTypeId;
	}
	public String getPartTypeId() {
		return partTypeId;
	}
	public void setPartTypeId(String partTypeId) {
		this.partTypeId = partTypeId;
	}
	public String getNameChn() {
		return nameChn;
	}
	public void setNameChn(String nameChn) {
		this.nameChn = nameChn;
	}
	public int getMatchCount() {
		return matchCount;
	}
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getFlagShow() {
		return flagShow;
	}

	public void setFlagShow(int flagShow) {
		this.flagShow = flagShow;
	}

	
}
