package br.elteto.piquetcarneiro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import weatherstub.WeatherServer;

/**
 * Starts the weather services' replacement on a copy of its data, points the app's requests at it
 * through the JVM's proxy setting, and runs the main looper while the app waits on replies.
 */
public final class Stubbed {

    public static WeatherServer server;
    /** The copy of stubs/server/data that the server reads; a test may change it. */
    public static Path data;

    public static void start() throws IOException {
        if (server != null) server.stop();
        data = Files.createTempDirectory("weather-data");
        Path source = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        server = new WeatherServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a second of real time, so that replies in flight arrive. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Volley's network threads alive now: each request queue starts four and keeps them. */
    public static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static <T> List<T> items(GoogleMap map, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object item : map.getItems()) {
            if (type.isInstance(item)) result.add(type.cast(item));
        }
        return result;
    }
}
