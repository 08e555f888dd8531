// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<Object> map;
    public final GroundOverlayOptions options;

    public GroundOverlay(List<Object> map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "ground overlay over " + options.getBounds();
    }
}
