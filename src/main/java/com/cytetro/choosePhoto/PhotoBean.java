/*
 * Holds one photo as it moves between the gallery grid, the preview screen and intent extras,
 * hence Serializable. It can also be filled from JSON, where key "imgUrl" sets photoPath and
 * unknown keys are ignored.
 */
package com.cytetro.choosePhoto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoBean implements Serializable {
    /**
     * MediaStore row id; the chooser compares it to find a photo's chosen entry.
     */
    private int photoId;
    private String photoPath;
    private int width;
    private int height;
    /**
     * 0 means unchosen and 1 chosen, as the chooser and adapter test it.
     */
    private int chooseType = 0;
    private int tagId = 0;
    /**
     * 1-based place in the chosen list, shown on the badge only while chooseType is not 0.
     */
    private int tagNum = 0;
    private int phtoType = 0;
    private int detelType = 0;
    private String base64Url = "";

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Maps the JSON key "imgUrl" onto photoPath when the object is read from JSON.
     */
    @JsonProperty("imgUrl")
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getTagNum() {
        return tagNum;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public int getPhtoType() {
        return phtoType;
    }

    public void setPhtoType(int phtoType) {
        this.phtoType = phtoType;
    }

    public int getDetelType() {
        return detelType;
    }

    public void setDetelType(int detelType) {
        this.detelType = detelType;
    }

    public String getBase64Url() {
        return base64Url;
    }

    public void setBase64Url(String base64Url) {
        this.base64Url = base64Url;
    }
}
