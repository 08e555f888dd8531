/*
 * Robolectric tests of MainActivity and WeatherService, each run after Stubbed.start(). Two tests
 * open MainActivity and wait for its text fields to fill. They check the shown weather and that
 * opening it again starts no new dispatcher threads. The other two call WeatherService directly.
 * setWeather rewrites one property of weather/2310902.properties under Stubbed.data, so an
 * activity or request made after it sees the changed value.
 */
package br.elteto.piquetcarneiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import br.elteto.piquetcarneiro.model.Weather;
import br.elteto.piquetcarneiro.service.WeatherService;

import com.google.android.gms.maps.model.Marker;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Paired by index with the expected array in the first test, so the order of these ids and of
     * those strings must stay in step.
     */
    private static final int[] VALUES = {R.id.txtTemp, R.id.txtTempMin, R.id.txtTempMax, R.id.txtHumidity,
            R.id.txtWind, R.id.txtPressure, R.id.txtRadiation};
    /**
     * Order matters: tests mark the first nine or ten keys as no-info by index. Index 9 is
     * "umidade_min".
     */
    private static final String[] KEYS = {"nome", "imagem", "temperatura", "temperatura_min", "temperatura_max",
            "umidade", "umidade_min", "umidade_max", "vento_vel", "vento_vel_min", "vento_vel_max", "vento_dir",
            "chuva", "chuva_acum", "pressao", "pressao_min", "pressao_max", "rad", "rad_min", "rad_max",
            "atualizacao", "img_fundo"};

    @Before
    public void setUp() throws Exception {
        // Every test below waits on or reads from Stubbed, so this must run before each of them.
        Stubbed.start();
    }

    @Test
    public void showsCurrentWeatherThenSIWhenTheReplyIsMostlyNoInfo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fields fill in after setup returns, so the assertions wait until txtTemp holds text.
        Stubbed.waitFor(() -> Stubbed.text(activity, R.id.txtTemp).length() > 0);
        String[] expected = {"31.2º", "22.4º", "33.8º", "48 %", "3.1 m/s", "985.2 hPa", "712.5 W/m²"};
        for (int i = 0; i < VALUES.length; i++) assertEquals(expected[i], Stubbed.text(activity, VALUES[i]));
        // The pattern only accepts minutes of 00, so the time shown must fall on the hour.
        assertTrue(Stubbed.text(activity, R.id.txtUpdate).matches("Última atualização: \\d\\d/\\d\\d/\\d{4} \\d\\d:00"));
        assertTrue(Stubbed.text(activity, R.id.txtDate).endsWith(new SimpleDateFormat(", dd/MM").format(new Date())));

        // Keys 0 to 9 run from nome to vento_vel_min. Pressure and radiation are not among them,
        // yet the second activity must show S.I. in every field, those two included.
        for (int i = 0; i < 10; i++) setWeather(KEYS[i], "S.I.");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stubbed.waitFor(() -> Stubbed.text(again, R.id.txtTemp).length() > 0);
        for (int id : VALUES) assertEquals("S.I.", Stubbed.text(again, id));
    }

    @Test
    public void reopeningReusesTheRequestThreads() throws Exception {
        long threads = 0;
        for (int i = 0; i < 3; i++) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waiting for both markers as well lets the map's requests finish before the threads
            // are counted.
            Stubbed.waitFor(() -> Stubbed.text(activity, R.id.txtTemp).length() > 0
                    && Stubbed.items(activity.map, Marker.class).size() == 2);
            // The count is taken only after the first opening; the two later openings must leave
            // it unchanged.
            if (i == 0) threads = Stubbed.dispatchers();
        }
        assertEquals(threads, Stubbed.dispatchers());
    }

    @Test
    public void nineNoInfoMarkersAreValidAndTenAreNot() throws Exception {
        JSONObject reply = new JSONObject();
        // Indices 0 to 8 get "S.I." and the rest a reading, so exactly nine fields carry the
        // no-info marker.
        for (int i = 0; i < KEYS.length; i++) reply.put(KEYS[i], i < 9 ? "S.I." : "31.2 °C");
        assertTrue(WeatherService.isValidInfo(reply));
        // "n.i" at index 9 makes a tenth no-info field, which must tip the reply to invalid.
        reply.put(KEYS[9], "n.i");
        assertFalse(WeatherService.isValidInfo(reply));
    }

    @Test
    public void latitudeSentAsSIStaysUnsetAndLongitudeIsKept() throws Exception {
        // "S.I" has no final dot here, unlike the markers above.
        setWeather("latitude", "S.I");
        AtomicReference<Weather> weather = new AtomicReference<>();
        WeatherService.getWeather(RuntimeEnvironment.getApplication(), new WeatherService.Callback() {
            @Override
            public void onResponse(Weather response) {
                weather.set(response);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        Stubbed.waitFor(() -> weather.get() != null);
        // Latitude must come back as null rather than a number, while longitude and id are still
        // parsed from the same reply.
        assertNull(weather.get().getLatitude());
        assertEquals(-39.417, weather.get().getLongitude(), 1e-9);
        // The id matches the file name that setWeather edits.
        assertEquals(2310902L, weather.get().getId());
    }

    private static void setWeather(String key, String value) throws Exception {
        Path file = Stubbed.data.resolve("weather/2310902.properties");
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            values.load(reader);
        }
        // Only this key changes; the other properties are loaded first and written back with it.
        values.setProperty(key, value);
        try (Writer writer = Files.newBufferedWriter(file)) {
            // store rewrites the whole file, so any comments it held are replaced by the date line
            // that Properties writes.
            values.store(writer, null);
        }
    }
}
