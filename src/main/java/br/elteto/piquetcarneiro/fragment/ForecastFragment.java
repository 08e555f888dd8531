/*
 * Shows up to three daily forecasts, each with weekday and date, maximum temperature and an icon,
 * and hands the first day to MainActivity for the map. requestData switches the view to a spinner,
 * loads the list once through ForecastService and keeps it in forecasts; later calls reuse it
 * without a new request. A failed load shows btnError, whose click calls requestData again.
 * setValues fills the rows and triggers plotForecast, so the host must be MainActivity with its
 * map ready.
 */
package br.elteto.piquetcarneiro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.elteto.piquetcarneiro.MainActivity;
import br.elteto.piquetcarneiro.R;
import br.elteto.piquetcarneiro.model.Forecast;
import br.elteto.piquetcarneiro.service.ForecastService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForecastFragment extends Fragment {

    @BindView(R.id.forecastProgress) ProgressBar progress;
    @BindView(R.id.forecastContent) LinearLayout viewContent;
    @BindView(R.id.btnError) Button btnError;
    @BindView(R.id.txtForecastDate1) TextView txtDate1;
    @BindView(R.id.txtForecastDate2) TextView txtDate2;
    @BindView(R.id.txtForecastDate3) TextView txtDate3;
    @BindView(R.id.imgForecast1) ImageView img1;
    @BindView(R.id.imgForecast2) ImageView img2;
    @BindView(R.id.imgForecast3) ImageView img3;
    @BindView(R.id.txtForecastTemp1) TextView txtTemp1;
    @BindView(R.id.txtForecastTemp2) TextView txtTemp2;
    @BindView(R.id.txtForecastTemp3) TextView txtTemp3;
    /**
     * Null until the first successful load; after that, requestData never fetches again.
     */
    private ArrayList<Forecast> forecasts;

    public static ForecastFragment newInstance() {
        ForecastFragment fragment = new ForecastFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forecast, container, false);

        ButterKnife.bind(this, view);
        // Retry path: after an error only this button is visible.
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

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
     * Needs the view bound, because its first lines touch bound views. MainActivity calls it when
     * page 1 is selected and no forecast is cached.
     */
    public void requestData() {
        viewContent.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        btnError.setVisibility(View.GONE);

        if (forecasts == null) {
            ForecastService.getForecast(getContext(), new ForecastService.Callback() {
                @Override
                public void onResponse(ArrayList<Forecast> response) {
                    progress.setVisibility(View.GONE);
                    viewContent.setVisibility(View.VISIBLE);
                    forecasts = response;
                    setValues();
                }

                @Override
                public void onError(String error) {
                    progress.setVisibility(View.GONE);
                    btnError.setVisibility(View.VISIBLE);
                }
            });
        } else {
            setValues();
        }
    }

    /**
     * Fills indexes 0 to 2. A day that the list lacks is skipped.
     */
    private void setValues() {

        formatAndSetDates(0, txtDate1, txtTemp1);
        formatAndSetDates(1, txtDate2, txtTemp2);
        formatAndSetDates(2, txtDate3, txtTemp3);

        setImg(0, img1);
        setImg(1, img2);
        setImg(2, img3);

        // Only day 0 goes to the map; an empty list leaves the map untouched.
        if (!forecasts.isEmpty()) ((MainActivity) getActivity()).plotForecast(forecasts.get(0));
    }

    private void formatAndSetDates(int index, TextView tvDate, TextView tvTemp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (forecasts.size() > index) {
            Forecast forecast = forecasts.get(index);
            // The maximum temperature is truncated by intValue, e.g. 28.9 shows as "28º".
            tvTemp.setText((forecasts.get(index)).getDay().getTemperatureMax().intValue() + "º");
            String strDate = forecast.getDate();
            try {
                Date date = formatter.parse(strDate);
                // Formats in the device's default locale as weekday abbreviation, day and month.
                SimpleDateFormat formatter1 = new SimpleDateFormat("EEE, dd/MM");
                String strDateFormat = formatter1.format(date);
                // Upper-cases only the first character, so "xyz, dd/MM" becomes "Xyz, dd/MM".
                tvDate.setText(strDateFormat.substring(0,1).toUpperCase() + strDateFormat.substring(1, strDateFormat.length()));
            } catch (ParseException e) {
                e.printStackTrace();
                // A date that does not parse as "yyyy-MM-dd" shows "--", while its temperature was
                // already set above.
                tvDate.setText("--");
            }
        }
    }

    private void setImg(int index, ImageView imgView) {
        // A day the list lacks leaves its image view as it was.
        if (forecasts.size() <= index) return;
        Forecast forecast = forecasts.get(index);

        // Same name-based drawable lookup as MainActivity uses for the map marker.
        int idImg = getResources().getIdentifier("br.elteto.piquetcarneiro:drawable/" + forecast.getDay().getImgDescription(),null,null);
        imgView.setImageResource(idImg);
    }
}
