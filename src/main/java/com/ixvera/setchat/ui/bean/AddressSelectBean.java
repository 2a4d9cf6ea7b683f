/*
 * Holds one selectable address: city and area strings plus longitude and latitude.
 * AddressSelectAdapter shows the area and city; no shown adapter reads the coordinates, which
 * default to 0.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class AddressSelectBean implements Serializable {

    private String city;
    private String area;
    private double lng;
    private double lat;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
