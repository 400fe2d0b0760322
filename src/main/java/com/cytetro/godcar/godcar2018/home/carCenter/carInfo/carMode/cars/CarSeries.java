/*
 * Serializable data holder for one car series: its id, the manufacturer id it belongs to, and its
 * Chinese and English full and abbreviated names. Jackson maps each JSON key to the matching
 * setter and skips unknown keys, while CarsActivity fills it by calling the setters itself after
 * parsing with org.json.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSeries implements Serializable {
    /**
     * Series id; CarsActivity passes it on to CarModelActivity as the seriesId extra.
     */
    private int id;
    private String nameAbbrEng;
    /**
     * Manufacturer id, read from the autoManuId key of each series entry.
     */
    private int autoManuId;
    private String nameChn;
    private String nameAbbrChn;
    private String nameEng;

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public String getNameAbbrEng() {
        return nameAbbrEng;
    }

    @JsonProperty("nameAbbrEng")
    public void setNameAbbrEng(String nameAbbrEng) {
        this.nameAbbrEng = nameAbbrEng;
    }

    public int getAutoManuId() {
        return autoManuId;
    }

    @JsonProperty("autoManuId")
    public void setAutoManuId(int autoManuId) {
        this.autoManuId = autoManuId;
    }

    public String getNameChn() {
        return nameChn;
    }

    @JsonProperty("nameChn")
    public void setNameChn(String nameChn) {
        this.nameChn = nameChn;
    }

    public String getNameAbbrChn() {
        return nameAbbrChn;
    }

    @JsonProperty("nameAbbrChn")
    public void setNameAbbrChn(String nameAbbrChn) {
        this.nameAbbrChn = nameAbbrChn;
    }

    public String getNameEng() {
        return nameEng;
    }

    @JsonProperty("nameEng")
    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }
}
