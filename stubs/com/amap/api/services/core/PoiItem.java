// Stand-in for AMap search's PoiItem: a named place, with its distance in metres from the search centre.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final int distance;

    public PoiItem(String title, int distance) {
        this.title = title;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
