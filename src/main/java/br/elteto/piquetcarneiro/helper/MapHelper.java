/*
 * Static helpers for the map screen: a location permission check and request, a grey outline
 * circle, and a marker icon that prints a station's reading as text. checkPermission tests fine
 * location only, while requestPermission asks for coarse and fine together and skips the prompt
 * when fine location is already granted. getIconMarkerToPCD sizes a bitmap to the formatted value,
 * paints an ImageHelper background onto it and writes the value, or "S.I.", in white on top.
 */
package br.elteto.piquetcarneiro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;

import br.elteto.piquetcarneiro.model.PCD;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class MapHelper {

    /**
     * Request code passed to requestPermissions. The result reaches the activity's
     * onRequestPermissionsResult with this value, so it can be matched there.
     */
    public static final int PERMISSION_LOCATION_REQUEST_CODE = 0;

    public static boolean checkPermission(final Context context) {
        int permissionState = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity context) {
        // A null activity makes this a no-op.
        if(context != null) {
            if (!checkPermission(context)) {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_LOCATION_REQUEST_CODE);
            }
        }
    }

    /**
     * The radius is in meters, as CircleOptions defines it. The circle gets a 2-pixel grey
     * outline, and no fill color is set here.
     */
    public static void drawCircle(GoogleMap map, LatLng latLng, double radius){
        map.addCircle(new CircleOptions()
                .center(latLng).radius(radius)
                .strokeColor(Color.GRAY).strokeWidth(2));
    }

    public static BitmapDescriptor getIconMarkerToPCD(Context context, int index, PCD pcd){
        Bitmap bmp;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        // A null or non-numeric value gets a fixed 100x80 bitmap. Double.parseDouble then throws
        // again at the drawText call below, so "S.I." is drawn.
        if (pcd.getValue() == null){
            bmp = Bitmap.createBitmap(100, 80, conf);
        } else {
            try {
                // Width grows by 35 pixels for each character of the text drawn later: "12.34" has
                // 5 characters and gives a 175x80 bitmap, and zero becomes "0.0", which is 105
                // pixels wide.
                String strValue = Double.parseDouble(pcd.getValue()) == 0? "0.0" : String.format("%.2f", Float.parseFloat(pcd.getValue()));
                bmp = Bitmap.createBitmap(35 * strValue.length(), 80, conf);
            } catch (NumberFormatException e) {
                bmp = Bitmap.createBitmap(100, 80, conf);
            }
        }
        Canvas canvas = new Canvas(bmp);

        // paint defines the text color, stroke width and size
        Paint color = new Paint();
        color.setTextSize(50);
        color.setStyle(Paint.Style.FILL_AND_STROKE);
        color.setFakeBoldText(true);

        Bitmap bitmapWithRadius = ImageHelper.createRectangleBitmap(bmp, context);

        Bitmap rounded = ImageHelper.getRoundedCornerBitmap(bitmapWithRadius, Color.BLACK, 0, 0, context);

        // modify canvas
        canvas.drawBitmap(rounded, 0, 0, color );

        // Text starts at about one sixth of the width: 175 / 6.5 is 26.9, truncated to 26.
        int xPos = (int) (canvas.getWidth() / 6.5);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the middle row, which is 40 for an 80-pixel height.
        int yPos = (int) ((canvas.getHeight() / 2) - ((color.descent() + color.ascent()) / 2)) ;

        // The same Paint drew the background just above; white is set only now, so only the text
        // is drawn in white.
        color.setColor(Color.WHITE);

        try {
           canvas.drawText(Double.parseDouble(pcd.getValue()) == 0 ? "0.0" : String.format("%.2f", Float.parseFloat(pcd.getValue())), xPos, yPos, color);
        } catch (Exception e){
            canvas.drawText("S.I.", xPos, yPos, color);
        }

        // The descriptor wraps bmp, which now holds the background and the text drawn through the
        // canvas.
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

}
