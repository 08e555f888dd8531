package br.elteto.piquetcarneiro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class ImageHelper {

    //region Interface
    public interface Callback {
        void onResponse(Integer key, HashMap<String, Bitmap> image);
        void onError();
    }
    //endregion

    // One queue for every image, so that its dispatcher threads start once.
    private static RequestQueue queue;

    /**
     * Fetches one image, scaled to fit maxWidth x maxHeight. The key and the date come back with
     * it, so the caller can place each image whatever order the replies arrive in.
     */
    public static void requestBitmap(Context ctx, final Integer key, final String date, String url, int maxWidth, int maxHeight, final Callback callback) {
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        HashMap<String, Bitmap> image = new HashMap<>(1);
                        image.put(date, bitmap);
                        callback.onResponse(key, image);
                    }
                }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError();
                    }
                });
        if (queue == null) queue = Volley.newRequestQueue(ctx);
        queue.add(request);
    }

    /**
     * A dark rectangle of the bitmap's size, for white text to be read on.
     */
    public static Bitmap createRectangleBitmap(Bitmap bitmap, Context context) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawColor(Color.argb(220, 30, 60, 95));
        return output;
    }

    /**
     * Cuts the bitmap to a rounded rectangle and draws a border of the given colour round it.
     * Corners and border are in dips; zero keeps the bitmap's own square edges.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float cornerPx = cornerDips * density;
        float borderPx = borderDips * density;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, cornerPx, cornerPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (borderPx > 0) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderPx);
            canvas.drawRoundRect(rectF, cornerPx, cornerPx, paint);
        }
        return output;
    }
}
