/*
 * Checks MainActivity's first state: the outline polygon, the camera target and zoom, three pages
 * and the first radio button checked. It also checks that pages switched before onMapReady still
 * move the radio group, and that the map, once handed over, gets the content of the page chosen
 * meanwhile.
 */
package br.elteto.piquetcarneiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubbed.start();
    }

    @Test
    public void opensWithOutlineCameraPagesAndFirstButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the map setup has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Polygon outline = Stubbed.items(activity.map, Polygon.class).get(0);
        // More than three points, so the outline is a real shape and not a triangle or a line.
        assertTrue(outline.options.getPoints().size() > 3);
        CameraPosition camera = activity.map.getCameraPosition();
        assertEquals(-5.854646, camera.target.latitude, 1e-9);
        assertEquals(-39.4491246, camera.target.longitude, 1e-9);
        assertEquals(11, camera.zoom, 0);
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(activity.radioGroup.getChildAt(0).getId(), activity.radioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void swipingBeforeTheMapIsReadyShowsThePages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both station markers so page 0's loading has finished before the map is taken
        // away.
        Stubbed.waitFor(() -> Stubbed.items(activity.map, Marker.class).size() == 2);
        // As before onMapReady(): the pages are there, the map is not.
        GoogleMap map = activity.map;
        // The map is kept so it can be handed back through onMapReady, as the app would receive
        // it.
        activity.map = null;
        activity.pager.setCurrentItem(2);
        activity.pager.setCurrentItem(1);
        assertEquals(R.id.radioForecast, activity.radioGroup.getCheckedRadioButtonId());
        // Once the map arrives, the forecast marker must appear, so page 1's content is drawn
        // after the fact.
        activity.onMapReady(map);
        Stubbed.waitFor(() -> Stubbed.items(map, Marker.class).stream()
                .anyMatch(marker -> "Parcialmente nublado".equals(marker.options.getTitle())));
    }
}
