// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon extends MapObject {
    public final PolygonOptions options;

    public Polygon(List<Object> map, PolygonOptions options) {
        super(map);
        this.options = options;
    }

    public void setClickable(boolean clickable) {
    }

    public void setVisible(boolean visible) {
    }

    public void setZIndex(float zIndex) {
    }

    @Override
    public String toString() {
        return "polygon of " + options.getPoints().size() + " points";
    }
}
