/*
 * Tests the station markers of page 0 and MapHelper. Only stations with a reading for the shown
 * sensor are marked; tapping a sensor tile adds that sensor's stations and highlights the tile,
 * while the temperature tile brings back the first set with no highlight. MapHelper draws a
 * non-numeric reading as a 100 px icon, and it asks for location permission only while fine
 * location is denied.
 */
package br.elteto.piquetcarneiro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import br.elteto.piquetcarneiro.helper.MapHelper;
import br.elteto.piquetcarneiro.model.PCD;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    @Before
    public void setUp() throws Exception {
        Stubbed.start();
    }

    @Test
    public void marksStationsWithReadingsAndATileTapShowsItsSensor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Markers arrive only after the station replies, so the test waits until at least one
        // exists.
        Stubbed.waitFor(() -> !titles(activity).isEmpty());
        // Catolé has no temperature reading, and Mombaça is in another municipality.
        assertEquals("[Piquet Carneiro, Ibicuã]", titles(activity).toString());
        Marker first = Stubbed.items(activity.map, Marker.class).get(0);
        // The first marker is Piquet Carneiro's, at latitude -5.8003, and it must carry a drawn
        // icon.
        assertEquals(-5.8003, first.options.getPosition().latitude, 1e-9);
        assertNotNull(first.options.getIcon().getBitmap());

        int[] tiles = {R.id.humidityContent, R.id.windContent, R.id.radiationContent, R.id.pressureContent};
        activity.findViewById(R.id.humidityContent).performClick();
        Stubbed.waitFor(() -> titles(activity).contains("Catolé"));
        assertEquals("[Piquet Carneiro, Ibicuã, Catolé]", titles(activity).toString());
        // The selected tile's background is fully opaque (255) and the others are transparent (0).
        for (int tile : tiles) assertEquals(tile == R.id.humidityContent ? 255 : 0, alpha(activity.findViewById(tile)));

        activity.findViewById(R.id.tempContent).performClick();
        // Back to the two stations with temperature readings, with no tile highlighted.
        Stubbed.waitFor(() -> titles(activity).size() == 2);
        for (int tile : tiles) assertEquals(0, alpha(activity.findViewById(tile)));
    }

    @Test
    public void aReadingThatIsNoNumberIsMarkedSI() {
        PCD pcd = new PCD();
        pcd.setValue("");
        // An empty string parses as no number; the icon drawn for it is expected to be 100 px
        // wide.
        assertEquals(100, MapHelper.getIconMarkerToPCD(RuntimeEnvironment.getApplication(), 0, pcd).getBitmap().getWidth());
    }

    @Test
    public void asksForLocationOnlyWhileFineLocationIsDenied() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric grants no permission unless a test does so, so fine location starts out
        // denied.
        assertFalse(MapHelper.checkPermission(activity));
        MapHelper.requestPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Coarse and fine location are asked for in one request, in that order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);

        // Granting fine location alone is enough for checkPermission to pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MapHelper.checkPermission(granted));
        MapHelper.requestPermission(granted);
        // Null means requestPermission made no request at all.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : Stubbed.items(activity.map, Marker.class)) titles.add(marker.options.getTitle());
        return titles;
    }

    private static int alpha(View tile) {
        // The cast expects each tile's background to be a ColorDrawable; any other background
        // throws here.
        return ((ColorDrawable) tile.getBackground()).getAlpha();
    }
}
