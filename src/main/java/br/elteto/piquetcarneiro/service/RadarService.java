/*
 * Lists the latest radar images for a given radar, product, item and period and returns their URLs
 * keyed by timestamp. getData builds the query URL, caps the image count at LIMIT_IMGS and sends
 * it on a lazily created shared queue. In the response it joins the base path with each item's day
 * and file name.
 */
package br.elteto.piquetcarneiro.service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarService {

    /**
     * Sent as nimg, the number of images the service is asked to list.
     */
    private static int LIMIT_IMGS = 10;
    /**
     * One queue for every call, so that its dispatcher threads start once.
     */
    private static RequestQueue queue;

    /**
     * onError carries no detail and covers network failures, empty results and malformed items
     * alike.
     */
    public interface Callback{
        void onResponse(HashMap<String, String> urls);
        void onError();
    }

    /**
     * The arguments go into the URL path and query without encoding, so they must already be in
     * the form the service accepts.
     */
    public static void getData(Context ctx, String radar, String product, String productItem, String period, final Callback callback){
        String url = "http://www.elteto.br/app/radar/animacao/servicos/listarImagens/" + radar + "/" + product + "?item=" + productItem + "&tempo=" + period + "&nimg=" + LIMIT_IMGS;
        if (queue == null) queue = Volley.newRequestQueue(ctx);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray array = response.getJSONArray("result");

                            // An empty result counts as a failure, so callers never receive an
                            // empty map.
                            if(array.length() == 0){
                                callback.onError();
                                return;
                            }

                            //Montando url e colocando no hashmap
                            HashMap<String, String> map = new HashMap<>(array.length());
                            JSONObject item;
                            String url;

                            try {
                                for (int i = 0; i < array.length(); i++) {
                                    item = (JSONObject) array.get(i);
                                    // Each URL is path + dia + "/" + img: path "p/", dia "d" and
                                    // img "x.png" give "p/d/x.png". path is read again from the
                                    // top-level object for every item.
                                    url = response.getString("path") + item.getString("dia") + "/" + item.getString("img");
                                    // Keyed by datahora, so a repeated timestamp keeps only the
                                    // last URL; HashMap gives no order, so callers must sort the
                                    // keys if they need sequence.
                                    map.put(item.getString("datahora"), url);
                                }

                                callback.onResponse(map);
                            }catch (Exception e){
                                // A failure on any item, including an element that is not an
                                // object, discards the whole map and reports onError.
                                callback.onError();
                            }
                        } catch (JSONException e) {
                            callback.onError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError();
            }
        });
        queue.add(request);
    }
}
