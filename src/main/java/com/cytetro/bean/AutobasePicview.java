/*
 * Jackson-bound summary of one picture-grid entry. Unknown JSON keys are ignored and each
 * annotated setter binds its own key. Only id is numeric. The other values are kept as text.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 图片九宫格的信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AutobasePicview implements Serializable {

	/**
	 * Declared with no explicit serialVersionUID, so the JVM derives one from the class structure.
	 * Adding, removing or retyping a member breaks reading instances serialized before that
	 * change.
	 */
	private int id;
	/**
	 * 首发图片
	 */
	private String indexPicUrl;
	/**
	 * 标题
	 */
	private String title;

	/**
	 * 点赞数
	 */
	private String goodCount;

	/**
	 * 阅读数量
	 */
	private String readCount;

	/**
	 * 时间
	 */
	private String dataTime;


	/**
	 * Lists id last, although it is the first field declared.
	 */
	@Override
	public String toString() {
		return "AutobasePicview [indexPicUrl=" + indexPicUrl + ", title=" + title + ", goodCount=" + goodCount
				+ ", readCount=" + readCount + ", dataTime=" + dataTime + ", id=" + id + "]";
	}

	public int getId() {
		return id;
	}

	/**
	 * The JSON value must fit an int. An absent id leaves it at 0.
	 */
	@JsonProperty("id")
	public void setId(int id) {
		this.id = id;
	}

	public  String getDataTime() {
		return dataTime;
	}

	@JsonProperty("dataTime")
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}

	public String getIndexPicUrl() {
		return indexPicUrl;
	}

	@JsonProperty("indexPicUrl")
	public void setIndexPicUrl(String indexPicUrl) {
		this.indexPicUrl = indexPicUrl;
	}

	public String getTitle() {
		return title;
	}

	@JsonProperty("title")
	public void setTitle(String title) {
		this.title = title;
	}

	public String getGoodCount() {
		return goodCount;
	}

	@JsonProperty("goodCount")
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getReadCount() {
		return readCount;
	}

	@JsonProperty("readCount")
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}


}
