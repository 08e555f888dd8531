// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
// KmlLayer builds its polygons through these members.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    /**
     * strokeColor starts at 0 here; the real default is opaque black.
     */
    private int fillColor, strokeColor;
    private float strokeWidth = 10;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    /**
     * Drops the hole's points, which the real PolygonOptions keeps.
     */
    public PolygonOptions addHole(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
