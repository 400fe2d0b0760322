/*
 * A serializable data holder for one video entry, read and written through matching getter and
 * setter pairs. Every field is a string except playStat, which is an int that starts at 0. The
 * no-argument constructor leaves all strings null, while the one-argument form fills in only
 * cover_path. toString reports every field except is_sc, countComments and typename.
 */
package com.cytetro.godcar.video.bean;

import java.io.Serializable;

/**
 * 视频实体类
 */
public class VideoInfo implements Serializable {
	private String id;// 视频id
	private String title;// 视频标题
	private String cover_path;// 视频封面图片路径
	private String video_path;// 视频地址
	private String play;// 被播放的次数(浏览量)
	private String up;// 被点赞的次数
	private String is_up;// 是否已赞过
	private String creation_time;// 创建时间
	private String is_sc;// 是否收藏
	/**
	 * Explicitly initialised to 0, so a freshly built or deserialised-without-value instance
	 * reports playStat 0 rather than depending on callers to set it.
	 */
	private int playStat=0;//播放状态
	private String countComments;//评论数
	private String typename;//视频分类

	public String getIs_sc() {
		return is_sc;
	}

	public void setIs_sc(String is_sc) {
		this.is_sc = is_sc;
	}

	public String getCountComments() {
		return countComments;
	}
	public void setCountComments(String countComments) {
		this.countComments = countComments;
	}
	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public VideoInfo() {
		super();
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover_path() {
		return cover_path;
	}

	public void setCover_path(String cover_path) {
		this.cover_path = cover_path;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	public String getPlay() {
		return play;
	}

	public void setPlay(String play) {
		this.play = play;
	}

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public String getIs_up() {
		return is_up;
	}

	public void setIs_up(String is_up) {
		this.is_up = is_up;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
	public int getPlayStat() {
		return playStat;
	}

	public void setPlayStat(int playStat) {
		this.playStat = playStat;
	}
	/**
	 * Leaves out is_sc, countComments and typename, so two instances differing only in those
	 * fields print identically.
	 */
	@Override
	public String toString() {
		return "VideoInfo [id=" + id + ", title=" + title + ", cover_path="
				+ cover_path + ", video_path=" + video_path + ", play="
				+ play + ", up=" + up + ", is_up=" + is_up + ", creation_time="
				+ creation_time + ", playStat=" + playStat +"]";
	}


	/**
	 * Only cover_path is set, so every other string field stays null until its setter is called.
	 */
	public VideoInfo(String cover_path) {
		super();
		this.cover_path = cover_path;
	}
}
