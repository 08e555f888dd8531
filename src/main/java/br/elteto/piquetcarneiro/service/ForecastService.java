/*
 * Fetches a multi-day forecast for the fixed code 2310902 and hands the caller a list of Forecast
 * objects sorted by date. getForecast builds a Volley GET request and sends it on a queue that is
 * shared across calls and created from the first Context passed in. The success listener walks
 * each date key of the returned object and builds one Forecast per key, with getDataPeriod filling
 * its five periods. It then sorts the list and passes it to Callback.onResponse. A JSON error
 * while parsing, or a network error, goes to Callback.onError instead.
 */
package br.elteto.piquetcarneiro.service;

import android.content.Context;
import android.util.Log;

import br.elteto.piquetcarneiro.model.Forecast;
import br.elteto.piquetcarneiro.model.ForecastPeriod;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastService {

    //region Interface
    public interface Callback{
        /**
         * Results arrive through Volley's response delivery, which by default runs on the main
         * thread; onError receives either a short fixed message or the Volley error's text.
         */
        void onResponse(ArrayList<Forecast> forecasts);
        void onError(String error);
    }
    //endregion

    // One queue for every call, so that its dispatcher threads start once.
    private static RequestQueue queue;

    /**
     * synchronized guards the lazy creation of the shared queue; the request itself runs
     * asynchronously, so this method returns before either callback fires.
     */
    public static synchronized void getForecast(final Context ctx, final Callback callback){
        String url = "http://mobile.elteto.br/app/servico/previsao-numerica/getPrevisaoMunicipioIntervaloData?codMun=2310902";
        if (queue == null) queue = Volley.newRequestQueue(ctx);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            ArrayList<Forecast> forecastList = new ArrayList<>();
                            // The loop count comes from result.length() while the keys come from
                            // this iterator, so each pass consumes one date key; JSONObject key
                            // order is not guaranteed, which is why the list is sorted afterwards.
                            Iterator<String> iterator = result.keys();
                            for (int i = 0; i < result.length(); i++) {
                                Forecast forecastDay = new Forecast();
                                String date = iterator.next();
                                // Each date maps to a nested object that is read as text and
                                // parsed again, so a value that is not object text throws
                                // JSONException and ends the whole parse.
                                JSONObject data = new JSONObject(result.getString(date));
                                // The id is the 1-based position written in front of the code: the
                                // first key gives "1"+"2310902" = 12310902 and the tenth gives
                                // 102310902; the result still fits in an int up to position 214.
                                String idString = String.valueOf(i+1) + "2310902";

                                forecastDay.setId(Integer.parseInt(idString));
                                forecastDay.setCode(2310902);
                                forecastDay.setDate(date);
                                // Each named sub-object must exist, or the throw here loses the
                                // whole list; a missing field inside a sub-object only leaves that
                                // one period partly filled.
                                forecastDay.setDay(ForecastService.getDataPeriod("Manhã", data.getJSONObject("dia")));
                                forecastDay.setDawn(ForecastService.getDataPeriod("Madrugada", data.getJSONObject("madrugada")));
                                forecastDay.setMorning(ForecastService.getDataPeriod("Manhã", data.getJSONObject("manha")));
                                forecastDay.setAfternoon(ForecastService.getDataPeriod("Tarde", data.getJSONObject("tarde")));
                                forecastDay.setNight(ForecastService.getDataPeriod("Noite", data.getJSONObject("noite")));
                                forecastList.add(forecastDay);
                            }
                            // Keys are compared as yyyy-MM-dd dates, so the list comes out oldest
                            // first whatever order the keys were iterated in.
                            Collections.sort(forecastList, new Comparator<Forecast>() {
                                @Override
                                public int compare(Forecast o1, Forecast o2) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                                    Date data1 = null;
                                    Date data2 = null;
                                    try {
                                        data1 = formatter.parse(o1.getDate());
                                        data2 = formatter.parse(o2.getDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    return data1.compareTo(data2);
                                }
                            });
                            callback.onResponse(forecastList);
                        } catch (JSONException e) {
                            // Only JSONException is caught here, and the caller then gets onError
                            // and no list.
                            Log.e("Volley", "Error JSON");
                            callback.onError("Error JSON");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP status failures arrive here with the VolleyError's
                // string form as the message.
                callback.onError(error.toString());
            }
        });
        queue.add(request);
    }

    /**
     * Copies one period object into a ForecastPeriod tagged with the given turn label. Fields are
     * set in the order read, so if a key is missing or has the wrong type, the exception is logged
     * and every field from that key on keeps its default. The partly filled object is still
     * returned rather than null.
     */
    public static ForecastPeriod getDataPeriod(String turn, JSONObject jsonData){
        ForecastPeriod forecastPeriod = new ForecastPeriod();
        try {
            forecastPeriod.setTurn(turn);
            forecastPeriod.setCode(jsonData.getInt("codigo"));
            forecastPeriod.setTurnStart(jsonData.getString("rodadaIni"));
            forecastPeriod.setTurnEnd(jsonData.getString("rodadaFim"));
            forecastPeriod.setModel(jsonData.getString("modelo"));
            forecastPeriod.setAreaType(jsonData.getInt("tipoArea"));
            forecastPeriod.setArea(jsonData.getLong("area"));
            forecastPeriod.setDateStart(jsonData.getString("dataIni"));
            forecastPeriod.setDateEnd(jsonData.getString("dataFim"));
            forecastPeriod.setTemperatureMin(jsonData.getDouble("temperaturaMin"));
            forecastPeriod.setTemperatureMax(jsonData.getDouble("temperaturaMax"));
            forecastPeriod.setPrecipitationAccumulated(jsonData.getDouble("precipitacaoAcumulada"));
            forecastPeriod.setPrecipitationMin(jsonData.getDouble("precipitacaoMin"));
            forecastPeriod.setPrecipitationMax(jsonData.getDouble("precipitacaoMax"));
            forecastPeriod.setWindSpeedMin(jsonData.getDouble("ventoVelMin"));
            forecastPeriod.setWindSpeedMax(jsonData.getDouble("ventoVelMax"));
            forecastPeriod.setWindDirection(jsonData.getString("ventoDirecao"));
            forecastPeriod.setCoverCloudsMin(jsonData.getString("coberturaNuvensMin"));
            forecastPeriod.setCoverCloudsMax(jsonData.getString("coberturaNuvensMax"));
            forecastPeriod.setHumidityMin(jsonData.getDouble("umidadeRelativaMin"));
            forecastPeriod.setHumidityMax(jsonData.getDouble("umidadeRelativaMax"));
            forecastPeriod.setRadioativyUv(jsonData.getDouble("radiacaoUv"));

            // Description text and image name sit one level down, inside the descricao object.
            JSONObject objDesc = jsonData.getJSONObject("descricao");
            forecastPeriod.setDescription(objDesc.getString("descricao"));
            forecastPeriod.setImgDescription(objDesc.getString("img"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return forecastPeriod;
    }
}
