/*
 * Fetches today's sensor readings for stations in a fixed municipality code and returns them as
 * PCD objects. getPCDs builds a time window from midnight today to now and requests a JSON array
 * on a queue shared across calls. Each entry that carries a data object becomes one PCD. Entries
 * that fail to parse are skipped one at a time, so the callback gets whatever parsed, possibly an
 * empty list.
 */
package br.elteto.piquetcarneiro.service;

import android.content.Context;

import br.elteto.piquetcarneiro.model.PCD;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCDService {

    //region Interface
    public interface Callback {
        /**
         * onError carries no detail, and onResponse may receive an empty list when nothing in the
         * response qualified.
         */
        void onError();
        void onResponse(ArrayList<PCD> data);
    }
    //endregion

    // One queue for every call, so that its dispatcher threads start once.
    private static RequestQueue queue;

    /**
     * codeSensor and pcdLimit are inserted into the query string as given, without URL encoding.
     */
    public static synchronized void getPCDs(final Context ctx, int codeSensor, String pcdLimit, final Callback callback) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateIni = formatter.format(Calendar.getInstance().getTime());
        // The second pattern puts a literal %20, the URL-encoded space, between date and time, so
        // dataFim reads as date%20HH:mm:ss. dataIni gets the same form by appending %2000:00:00 to
        // today's date. Both use the device's default time zone.
        formatter = new SimpleDateFormat("yyyy-MM-dd'%20'HH:mm:ss");
        String dateEnd = formatter.format(Calendar.getInstance().getTime());

        String Url = "http://api.elteto.br/rpc/pcd/dado-sensor/v1/dados-mapa-elteto?" +
                "sensor="+codeSensor+"&intervalo="+pcdLimit+"&dataIni="+dateIni+"%2000:00:00&dataFim="
                +dateEnd+"&municipio=2310902";
        if (queue == null) queue = Volley.newRequestQueue(ctx);

        final JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<PCD> array = new ArrayList<>(response.length());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Object objData = obj.get("dado");
                                // Entries whose dado is not an object, such as a JSON null for a
                                // station without a reading, are left out instead of being added
                                // with empty values.
                                if (objData instanceof JSONObject) {
                                    PCD data = new PCD();
                                    JSONObject station = obj.getJSONObject("estacao");
                                    data.setCode(station.getInt("codigo"));
                                    data.setCodeOrigin(station.getString("codigoOrigem"));
                                    data.setLatitude(station.getDouble("lat"));
                                    data.setLongitude(station.getDouble("lon"));
                                    data.setName(station.getString("nome"));
                                    data.setInstuition(station.getJSONObject("instituicao").getString("nome"));
                                    data.setUf(station.getJSONObject("municipio").getString("uf"));
                                    data.setCodeSensor(obj.getJSONObject("sensor").getString("codigo"));
                                    data.setValue(obj.getJSONObject("dado").getString("valor"));
                                    data.setDate(obj.getJSONObject("dado").getString("data"));
                                    array.add(data);
                                }
                            } catch (JSONException e) {
                                // The catch sits inside the loop, so one bad entry is dropped
                                // while the remaining entries are still read.
                                e.printStackTrace();
                            }
                        }
                        callback.onResponse(array);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures all collapse into a bare onError with no message.
                callback.onError();
            }
        });
        queue.add(request);
    }

}
