package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the location upload: latitude, longitude and the place name ("province city").
 */
public class LocationBody {
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("location")
    public String location;

    public LocationBody(String latitude, String longitude, String location) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }
}
