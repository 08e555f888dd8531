// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay extends MapObject {
    public final GroundOverlayOptions options;

    public GroundOverlay(List<Object> map, GroundOverlayOptions options) {
        super(map);
        this.options = options;
    }

    @Override
    public String toString() {
        return "ground overlay over " + options.getBounds();
    }
}
