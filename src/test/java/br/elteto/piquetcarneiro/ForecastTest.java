/*
 * Checks the forecast page (pager page 1) against the local weather server that Stubbed starts:
 * three days shown in date order with their maxima and icon, the forecast marker and camera zoom,
 * and recovery through the retry button after the server goes down. Two smaller tests pin down the
 * image names ForecastPeriod derives from turn and code, and what ForecastService.getDataPeriod
 * leaves set when a key is absent. setUp copies the server data afresh for each test, so the file
 * rewrite in the first test never reaches the others.
 */
package br.elteto.piquetcarneiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import br.elteto.piquetcarneiro.model.ForecastPeriod;
import br.elteto.piquetcarneiro.service.ForecastService;

import com.google.android.gms.maps.model.Marker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForecastTest {

    @Before
    public void setUp() throws Exception {
        Stubbed.start();
    }

    @Test
    public void showsThreeDaysInDateOrderAndRetriesAfterAnError() throws Exception {
        // The service sends the days last first.
        Path file = Stubbed.data.resolve("forecast/2310902.csv");
        List<String> lines = Files.readAllLines(file);
        // subList is a view of the list, so reversing it reorders the lines themselves, while
        // index 0, the header row, stays first.
        Collections.reverse(lines.subList(1, lines.size()));
        Files.write(file, lines);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.pager.setCurrentItem(1);
        // waitFor idles the main looper every 20 ms until the content shows and fails after ten
        // seconds.
        Stubbed.waitFor(() -> activity.findViewById(R.id.forecastContent).getVisibility() == View.VISIBLE);
        int[] dates = {R.id.txtForecastDate1, R.id.txtForecastDate2, R.id.txtForecastDate3};
        int[] temps = {R.id.txtForecastTemp1, R.id.txtForecastTemp2, R.id.txtForecastTemp3};
        String[] maxima = {"33º", "32º", "34º"};
        // Day i is expected to be today plus i days, formatted in the default locale with only its
        // first letter upper-cased, so a weekday abbreviation such as "qua" is expected as "Qua".
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            String date = new SimpleDateFormat("EEE, dd/MM").format(day.getTime());
            assertEquals(date.substring(0, 1).toUpperCase() + date.substring(1), Stubbed.text(activity, dates[i]));
            assertEquals(maxima[i], Stubbed.text(activity, temps[i]));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        ImageView icon = activity.findViewById(R.id.imgForecast2);
        // getCreatedFromResId gives the resource the drawable was loaded from, so this checks
        // which icon was picked for the second day.
        assertEquals(R.drawable.icon_14, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Marker marker = Stubbed.items(activity.map, Marker.class).get(0);
        assertEquals("Parcialmente nublado", marker.options.getTitle());
        assertEquals(240, marker.options.getIcon().getBitmap().getWidth());
        assertEquals(13, activity.map.getCameraPosition().zoom, 0);

        // With the server stopped, the second activity's forecast request fails; it must then show
        // the retry button and hide the progress view.
        Stubbed.server.stop();
        MainActivity failing = Robolectric.buildActivity(MainActivity.class).setup().get();
        failing.pager.setCurrentItem(1);
        View retry = failing.findViewById(R.id.btnError);
        Stubbed.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failing.findViewById(R.id.forecastProgress).getVisibility());
        // A new server comes up on a new port and the proxy properties are repointed before the
        // click, so the retry reaches a working service.
        Stubbed.start();
        retry.performClick();
        Stubbed.waitFor(() -> failing.findViewById(R.id.forecastContent).getVisibility() == View.VISIBLE);
        assertEquals("33º", Stubbed.text(failing, R.id.txtForecastTemp1));
    }

    @Test
    public void imageNamesFollowTheTurnExceptForTurnlessCodes() {
        // Expected names: "Tarde" with "89.png" gives "icon_63_dia", "Dia" with "81.png" gives
        // "icon_81" with no turn suffix, and "Manhã" with "null.png" gives "icon_default".
        assertEquals("icon_63_dia", period("Tarde", "89.png").getImgDescription());
        assertEquals("icon_34_noite", period("Madrugada", "null.png").getImgDescription());
        assertEquals("icon_88", period("Noite", "71.png").getImgDescription());
        assertEquals("icon_81", period("Dia", "81.png").getImgDescription());
        assertEquals("icon_default", period("Manhã", "null.png").getImgDescription());
        assertEquals("icon_default", period("Dia", "34.png").getImgDescription());
    }

    @Test
    public void aMissingKeyKeepsTheFieldsReadBeforeIt() throws Exception {
        // Both area and temperaturaMax are present, yet the assertions expect area 0 and
        // temperatureMax null while code and model are set, so fields after the first absent key
        // keep their defaults.
        JSONObject data = new JSONObject().put("codigo", 2310902).put("rodadaIni", "a").put("rodadaFim", "b")
                .put("modelo", "BRAMS").put("area", 2310902).put("temperaturaMax", 33.8);
        ForecastPeriod period = ForecastService.getDataPeriod("Tarde", data);
        assertEquals("Tarde", period.getTurn());
        assertEquals(2310902, period.getCode());
        assertEquals("BRAMS", period.getModel());
        assertEquals(0, period.getArea());
        assertNull(period.getTemperatureMax());
    }

    private static ForecastPeriod period(String turn, String img) {
        ForecastPeriod period = new ForecastPeriod();
        period.setTurn(turn);
        period.setImgDescription(img);
        return period;
    }
}
