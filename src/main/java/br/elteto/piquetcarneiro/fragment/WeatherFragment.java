/*
 * Shows today's weather readings and lets the user pick which station sensor is plotted on the
 * host activity's map. onCreateView binds the views, writes the capitalized date and wires five
 * tappable panels. It then starts two asynchronous requests: WeatherService fills the text labels
 * through setValues, and PCDService returns station readings that MainActivity.plotPCDs draws. The
 * weather and pcdsList fields keep responses on the fragment instance, so a view recreated for the
 * same instance reuses the weather and skips the first station request. The host must be
 * MainActivity, because the callbacks cast getActivity() to it.
 */
package br.elteto.piquetcarneiro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.elteto.piquetcarneiro.MainActivity;
import br.elteto.piquetcarneiro.R;
import br.elteto.piquetcarneiro.model.PCD;
import br.elteto.piquetcarneiro.model.Weather;
import br.elteto.piquetcarneiro.service.PCDService;
import br.elteto.piquetcarneiro.service.WeatherService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WeatherFragment extends Fragment {
    /**
     * Last weather response. It stays null until the first WeatherService reply; once set,
     * onCreateView reuses it instead of fetching again.
     */
    private Weather weather;
    /**
     * Last station list from PCDService. Here only its null check is used, to skip the initial
     * request when a list has already arrived.
     */
    private ArrayList<PCD> pcdsList;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtUpdate)
    TextView txtUpdate;

    @BindView(R.id.txtHumidity)
    TextView txtHumidity;

    @BindView(R.id.txtWind)
    TextView txtWind;

    @BindView(R.id.txtRadiation)
    TextView txtRadioation;

    @BindView(R.id.txtPressure)
    TextView txtPressure;

    @BindView(R.id.txtTemp)
    TextView txtTemp;

    @BindView(R.id.txtTempMin)
    TextView txtTempMin;

    @BindView(R.id.txtTempMax)
    TextView txtTempMax;

    @BindView(R.id.humidityContent)
    View humidityContent;

    @BindView(R.id.windContent)
    View windContent;

    @BindView(R.id.radiationContent)
    View radiationContent;

    @BindView(R.id.pressureContent)
    View pressureContent;

    @BindView(R.id.tempContent)
    View tempContent;

    public WeatherFragment() {
        // Required empty public constructor
    }

    public static WeatherFragment newInstance() {
        WeatherFragment fragment = new WeatherFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        // Must run before any bound field is touched, because the date, the listeners and the
        // callbacks below all use the fields it assigns.
        ButterKnife.bind(this, view);

        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd/MM");
        String todayString = formatter.format(Calendar.getInstance().getTime());
        // The day name follows the device's default locale and may come back lowercase, so only
        // its first character is upper-cased and the rest is kept as is.
        txtDate.setText(todayString.substring(0,1).toUpperCase() + todayString.substring(1,todayString.length()));


        // Each panel listener makes its own panel opaque light grey (alpha 255) and the other
        // three transparent (alpha 0). It then requests its sensor id over the "1H" interval, and
        // the id is passed unchanged to PCDService.
        humidityContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humidityContent.setBackgroundColor(Color.argb(255,225,225,225));
                windContent.setBackgroundColor(Color.argb(0,225,225,225));
                radiationContent.setBackgroundColor(Color.argb(0,225,225,225));
                pressureContent.setBackgroundColor(Color.argb(0,225,225,225));

                requestPCDData(6, "1H");
            }
        });

        windContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humidityContent.setBackgroundColor(Color.argb(0,225,225,225));
                windContent.setBackgroundColor(Color.argb(255,225,225,225));
                radiationContent.setBackgroundColor(Color.argb(0,225,225,225));
                pressureContent.setBackgroundColor(Color.argb(0,225,225,225));

                requestPCDData(18, "1H");
            }
        });

        radiationContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humidityContent.setBackgroundColor(Color.argb(0,225,225,225));
                windContent.setBackgroundColor(Color.argb(0,225,225,225));
                radiationContent.setBackgroundColor(Color.argb(255,225,225,225));
                pressureContent.setBackgroundColor(Color.argb(0,225,225,225));

                requestPCDData(14, "1H");
            }
        });

        pressureContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humidityContent.setBackgroundColor(Color.argb(0,225,225,225));
                windContent.setBackgroundColor(Color.argb(0,225,225,225));
                radiationContent.setBackgroundColor(Color.argb(0,225,225,225));
                pressureContent.setBackgroundColor(Color.argb(255,225,225,225));

                requestPCDData(21, "1H");
            }
        });

        // This listener sets all four other panels transparent, which leaves none highlighted, and
        // requests sensor 2, the same sensor loaded on first display.
        tempContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humidityContent.setBackgroundColor(Color.argb(0,225,225,225));
                windContent.setBackgroundColor(Color.argb(0,225,225,225));
                radiationContent.setBackgroundColor(Color.argb(0,225,225,225));
                pressureContent.setBackgroundColor(Color.argb(0,225,225,225));

                requestPCDData(2, "1H");
            }
        });

        if (weather == null) {
            WeatherService.getWeather(getContext(), new WeatherService.Callback() {
                @Override
                public void onResponse(Weather response) {
                    // The reply is stored on the fragment and given to MainActivity before the
                    // labels are filled, so a later recreated view can skip this request.
                    WeatherFragment.this.weather = response;
                    ((MainActivity) getActivity()).setWeather(response);
                    setValues();
                }

                @Override
                public void onError(String error) {
                    // On failure every value label shows "S.I.", while txtUpdate and txtDate keep
                    // their current text.
                    txtTemp.setText("S.I.");
                    txtTempMin.setText("S.I.");
                    txtTempMax.setText("S.I.");
                    txtHumidity.setText("S.I.");
                    txtWind.setText("S.I.");
                    txtPressure.setText("S.I.");
                    txtRadioation.setText("S.I.");

                }
            });
        } else {
            setValues();
        }

        if (pcdsList == null) {
            // The first map contents use sensor 2, the same sensor as the temperature panel's
            // listener, and no panel is highlighted for it.
            requestPCDData(2, "1H");
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Clears the host map first, so old markers disappear even if the request then fails; onError
     * does nothing and the map stays empty. On success the list is cached in pcdsList and passed
     * to MainActivity.plotPCDs.
     */
    private void requestPCDData(int sensor, String interval){
        if (((MainActivity) getActivity()).map != null){
            ((MainActivity) getActivity()).map.clear();
        }
        PCDService.getPCDs(getContext(), sensor, interval, new PCDService.Callback() {
            @Override
            public void onResponse(ArrayList<PCD> list) {
                pcdsList = list;
                ((MainActivity) getActivity()).plotPCDs(pcdsList);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setValues() {
        // Assumes weather is non-null; both callers run only after it has been set.
        txtUpdate.setText("Última atualização: " + this.weather.getInfoDate());

        // Only the text before the first space is kept, and a degree sign is added: a value whose
        // first word is "21.5" shows as "21.5º". A string with no space is kept whole.
        txtTemp.setText(this.weather.getCurrentTemperature().split(" ")[0] + "º");
        txtTempMin.setText(this.weather.getMinTemperature().split(" ")[0] + "º");
        txtTempMax.setText(this.weather.getMaxTemperature().split(" ")[0] + "º");
        txtHumidity.setText(this.weather.getHumidity());
        txtWind.setText(this.weather.getWindSpeed());
        txtPressure.setText(this.weather.getPressure());
        txtRadioation.setText(this.weather.getRadiovity());
    }
}
