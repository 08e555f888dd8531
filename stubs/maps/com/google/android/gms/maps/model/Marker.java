// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> map;
    public final MarkerOptions options;

    public Marker(List<Object> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "marker '" + options.getTitle() + "' at " + options.getPosition();
    }
}
