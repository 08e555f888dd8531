/*
 * Fetches current conditions for a fixed code and maps them to a Weather object. getWeather sends
 * a GET request on a shared queue. The response is first screened by isValidInfo, which counts the
 * fields that isNoInfo flags as short markers, and it is rejected when too many are flagged.
 * Otherwise every text field is copied as a string, and id, county id and coordinates are read as
 * numbers with a string fallback. Each failing stage reports onError with its own message: "No
 * info", "Error Set Values", "Error Cast JSON" or "Error Volley".
 */
package br.elteto.piquetcarneiro.service;

import android.content.Context;

import br.elteto.piquetcarneiro.model.Weather;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherService {

    //region Interface
    public interface Callback {
        /**
         * erro is a fixed stage label, not the underlying exception text.
         */
        void onResponse(Weather weather);
        void onError(String erro);
    }
    //endregion

    // One queue for every call, so that its dispatcher threads start once.
    private static RequestQueue queue;

    /**
     * synchronized guards the lazy creation of the shared queue; the request completes later
     * through Volley's response delivery.
     */
    public static synchronized void getWeather(final Context ctx, final Callback callback){
        String Url = "http://mobile.elteto.br/tempo/tempoAgora.php?codigo=2310902";

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response is parsed again from its own text, giving a separate
                            // object; a JSONException here ends in "Error Cast JSON".
                            JSONObject jsonWeather = new JSONObject(response.toString());

                            // Failing the marker screen stops here, before any Weather is built.
                            if(!isValidInfo(jsonWeather)){
                                callback.onError("No info");
                            }else {
                                Weather weather = new Weather();
                                try {
                                    weather.setCode(2310902);
                                    // Every text field is required: a missing key throws
                                    // JSONException, which the catch below reports as "Error Set
                                    // Values", and no Weather is delivered.
                                    weather.setName(jsonWeather.getString("nome"));
                                    weather.setImage(jsonWeather.getString("imagem"));
                                    weather.setCurrentTemperature(jsonWeather.getString("temperatura"));
                                    weather.setMinTemperature(jsonWeather.getString("temperatura_min"));
                                    weather.setMaxTemperature(jsonWeather.getString("temperatura_max"));
                                    weather.setHumidity(jsonWeather.getString("umidade"));
                                    weather.setMinHumidity(jsonWeather.getString("umidade_min"));
                                    weather.setMaxHumidity(jsonWeather.getString("umidade_max"));
                                    weather.setWindSpeed(jsonWeather.getString("vento_vel"));
                                    weather.setMinWindSpeed(jsonWeather.getString("vento_vel_min"));
                                    weather.setMaxWindSpeed(jsonWeather.getString("vento_vel_max"));
                                    weather.setWindDirection(jsonWeather.getString("vento_dir"));
                                    weather.setPluviosity(jsonWeather.getString("chuva"));
                                    weather.setAccumulatedPluviosity(jsonWeather.getString("chuva_acum"));
                                    weather.setPressure(jsonWeather.getString("pressao"));
                                    weather.setMinPressure(jsonWeather.getString("pressao_min"));
                                    weather.setMaxPressure(jsonWeather.getString("pressao_max"));
                                    weather.setRadiovity(jsonWeather.getString("rad"));
                                    weather.setMinRadioativy(jsonWeather.getString("rad_min"));
                                    weather.setMaxRadiotivy(jsonWeather.getString("rad_max"));
                                    weather.setInfoDate(jsonWeather.getString("atualizacao"));
                                    weather.setBackgroundImage(jsonWeather.getString("img_fundo"));

                                    // These reads expect numeric values; if any of them fails, the
                                    // fallback below runs, so values set before the failure can be
                                    // overwritten.
                                    try {
                                        weather.setId(jsonWeather.getLong("codigo"));
                                        weather.setCountyId(jsonWeather.getLong("codigo"));
                                        weather.setLatitude(jsonWeather.getDouble("latitude"));
                                        weather.setLongitude(jsonWeather.getDouble("longitude"));
                                    }catch (JSONException e1){
                                        // With no numeric code, id and county id fall back to the
                                        // same fixed code the request uses.
                                        weather.setId(2310902L);
                                        weather.setCountyId(2310902L);
                                        // A coordinate equal to "S.I" is skipped and keeps the
                                        // Weather default. Any other text must parse as a double,
                                        // or the NumberFormatException reaches the outer catch as
                                        // "Error Set Values".
                                        if(!jsonWeather.getString("latitude").equals("S.I")){
                                            weather.setLatitude(Double.parseDouble(jsonWeather.getString("latitude").toString()));
                                        }
                                        if(!jsonWeather.getString("longitude").equals("S.I")) {
                                            weather.setLongitude(Double.parseDouble(jsonWeather.getString("longitude").toString()));
                                        }
                                    }

                                    callback.onResponse(weather);

                                }catch (Exception e2){
                                    callback.onError("Error Set Values");
                                    e2.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            callback.onError("Error Cast JSON");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError("Error Volley");
            }
        });
        // The queue is created only once, after the first request is built.
        if (queue == null) queue = Volley.newRequestQueue(ctx);
        queue.add(request);
    }

    //Verificando se não possui infomações
    public static boolean isValidInfo(JSONObject jsonObject){
        // Checks 22 fields one by one and counts those that isNoInfo flags. The object passes
        // while at most 9 are flagged, so 9 flags return true and 10 return false.
        int countError = 0;
        try {
            if(isNoInfo(jsonObject.getString("nome"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("imagem"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("temperatura"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("temperatura_min"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("temperatura_max"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("umidade"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("umidade_min"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("umidade_max"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("vento_vel"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("vento_vel_min"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("vento_vel_max"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("vento_dir"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("chuva"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("chuva_acum"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("pressao"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("pressao_min"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("pressao_max"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("rad"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("rad_min"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("rad_max"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("atualizacao"))){
                countError++;
            }
            if(isNoInfo(jsonObject.getString("img_fundo"))){
                countError++;
            }
        } catch (JSONException e) {
            // A missing key throws and stops the count where it stood, so the verdict rests only
            // on the fields checked before it; an object without nome passes with a count of zero.
            e.printStackTrace();
        }

        return (countError > 9) ? false : true;
    }

    /**
     * Ignoring case, flags a value that contains an s or an n, also contains an i, and is shorter
     * than five characters. "S.I." and "Nil" give true, "s.i.a." fails on length, and "25.3" has
     * no i. A null argument throws NullPointerException from toLowerCase.
     */
    public static boolean isNoInfo(String condition){
        //short markers such as s.i | s.i. | n.i
        boolean startNoInfo = (condition.toLowerCase().contains("s") || condition.toLowerCase().contains("n")) && condition.toLowerCase().contains("i") && condition.length() < 5;

        return startNoInfo;
    }

}
