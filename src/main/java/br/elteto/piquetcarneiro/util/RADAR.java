/*
 * Holds the constants that describe two radar sources: the string keys for radar type, product and
 * subproduct, and each radar's coverage box, radius and zoom. Names ending in S belong to the
 * "radars" source and names ending in X to the "radarx" source.
 */
package br.elteto.piquetcarneiro.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface RADAR {

    // radars, radarx
    public interface TYPE {
        /**
         * The S and X suffixes on the coordinate, bounds, radius and zoom constants below match
         * these two keys.
         */
        public static final String S = "radars";
        public static final String X = "radarx";
    }

    // acumulados, cappi, pcappi, ppi
    public interface PRODUCT {
        public static final String ACUM = "acumulados";
        public static final String CAPPI = "cappi";
        public static final String PCAPPI = "pcappi";
        public static final String PPI = "ppi";
    }

    // DIA    3000   2000   1H   FCST
    public interface SUBPRODUCT {
        /**
         * Numeric subproduct codes keep their leading zero, so they are five characters long.
         */
        public static final String _03000 = "03000";
        public static final String _02000 = "02000";
        public static final String _1H = "1H";
        public static final String _FCST = "FCST";
        public static final String _DIA = "DIA";
    }

    public static final double LAT_NORTH_S = -1.46845, LAT_CENTER_S = -5.071640025, LAT_SOUTH_S = -8.640934,
                               LON_EAST_S = -35.67501, LON_CENTER_S = -39.28050183, LON_WEST_S = -42.889911,
                               LAT_NORTH_X = -2.709, LAT_CENTER_X = -3.800332295, LAT_SOUTH_X = -4.88,
                               LON_EAST_X = -37.470, LON_CENTER_X = -38.55974678, LON_WEST_X = -39.645;

    /**
     * LatLngBounds takes the southwest corner first and the northeast corner second. Here that is
     * south latitude with west longitude, then north with east.
     */
    public static final LatLngBounds BOUNDS_S = new LatLngBounds(new LatLng(LAT_SOUTH_S, LON_WEST_S), new LatLng(LAT_NORTH_S, LON_EAST_S));
    public static final LatLngBounds BOUNDS_X = new LatLngBounds(new LatLng(LAT_SOUTH_X, LON_WEST_X), new LatLng(LAT_NORTH_X, LON_EAST_X));

    public static final int RADIUS_S = 400000, RADIUS_X = 120000;
    /**
     * The S zoom is lower than the X zoom, matching S's larger radius and wider bounds.
     */
    public static final float ZOOM_S = 5.87f, ZOOM_X = 7.6f;
}
