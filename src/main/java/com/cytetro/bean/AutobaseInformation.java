/*
 * Carries one article's list data as filled from JSON by Jackson.
 * @JsonIgnoreProperties(ignoreUnknown=true) makes the mapper skip keys that have no matching
 * property instead of failing, and each @JsonProperty setter binds the JSON key of the same
 * spelling. Most counters are held as Strings, so any arithmetic needs parsing by the caller. The
 * class is Serializable, so instances can also travel as serialized objects.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 自媒体基本信息标题
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AutobaseInformation implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds. Changing it
	 * makes previously serialized objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private boolean checked;
	/**
	 * 关键字
	 */
	private String keyword;

	/**
	 * 文章ID
	 */
	private String id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 创建时间
	 */
	private String createTime;

	/**
	 * 信息类型id
	 */
	private String infoCategoryId;

	/**
	 * 图片url
	 */
	private String indexPictureUrl;

	//显示的评论数
	private String comment;
	//头像
	private String topPicUrl;

	//假的是否设为Top1
	private String setTopOne;
	//假的评论数
	private String virualCommnent;
	//视频地址
	private String videoUrl;

	/**
	 * 真阅读数
	 */
	private int realReadCount;

	/**
	 * 假阅读数
	 */
	private String virualReadCount;

	/**
	 * 真点赞数
	 */
	private String realGood;

	/**
	 * 假点赞数
	 */
	private String virualGood;

	/**
	 * 真实收藏
	 */
	private String realCollection;

	/**
	 * 假的收藏
	 */
	private String virualCollection;

	/**
	 * This field and readCount start at "0", so their getters return "0" rather than null when the
	 * JSON omits the key. An explicit JSON null still reaches the setter and replaces the "0".
	 */
	private String realComment = "0";

	/**
	 * 阅读数量
	 */
	private String readCount = "0";

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getReadCount() {
		return readCount;
	}

	/**
	 * The annotation value fixes the JSON key. Renaming the method keeps the binding only if this
	 * annotation stays unchanged.
	 */
	@JsonProperty("readCount")
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getComment() {
		return comment;
	}

	@JsonProperty("comment")
	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTopPicUrl() {
		return topPicUrl;
	}

	@JsonProperty("topPicUrl")
	public void setTopPicUrl(String topPicUrl) {
		this.topPicUrl = topPicUrl;
	}

	public String getKeyword() {
		return keyword;
	}

	@JsonProperty("keyword")
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getId() {
		return id;
	}

	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	@JsonProperty("title")
	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	@JsonProperty("createTime")
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getInfoCategoryId() {
		return infoCategoryId;
	}

	@JsonProperty("infoCategoryId")
	public void setInfoCategoryId(String infoCategoryId) {
		this.infoCategoryId = infoCategoryId;
	}

	public String getIndexPictureUrl() {
		return indexPictureUrl;
	}

	@JsonProperty("indexPictureUrl")
	public void setIndexPictureUrl(String indexPictureUrl) {
		this.indexPictureUrl = indexPictureUrl;
	}

	/**
	 * The one count held as an int, so it reads 0 when never set, while the other String counts
	 * read null.
	 */
	public int getRealReadCount() {
		return realReadCount;
	}

	@JsonProperty("realReadCount")
	public void setRealReadCount(int realReadCount) {
		this.realReadCount = realReadCount;
	}

	public String getVirualReadCount() {
		return virualReadCount;
	}

	@JsonProperty("virualReadCount")
	public void setVirualReadCount(String virualReadCount) {
		this.virualReadCount = virualReadCount;
	}

	public String getRealGood() {
		return realGood;
	}

	@JsonProperty("realGood")
	public void setRealGood(String realGood) {
		this.realGood = realGood;
	}

	public String getVirualGood() {
		return virualGood;
	}

	@JsonProperty("virualGood")
	public void setVirualGood(String virualGood) {
		this.virualGood = virualGood;
	}

	public String getRealCollection() {
		return realCollection;
	}

	@JsonProperty("realCollection")
	public void setRealCollection(String realCollection) {
		this.realCollection = realCollection;
	}

	public String getVirualCollection() {
		return virualCollection;
	}

	@JsonProperty("virualCollection")
	public void setVirualCollection(String virualCollection) {
		this.virualCollection = virualCollection;
	}

	public String getRealComment() {
		return realComment;
	}

	@JsonProperty("realComment")
	public void setRealComment(String realComment) {
		this.realComment = realComment;
	}

	public String getVirualCommnent() {
		return virualCommnent;
	}

	/**
	 * The key is spelled "virualCommnent" and must match the JSON exactly. Correcting the spelling
	 * here alone would stop this value from being filled.
	 */
	@JsonProperty("virualCommnent")
	public void setVirualCommnent(String virualCommnent) {
		this.virualCommnent = virualCommnent;
	}

	public String getSetTopOne() {
		return setTopOne;
	}

	@JsonProperty("setTopOne")
	public void setSetTopOne(String setTopOne) {
		this.setTopOne = setTopOne;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	@JsonProperty("videoUrl")
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Static accessor for the serialization constant, unrelated to any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
