// Stand-in for AMap search's PoiItem: a named place, with its distance in metres from the search centre.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final LatLonPoint point;
    private final int distance;

    public PoiItem(String title, LatLonPoint point, int distance) {
        this.title = title;
        this.point = point;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
