/*
 * Tests the radar page (page 2): rain totals, camera, the range circle, and the frame loop that
 * shows one ground overlay at a time, oldest first, wrapping back at the end. Further cases cover
 * leaving for page 0 (kept content redrawn with the server down, loop stopped), a frame-time
 * format with seconds, a restart on a shorter frame list, frames that fail to decode, reuse of
 * Volley's threads across restarts, and RadarService's error on an empty image list. tick()
 * advances the main looper's clock one second, which is what moves the loop here.
 */
package br.elteto.piquetcarneiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.elteto.piquetcarneiro.service.RadarService;
import br.elteto.piquetcarneiro.util.RADAR;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {

    @Before
    public void setUp() throws Exception {
        Stubbed.start();
    }

    @Test
    public void loopsTheRadarFramesOldestFirstOverTheMap() throws Exception {
        MainActivity activity = startOnRadar();
        assertEquals("Choveu na última hora: 0.4 mm", Stubbed.text(activity, R.id.txtRainLastHour));
        assertEquals("Choveu desde meia-noite: 2.6 mm", Stubbed.text(activity, R.id.txtRainSinceMidnight));
        assertEquals(9, activity.map.getCameraPosition().zoom, 0);
        assertEquals(-5.778, activity.map.getCameraPosition().target.latitude, 1e-9);
        Circle circle = Stubbed.items(activity.map, Circle.class).get(0);
        // The circle's radius is in metres: 400000 is a 400 km range.
        assertEquals(400000, circle.options.getRadius(), 0);
        assertEquals(-5.071640025, circle.options.getCenter().latitude, 1e-9);

        // Until every frame has arrived and been shown once.
        Set<String> shown = new HashSet<>();
        // Sleeping lets image replies arrive on network threads between ticks; the loop ends once
        // ten distinct labels appear, or after 100 ticks.
        for (int tick = 0; shown.size() < 10 && tick < 100; tick++) {
            Thread.sleep(50);
            tick();
            shown.add(Stubbed.text(activity, R.id.txtRadarDate));
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        List<Date> times = new ArrayList<>();
        // Eleven ticks, so the first label comes round again after ten frames; at every tick
        // exactly one overlay must be on the map.
        for (int tick = 0; tick <= 10; tick++) {
            tick();
            times.add(format.parse(Stubbed.text(activity, R.id.txtRadarDate)));
            List<GroundOverlay> overlays = Stubbed.items(activity.map, GroundOverlay.class);
            assertEquals(1, overlays.size());
            assertEquals(RADAR.LAT_NORTH_S, overlays.get(0).options.getBounds().northeast.latitude, 1e-9);
        }
        // Ten frames, each newer than the one before but for one wrap back to the oldest.
        assertEquals(10, new HashSet<>(times).size());
        assertEquals(times.get(0), times.get(10));
        int wraps = 0;
        // Counting backward steps: with frames t1..t10 and the loop at t4, the sequence t4..t10,
        // t1..t4 has one step back (t10 to t1) and starts and ends on t4.
        for (int i = 1; i <= 10; i++) if (times.get(i).before(times.get(i - 1))) wraps++;
        assertEquals(1, wraps);
    }

    @Test
    public void switchingPagesRedrawsTheKeptContentAndStopsTheLoop() throws Exception {
        MainActivity activity = startOnRadar();
        assertEquals(R.id.radioRain, activity.radioGroup.getCheckedRadioButtonId());
        assertEquals(0, Stubbed.items(activity.map, Marker.class).size());

        // Page 0 comes back with what it kept, asking the service nothing.
        Stubbed.server.stop();
        activity.pager.setCurrentItem(0);
        // Two ticks let the redraw run and any pending loop step fire; no overlay left afterwards
        // shows the loop has stopped.
        tick();
        tick();
        assertEquals(R.id.radioWeather, activity.radioGroup.getCheckedRadioButtonId());
        assertEquals(2, Stubbed.items(activity.map, Marker.class).size());
        assertEquals(1, Stubbed.items(activity.map, Polygon.class).size());
        assertEquals(0, Stubbed.items(activity.map, GroundOverlay.class).size());
        assertEquals("31.2º", Stubbed.text(activity, R.id.txtTemp));
    }

    @Test
    public void readsFrameTimesWithSeconds() throws Exception {
        Path settings = Stubbed.data.resolve("radar/radar.properties");
        // The properties set a time pattern with seconds; the label must follow it, with seconds
        // 00.
        Files.write(settings, "minutos=10\ndatahora=HH:mm:ss dd/MM/yyyy\n".getBytes());
        MainActivity activity = startOnRadar();
        assertTrue(Stubbed.text(activity, R.id.txtRadarDate).matches("\\d\\d:\\d\\d:00 \\d\\d/\\d\\d/\\d{4}"));
        assertEquals(1, Stubbed.items(activity.map, GroundOverlay.class).size());
    }

    @Test
    public void aRestartOnAShorterListLoopsTheNewFrames() throws Exception {
        MainActivity activity = startOnRadar();
        Stubbed.settle();
        // Stops on the oldest of ten frames, so the loop's position is past the new list's one.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        Date shown = format.parse(Stubbed.text(activity, R.id.txtRadarDate));
        Date before;
        // Ticks until the label goes back in time, that is, until the loop has just wrapped.
        do {
            before = shown;
            tick();
            shown = format.parse(Stubbed.text(activity, R.id.txtRadarDate));
        } while (!shown.before(before));
        Files.write(Stubbed.data.resolve("radar/radar.properties"), "minutos=720\ndatahora=HH:mm dd-MM-yyyy\n".getBytes());
        // Leaving page 2 and coming back restarts the loop with the rewritten settings.
        activity.pager.setCurrentItem(0);
        activity.pager.setCurrentItem(2);
        Stubbed.settle();
        Stubbed.waitFor(() -> {
            tick();
            return !Stubbed.items(activity.map, GroundOverlay.class).isEmpty();
        });
        // A label with minutes 00 is what the test takes as a frame of the new list on screen.
        assertTrue(Stubbed.text(activity, R.id.txtRadarDate).matches("\\d\\d:00 .*"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameThatFailsToLoadIsSkippedAndTheOthersKeepTheirTimes() throws Exception {
        // Two images in turn and the second unreadable, which only real decoding finds: every
        // other frame fails.
        Path radar = Stubbed.data.resolve("radar");
        Files.delete(radar.resolve("radars_pcappi_03000_3.png"));
        Files.delete(radar.resolve("radars_pcappi_03000_2.png"));
        Files.write(radar.resolve("radars_pcappi_03000_1.png"), "no image".getBytes());
        MainActivity activity = startOnRadar();
        Stubbed.settle();
        Set<String> shown = new HashSet<>();
        for (int tick = 0; tick < 5; tick++) {
            tick();
            shown.add(Stubbed.text(activity, R.id.txtRadarDate));
        }
        // Five ticks giving five different labels means no failed frame repeats another frame's
        // time and the loop never stalls.
        assertEquals(5, shown.size());
    }

    @Test
    public void restartingTheLoopReusesTheRequestThreads() throws Exception {
        MainActivity activity = startOnRadar();
        Stubbed.settle();
        // Stubbed.dispatchers counts live NetworkDispatcher threads; a new request queue would add
        // four, so an equal count after the restart shows no queue was created.
        long threads = Stubbed.dispatchers();
        activity.pager.setCurrentItem(0);
        activity.pager.setCurrentItem(2);
        Stubbed.settle();
        assertEquals(threads, Stubbed.dispatchers());
    }

    @Test
    public void anEmptyImageListIsAnError() throws Exception {
        AtomicBoolean error = new AtomicBoolean();
        // These arguments select an empty image list on the server; onResponse throws so that any
        // reply with frames fails the test.
        RadarService.getData(RuntimeEnvironment.getApplication(), "radarx", "pcappi", "03000", "12", new RadarService.Callback() {
            @Override
            public void onResponse(HashMap<String, String> urls) {
                throw new AssertionError("no frames were expected");
            }

            @Override
            public void onError() {
                error.set(true);
            }
        });
        // If onError never comes, waitFor fails after ten seconds.
        Stubbed.waitFor(error::get);
    }

    /** Opens the app, waits for page 0's data, selects page 2 and runs the loop until a frame shows. */
    private static MainActivity startOnRadar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both markers and the temperature text, so page 0 has loaded fully before the
        // switch.
        Stubbed.waitFor(() -> Stubbed.items(activity.map, Marker.class).size() == 2
                && Stubbed.text(activity, R.id.txtTemp).length() > 0);
        activity.pager.setCurrentItem(2);
        Stubbed.waitFor(() -> {
            // The tick is inside the condition because the loop only advances as looper time
            // passes, not from idling alone.
            tick();
            return !Stubbed.items(activity.map, GroundOverlay.class).isEmpty();
        });
        return activity;
    }

    /** One second of the loop. */
    private static void tick() {
        // idleFor moves the looper clock forward and runs every delayed message due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
