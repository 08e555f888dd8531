// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
