/*
 * Brand record read from JSON by Jackson: unknown properties are ignored, and each annotated
 * setter binds the JSON key of the same name.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 功能说明：品牌
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarBrand implements Serializable {
    private int id;
    private String nameChn;
    private String nameEng;
    /**
     * BrandActivity groups rows and builds the side-bar jump from its first character, so it
     * should be non-empty.
     */
    private String nameLetter;
    /**
     * Stored as a path: BrandActivity appends it to a fixed base address for the list image and
     * copies it unchanged into carHashMap.
     */
    private String logoUri;

    public int  getId() {
        return id;
    }
    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public String getNameChn() {
        return nameChn;
    }

    @JsonProperty("nameChn")
    public void setNameChn(String nameChn) {
        this.nameChn = nameChn;
    }

    public String getNameEng() {
        return nameEng;
    }
    @JsonProperty("nameEng")
    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    @JsonProperty("nameLetter")
    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    public String getLogoUri() {
        return logoUri;
    }
    @JsonProperty("logoUri")
    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }


}
