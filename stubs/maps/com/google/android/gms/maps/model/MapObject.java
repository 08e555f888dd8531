// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
// What the map holds and can take off again.
package com.google.android.gms.maps.model;

import java.util.List;

abstract class MapObject {
    private final List<Object> map;

    MapObject(List<Object> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
