/*
 * Drives MainActivity through pages 0, 1, 2 and back to 0, letting the main looper and real time
 * run between steps so network replies arrive. Each step then prints the checked radio label, each
 * visible non-empty text of the page, the camera and the map's items, and saves the whole window
 * as a PNG. It runs as a JUnit test only to get Robolectric's environment and asserts nothing.
 */
package br.elteto.piquetcarneiro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (README: the start command): the weather
 * services' replacement comes up, MainActivity opens, and each page in turn is printed, with what
 * the map stand-in holds, and drawn to target/screen-STEP.png. On page 0 each sensor tile is
 * tapped in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Tapped on step 0 only; after each tap the map's items are printed.
     */
    private static final int[] TILES = {R.id.humidityContent, R.id.windContent, R.id.radiationContent,
            R.id.pressureContent, R.id.tempContent};

    @Test
    public void start() throws Exception {
        Stubbed.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] pages = {0, 1, 2, 0};
        for (int step = 0; step < pages.length; step++) {
            int page = pages[step];
            activity.pager.setCurrentItem(page);
            // The radar page gets four seconds so several frames pass; the others get two.
            for (int second = 0; second < (page == 2 ? 4 : 2); second++) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (page == 2) System.out.println("radar frame: " + Stubbed.text(activity, R.id.txtRadarDate));
            }
            RadioButton checked = activity.findViewById(activity.radioGroup.getCheckedRadioButtonId());
            System.out.println("== page " + page + ", checked: " + checked.getText());
            // Asks the adapter for the fragment at this position in order to print its view tree.
            print(((Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, page)).getView());
            System.out.println("map camera: " + activity.map.getCameraPosition());
            for (Object item : activity.map.getItems()) System.out.println("map: " + item);
            for (int tile : step == 0 ? TILES : new int[0]) {
                activity.findViewById(tile).performClick();
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("tapped " + activity.getResources().getResourceEntryName(tile) + ", map: " + activity.map.getItems());
            }
            View window = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size; NATIVE graphics mode makes window.draw
            // produce real pixels.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            // The path is relative to the working directory; try-with-resources closes the file
            // even if compress throws.
            try (OutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Stubbed.server.stop();
    }

    /**
     * Walks the tree depth-first; an invisible view is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
