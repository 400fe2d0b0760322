/*
 * Jackson bean for an activity row: each value comes through its annotated setter from the JSON
 * key of the same name, unknown keys are ignored, and being Serializable it can be written whole
 * with Java serialization, e.g. as an Intent extra.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One shop activity as the activity lists show it. type 1 is a group buy (num people form a group
 * at price); other types sell a limited number (sales). checked is the list's selection state and
 * is not read from the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopActBean implements Serializable {
    /**
     * A key missing from the JSON leaves its number 0 (price 0.0) and its text null.
     */
    private int id;
    private String title;
    private String image_path;
    private String typeName;
    private int type;
    private int num;
    /**
     * Held as a double; a value such as 0.1 is not exact in binary, so it should be formatted
     * before display.
     */
    private double price;
    private int sales;
    private int distance;
    /**
     * Starts false in each new row and changes only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_path() {
        return image_path;
    }

    @JsonProperty("image_path")
    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getTypeName() {
        return typeName;
    }

    @JsonProperty("typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    @JsonProperty("num")
    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }

    public int getSales() {
        return sales;
    }

    @JsonProperty("sales")
    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getDistance() {
        return distance;
    }

    @JsonProperty("distance")
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
