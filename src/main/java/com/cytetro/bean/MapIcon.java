/*
 * Pairs a display name with an int image value for one entry; the constructor sets both, and
 * either setter can replace them later.
 */
package com.cytetro.bean;

import java.io.Serializable;

/*
 * 地图页面左侧
 */
public class MapIcon implements Serializable{

	private String name;//名称
	private int mapImg;

	public MapIcon(String name,int mapImg){
		this.name=name;
		this.mapImg=mapImg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMapImg() {
		return mapImg;
	}

	public void setMapImg(int mapImg) {
		this.mapImg = mapImg;
	}


}
