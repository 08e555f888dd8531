// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker extends MapObject {
    public final MarkerOptions options;

    public Marker(List<Object> map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    @Override
    public String toString() {
        return "marker '" + options.getTitle() + "' at " + options.getPosition();
    }
}
