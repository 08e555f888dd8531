// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

public final class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "circle of " + options.getRadius() + " m at " + options.getCenter();
    }
}
