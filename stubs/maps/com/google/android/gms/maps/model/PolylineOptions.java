// Stand-in for play-services-maps (the Google map renderer, not served here): it draws nothing.
// KmlLayer's styles create one, whatever the KML holds.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
}
