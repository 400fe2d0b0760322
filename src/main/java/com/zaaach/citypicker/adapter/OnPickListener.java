/*
 * The picker calls these from its click handlers and its cancel; onLocate leaves the picker open,
 * while the other three come with it closing.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/**
 * What the picker reports: a picked city (with its position in the list it was picked from), a
 * picked area of the current city, a request to locate again, or that it was closed unpicked.
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onAreaPick(String name);

    void onLocate();

    void onCancel();
}
