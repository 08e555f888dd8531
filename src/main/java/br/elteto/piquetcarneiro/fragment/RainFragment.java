/*
 * Shows rain totals from MainActivity's weather and animates radar frames as a ground overlay on
 * the activity's map. startAnimation draws the radar circle, asks RadarService for time-stamp keys
 * mapped to image URLs, and starts a one-second loop on a Handler. requestImages sorts the time
 * stamps, loads each image through ImageHelper and stores it in hashMap under its position in time
 * order. On each tick, setOverlay removes the earlier overlays and draws the frame at
 * currentImgKey. MainActivity calls stopAnimation on every page change to end the loop.
 */
package br.elteto.piquetcarneiro.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.elteto.piquetcarneiro.MainActivity;
import br.elteto.piquetcarneiro.R;
import br.elteto.piquetcarneiro.helper.ImageHelper;
import br.elteto.piquetcarneiro.helper.MapHelper;
import br.elteto.piquetcarneiro.service.RadarService;
import br.elteto.piquetcarneiro.util.RADAR;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class RainFragment extends Fragment {

    @BindView(R.id.txtRainLastHour) TextView txtRainLastHour;
    @BindView(R.id.txtRainSinceMidnight) TextView txtRainSinceMidnight;
    @BindView(R.id.txtRadarDate) TextView txtDate;
    /**
     * Position in time order mapped to a one-entry map of time-stamp text to image. Created on the
     * first start and cleared whenever a new list arrives; frames are added as their images load,
     * in any order.
     */
    private LinkedHashMap<Integer, HashMap<String, BitmapDescriptor>> hashMap;
    private HashMap<String, String> list;
    private Runnable runnable;
    private Handler handler;
    /**
     * Position among the sorted keys of hashMap of the next frame to draw; wraps to 0 after the
     * last.
     */
    private int currentImgKey;
    /**
     * Every overlay setOverlay has added; each tick removes them all from the map before adding
     * the next one.
     */
    private ArrayList<GroundOverlay> overlayArray;

    public static RainFragment newInstance() {
        RainFragment fragment = new RainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rain, container, false);

        ButterKnife.bind(this, view);

        overlayArray = new ArrayList<>();

        // The texts are set only when the view is created; weather that arrives later does not
        // update them.
        if (((MainActivity)getActivity()).weather != null) {
            txtRainLastHour.setText("Choveu na última hora: " + ((MainActivity)getActivity()).weather.getPluviosity());
            txtRainSinceMidnight.setText("Choveu desde meia-noite: " + ((MainActivity)getActivity()).weather.getAccumulatedPluviosity());
        }
        else {
            txtRainLastHour.setText(R.string.noInfoComplete);
            txtRainSinceMidnight.setText(R.string.noInfoComplete);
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
     * removeCallbacks on a null handler throws, and the empty catch absorbs it, so stopping before
     * any start does nothing. Once the pending tick is removed, nulling both fields lets the next
     * start build fresh ones.
     */
    public void stopAnimation() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {}
        handler = null;
        runnable = null;
    }

    public void startAnimation() {

        // Drawn once per start on the activity's map, which must be ready; plotRadar is only
        // reached once it is.
        MapHelper.drawCircle(((MainActivity)getActivity()).map, new LatLng(RADAR.LAT_CENTER_S, RADAR.LON_CENTER_S), RADAR.RADIUS_S);

        // The reply arrives asynchronously; the loop below starts now and idles until frames are
        // stored.
        RadarService.getData(getContext(), RADAR.TYPE.S, RADAR.PRODUCT.PCAPPI, RADAR.SUBPRODUCT._03000, "12", new RadarService.Callback() {
            @Override
            public void onResponse(HashMap<String, String> list) {
                requestImages(list);
            }

            // On error no frames are loaded, and the loop keeps ticking with nothing to draw.
            @Override
            public void onError() {

            }
        });

        // Shows "--" until the first frame is drawn.
        txtDate.setText("--");
        if (hashMap == null) hashMap = new LinkedHashMap<>();
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                // Ticks with no frames only reschedule. With three frames the index runs 0, 1, 2,
                // 0.
                if (hashMap != null && hashMap.size() != 0) {
                    setOverlay();
                    currentImgKey += 1;
                    if (currentImgKey >= hashMap.size()) currentImgKey = 0;
                }

                // Reschedules itself every second until stopAnimation removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    private void requestImages(HashMap<String, String> list) {

        // Old frames are dropped before the new ones load, so ticks draw nothing while they
        // reload.
        hashMap.clear();

        if (list != null && list.size() != 0) {

            Iterator iterator = list.keySet().iterator();
            DateFormat f = new SimpleDateFormat("HH:mm dd-MM-yyyy");
            ArrayList<Date> dates = new ArrayList<>(list.size());

            while (iterator.hasNext()) {
                String date = iterator.next().toString();

                // Keys with seconds in the time part use a different format
                int segundos = date.split(" ")[0].split(":").length;
                // Splitting the time part before the first space on ":" gives two pieces for
                // "14:05" and three for "14:05:30". Once switched, f keeps the seconds pattern for
                // the remaining keys and for the lookups below.
                if (segundos > 2) {
                    f = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
                }

                try {
                    Date parsedDate = f.parse(date);
                    dates.add(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Oldest first, so frame key 0 is the earliest time.
            Collections.sort(dates, new Comparator<Date>() {
                @Override
                public int compare(Date d1, Date d2) {
                    return d1.compareTo(d2);
                }
            });

            int i = 0;
            for (Date d : dates) {
                // The URL is found by formatting each date back with f, the formatter last chosen
                // above, to rebuild the key text.
                String url = list.get(f.format(d));
                // Each image is requested at 600 by 600 with its position i as key. Callbacks may
                // arrive in any order, which setOverlay undoes by sorting keys.
                ImageHelper.requestBitmap(getActivity(), i, f.format(d), url, 600, 600, new ImageHelper.Callback() {
                    @Override
                    public void onResponse(Integer key, HashMap<String, Bitmap> hm) {

                        String date = hm.keySet().iterator().next();
                        BitmapDescriptor bmd = BitmapDescriptorFactory.fromBitmap(hm.get(date));

                        HashMap<String, BitmapDescriptor> hashMap = new HashMap<>(2);
                        hashMap.put(date, bmd);

                        // The qualified name reaches the field, which the local variable of the
                        // same name shadows.
                        RainFragment.this.hashMap.put(key, hashMap);
                    }

                    @Override
                    public void onError() {

                    }
                });
                i++;
            }
        }
    }

    private void setOverlay() {
        // Frames arrive one by one, and one that fails never does. A position past the frames
        // that have arrived draws nothing.
        if (currentImgKey < hashMap.size()) {

            // The keys are copied and sorted on every tick so that currentImgKey counts positions
            // in time order, not arrival order; keys stored as 2, 0, 1 sort to 0, 1, 2.
            ArrayList<Integer> sortedKeys = new ArrayList<>(hashMap.size());
            
            Iterator iteratorMap = hashMap.keySet().iterator();
            while (iteratorMap.hasNext()) {
                sortedKeys.add((Integer) iteratorMap.next());
            }

            // Removing earlier overlays first keeps only one frame visible.
            for (GroundOverlay o : overlayArray) {
                o.remove();
            }
            
            Collections.sort(sortedKeys);

            HashMap<String, BitmapDescriptor> hm = hashMap.get(sortedKeys.get(currentImgKey));
            if (hm.keySet().iterator().hasNext()) {
                txtDate.setText(hm.keySet().iterator().next());
            }
            // The image of the single entry.
            BitmapDescriptor bmd = hm.get(hm.keySet().iterator().next());

            GroundOverlayOptions options = new GroundOverlayOptions()
                    .image(bmd)
                    .positionFromBounds(RADAR.BOUNDS_S);
            GroundOverlay overlay = ((MainActivity)getActivity()).map.addGroundOverlay(options);
            overlayArray.add(overlay);
        }
    }
}
