package com.valridor.model.page;

/**
 * Where a business page is: its address and its coordinates. The coordinates are kept as the
 * strings the server sends and are parsed as doubles when the map is drawn.
 */
public class MapInfo {

    private String location;
    private String latitude;
    private String longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
