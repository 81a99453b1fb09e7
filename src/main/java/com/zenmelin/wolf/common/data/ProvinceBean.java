/*
 * Holds one province read by Gson from the JSON keys "name" and "city", giving its name as the
 * display text of a named item and its cities as a list of strings.
 */
package com.zenmelin.wolf.common.data;

import com.google.gson.annotations.SerializedName;

import display.NamedItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements NamedItem, Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("city")
    private List<String> city;

    @Override
    public final String getDisplayText() {
        return name;
    }

    public final List<String> getCity() {
        return city;
    }

    public final void setCity(List<String> city) {
        this.city = city;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
