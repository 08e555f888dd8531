/*
 * Hosts a map above a three-page pager: page 0 shows weather stations, page 1 the forecast and
 * page 2 an animated radar. The map arrives asynchronously in onMapReady, and until then map is
 * null, though every plotting method needs it. Switching pages clears the map, stops the radar
 * loop, and either redraws the page from cached data or asks that page's fragment to load it. Each
 * plot ends in centralize(), which moves the camera and re-adds the KML outline that the clear
 * removed. The fragments call back into the public plot methods and setWeather.
 */
package br.elteto.piquetcarneiro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import br.elteto.piquetcarneiro.fragment.ForecastFragment;
import br.elteto.piquetcarneiro.fragment.RainFragment;
import br.elteto.piquetcarneiro.fragment.WeatherFragment;
import br.elteto.piquetcarneiro.helper.MapHelper;
import br.elteto.piquetcarneiro.model.Forecast;
import br.elteto.piquetcarneiro.model.PCD;
import br.elteto.piquetcarneiro.model.Weather;
import br.elteto.piquetcarneiro.util.ZoomOutPageTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.data.kml.KmlLayer;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Mirrors the pager: the child at index i is checked when page i is selected, so the group
     * needs at least three children in page order.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.pager) ViewPager pager;
    /**
     * Null until onMapReady. RainFragment reads it directly to draw its circle and overlays.
     */
    public GoogleMap map;
    /**
     * Set through setWeather and read by RainFragment when it builds its view; while null, the
     * rain texts show the no-info string.
     */
    public Weather weather;
    /**
     * Last station list plotted, kept so page 0 can be redrawn after a map.clear().
     */
    private ArrayList<PCD> pcdsList;
    /**
     * Last forecast plotted; once set, page 1 redraws from it instead of asking the fragment to
     * fetch again.
     */
    private Forecast forecast;
    /**
     * Parsed once in addKML, then only re-added to the map.
     */
    private KmlLayer kmlLayer;
    /**
     * Created with the activity, so the page listener calls stopAnimation and requestData on the
     * same instances that getItem hands to the pager.
     */
    private WeatherFragment weatherFragment = new WeatherFragment();
    private ForecastFragment forecastFragment = new ForecastFragment();
    private RainFragment rainFragment = new RainFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Build the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, so nothing in onCreate may touch map.
        mapFragment.getMapAsync(this);

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio buttons in step with a swiped page.
                radioGroup.check(radioGroup.getChildAt(position).getId());
                // Each page starts from an empty map. The KML outline comes back through
                // centralize(). Before onMapReady() there is no map to clear or draw on.
                if (map != null) map.clear();
                // Runs on every page change, including a change to page 2, where plotRadar starts
                // the loop again.
                rainFragment.stopAnimation();
                switch (position) {
                    case 0:
                        // Without a cached list, page 0 stays empty until plotPCDs is called.
                        if (pcdsList != null) plotPCDs(pcdsList);
                        break;
                    case 1:
                        if (forecast != null) plotForecast(forecast);
                        else forecastFragment.requestData();
                        break;
                    case 2:
                        if (map != null) plotRadar();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Marks the first button for the pager's starting page.
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    /**
     * Maps positions 0 to 2 to the weather, forecast and rain fragments, which getCount limits the
     * pager to.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    // The three fields are assigned at construction and never set to null in this
                    // class, so each case returns the existing instance.
                    if (weatherFragment == null)
                        weatherFragment = WeatherFragment.newInstance();
                    fragment = weatherFragment;
                    break;
                case 1:
                    if (forecastFragment == null)
                        forecastFragment = ForecastFragment.newInstance();
                    fragment = forecastFragment;
                    break;
                case 2:
                    if (rainFragment == null)
                        rainFragment = RainFragment.newInstance();
                    fragment = rainFragment;
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The field is stored first because centralize reads it; the camera jumps without
        // animation to the starting view at zoom 11.
        map = googleMap;
        centralize(-5.854646, -39.4491246, 11, false);
    }

    /**
     * The first call parses the raw resource against the current map, so map must be set; later
     * calls re-add the same layer after map.clear() removed it. Parse or read errors are printed,
     * and the map stays without its outline.
     */
    public void addKML() {
        try {
            if (kmlLayer == null) {
                kmlLayer = new KmlLayer(map, R.raw.piquet_carneiro, this);
            }
            kmlLayer.addLayerToMap();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setWeather(Weather w) { weather = w; }

    /**
     * Caches the list for later page changes, then adds one marker per station at its coordinates
     * with its name as title. Needs map set; the camera then animates back to the starting view.
     */
    public void plotPCDs(ArrayList<PCD> list) {
        pcdsList = list;
        for (PCD pcd : list) {
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(pcd.getLatitude(), pcd.getLongitude()))
                    .title(pcd.getName())
                    .icon(MapHelper.getIconMarkerToPCD(this, 0, pcd)));
        }
        centralize(-5.854646, -39.4491246, 11, true);
    }

    public void plotForecast(Forecast forecast) {
        this.forecast = forecast;

        // The drawable is looked up by name from the day's image description, so that text must
        // match a drawable resource name.
        int idImg = getResources().getIdentifier("br.elteto.piquetcarneiro:drawable/" + forecast.getDay().getImgDescription(),null,null);
        // The decoded image is stretched to 240 by 240 pixels regardless of its aspect ratio and
        // becomes the marker icon.
        Bitmap resized = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), idImg), 240, 240, false);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(resized);

        map.addMarker(new MarkerOptions()
                .position(new LatLng(-5.7999, -39.417161))
                .title(forecast.getDay().getDescription())
                .icon(bd));
        // Zooms to 13 on the forecast marker.
        centralize(-5.7999, -39.417161, 13, true);

        // From another page this fires onPageSelected(1), which clears the map and, with forecast
        // now cached, calls plotForecast again. When page 1 is already current, setCurrentItem
        // fires no selection event, so the replot does not repeat.
        pager.setCurrentItem(1, true);
    }

    /**
     * Zooms out to 9 to fit the radar area, then starts the frame loop that draws on the map.
     */
    public void plotRadar() {
        centralize(-5.778, -39.417161, 9, true);
        rainFragment.startAnimation();
    }

    /**
     * Every plot path ends here, so this is also where the KML outline returns after a
     * map.clear(). A false animated flag jumps the camera, and true animates it. Needs map set.
     */
    private void centralize(Double lat, Double lon, int zoom, boolean animated) {

        LatLng center = new LatLng(lat, lon);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .build();

        if (animated) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        addKML();
    }
}
