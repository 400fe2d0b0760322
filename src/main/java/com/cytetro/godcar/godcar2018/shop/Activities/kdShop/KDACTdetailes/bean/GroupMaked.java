/*
 * Jackson bean for a page of group entries: a count and a list of GroupModel, read from the keys
 * count and list, with unknown keys ignored.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMaked implements Serializable {
    /**
     * count defaults to 0 and is stored as sent; nothing ties it to the size of list, which is
     * null when its key is absent.
     */
    private int count=0;
    private List<GroupModel> list;

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("list")
    public void setList(List<GroupModel> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public List<GroupModel> getList() {
        return list;
    }
}
