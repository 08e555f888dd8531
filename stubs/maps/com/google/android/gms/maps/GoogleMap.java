// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
// It keeps what is added to it, in order, and the last camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    // KmlLayer's classes hand the map listeners and an adapter of these types; the stand-in
    // never calls them.
    public interface InfoWindowAdapter {
    }

    public interface OnPolygonClickListener {
    }

    public interface OnMarkerClickListener {
    }

    public interface OnPolylineClickListener {
    }

    private final List<Object> items = new ArrayList<>();
    private CameraPosition cameraPosition;

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(items, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return add(new GroundOverlay(items, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(items, options));
    }

    private <T> T add(T item) {
        items.add(item);
        return item;
    }

    public void clear() {
        items.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** What the map holds now, oldest first: the stand-in's own view of the map. */
    public List<Object> getItems() {
        return new ArrayList<>(items);
    }
}
