// Stand-in for the weather services (current weather, forecast, station readings, radar images),
// which can't be reached from here: a small HTTP server on 127.0.0.1 that answers the app's
// requests from the files in its data folder and the request's parameters. The app keeps its own
// URLs; the JVM's proxy setting (http.proxyHost, http.proxyPort) sends them here, and the server
// answers by path whatever host was asked. The files are read again on every request.
// Alone: java stubs/server/weatherstub/WeatherServer.java [port] [data folder]
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class WeatherServer {

    /**
     * DAY names a day key in the forecast and radar replies; TIME is the date-time form of
     * forecast periods, reading dates and the dataIni and dataFim parameters.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The hours each forecast period covers. */
    private static final Map<String, int[]> PERIODS = new LinkedHashMap<>();

    static {
        // Keyed by the forecast's periodo column. A period not listed here makes PERIODS.get
        // return null, and the NullPointerException becomes a 400 reply.
        PERIODS.put("dia", new int[]{0, 24});
        PERIODS.put("madrugada", new int[]{0, 6});
        PERIODS.put("manha", new int[]{6, 12});
        PERIODS.put("tarde", new int[]{12, 18});
        PERIODS.put("noite", new int[]{18, 24});
    }

    private final HttpServer server;
    private final Path data;

    public WeatherServer(int port, Path data) throws IOException {
        this.data = data;
        // It listens on loopback only. Port 0 lets the system choose, and getPort then reports the
        // port it chose.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // A cached pool lets requests run at once. Handlers share no mutable state and only read
        // files.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        // Defaults are port 8089 and the data folder relative to the working directory.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        new WeatherServer(port, data);
        System.out.println("Weather services' replacement on 127.0.0.1:" + port + ", data from " + data);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            // Paths are matched by suffix or substring and the host is ignored. The first branch
            // that matches wins.
            if (path.endsWith("/tempo/tempoAgora.php")) {
                body = json(weather(query.get("codigo")));
            } else if (path.endsWith("/getPrevisaoMunicipioIntervaloData")) {
                body = json(forecast(query.get("codMun")));
            } else if (path.endsWith("/dados-mapa-elteto")) {
                body = json(readings(query));
            } else if (path.contains("/listarImagens/")) {
                // 15 is the length of "/listarImagens/". The rest must be RADAR/PRODUCT; with no
                // second part, parts[1] throws and the reply is 400.
                String[] parts = path.substring(path.indexOf("/listarImagens/") + 15).split("/");
                // The Host header is echoed into the list's path, so image requests go to the same
                // host the app asked for.
                String host = exchange.getRequestHeaders().getFirst("Host");
                body = json(radarList(host, parts[0], parts[1], query));
            } else if (path.contains("/radar/imagens/")) {
                // 15 is also the length of "/radar/imagens/".
                body = Files.readAllBytes(frame(path.substring(path.indexOf("/radar/imagens/") + 15)));
                type = "image/png";
            } else {
                // Unknown paths share the 404 handling of missing data files.
                throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException e) {
            status = 404;
            body = json(message("not found: " + path));
        } catch (RuntimeException e) {
            status = 400;
            body = json(message("bad request: " + e));
        }
        // type becomes image/png only once the frame was read, so error bodies are always sent as
        // JSON.
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Municipality code's current conditions, from weather/CODE.properties, updated on the hour. */
    private Map<String, Object> weather(String code) throws IOException {
        // With no codigo parameter the code is the string "null", so weather/null.properties is
        // looked up.
        Properties values = properties("weather", code + ".properties");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("codigo", code);
        // Properties come out in no set order after codigo. An atualizacao in the file is
        // overwritten below.
        for (String key : values.stringPropertyNames()) result.put(key, values.getProperty(key));
        // For example, a request at 14:37 reports the current date with 14:00.
        result.put("atualizacao", LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        return result;
    }

    /**
     * Municipality code's forecast from forecast/CODE.csv: a row a day (0 today, 1 tomorrow, ...)
     * and period, the header naming the keys. Days come out in the file's order.
     */
    private Map<String, Object> forecast(String code) throws IOException {
        // The run start and end are both today's midnight.
        String run = LocalDate.now().atStartOfDay().format(TIME);
        Map<String, Object> days = new LinkedHashMap<>();
        for (Map<String, Object> row : csv(file("forecast", code + ".csv"))) {
            // dia must parse as an integer. A text cell makes the cast throw, which gives 400. For
            // example, dia 1 dates the row tomorrow.
            LocalDate date = LocalDate.now().plusDays(((Number) row.remove("dia")).longValue());
            String period = (String) row.remove("periodo");
            Map<String, Object> values = new LinkedHashMap<>();
            // A code that is not a number throws NumberFormatException, so the reply is 400.
            values.put("codigo", Integer.valueOf(code));
            values.put("rodadaIni", run);
            values.put("rodadaFim", run);
            values.put("area", Long.valueOf(code));
            values.put("dataIni", date.atStartOfDay().plusHours(PERIODS.get(period)[0]).format(TIME));
            // For example, manha on day 0 runs from today 06:00:00 to 11:59:59. The end is one
            // second before the period's last hour.
            values.put("dataFim", date.atStartOfDay().plusHours(PERIODS.get(period)[1]).minusSeconds(1).format(TIME));
            Map<String, Object> description = new LinkedHashMap<>();
            // descricao and img move into a nested object. The columns removed above are not
            // copied again by putAll.
            description.put("descricao", row.remove("descricao"));
            description.put("img", row.remove("img"));
            values.putAll(row);
            values.put("descricao", description);
            @SuppressWarnings("unchecked")
            Map<String, Object> day = (Map<String, Object>) days.computeIfAbsent(date.format(DAY), d -> new LinkedHashMap<String, Object>());
            day.put(period, values);
        }
        return days;
    }

    /**
     * The stations of the municipality (stations.csv) with each one's latest reading of the sensor
     * inside [dataIni, dataFim]. readings.csv holds a day of hourly values a station and sensor,
     * the same every day; an empty value is an hour without a reading.
     */
    private List<Object> readings(Map<String, String> query) throws IOException {
        // Both bounds are required in TIME form; otherwise parsing throws and the reply is 400.
        LocalDateTime start = LocalDateTime.parse(query.get("dataIni"), TIME);
        LocalDateTime end = LocalDateTime.parse(query.get("dataFim"), TIME);
        Map<Object, String[]> hourly = new LinkedHashMap<>();
        for (Map<String, Object> row : csv(file("readings.csv"))) {
            if (row.get("sensor").toString().equals(query.get("sensor"))) {
                // The limit -1 keeps trailing empty hours, so the array keeps its index by hour. A
                // later row for the same station and sensor replaces an earlier one.
                hourly.put(row.get("estacao"), row.get("valores").toString().split(" ", -1));
            }
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> station : csv(file("stations.csv"))) {
            // The municipio column is compared as text, then taken out of the station and replaced
            // below by a nested object.
            if (!station.remove("municipio").toString().equals(query.get("municipio"))) continue;
            Map<String, Object> reading = null;
            // Keys match only when estacao and codigo parse to the same type, for example both
            // Long. A station with no row gets dado null.
            String[] values = hourly.get(station.get("codigo"));
            // Walks back hour by hour from dataFim truncated to the hour. With dataIni 10:30:00
            // and dataFim 13:45:00 it tries 13, 12 and 11, then stops, because 10:00 is before the
            // start.
            for (LocalDateTime t = end.truncatedTo(ChronoUnit.HOURS); values != null && !t.isBefore(start); t = t.minusHours(1)) {
                String value = values[t.getHour()];
                if (!value.isEmpty()) {
                    reading = new LinkedHashMap<>();
                    // A cell that is not a number throws, so the reply is 400.
                    reading.put("valor", Double.valueOf(value));
                    reading.put("data", t.format(TIME));
                    break;
                }
            }
            Map<String, Object> institution = new LinkedHashMap<>();
            // The flat instituicao and uf columns become nested objects, as the reply's shape
            // requires.
            institution.put("nome", station.remove("instituicao"));
            Map<String, Object> municipality = new LinkedHashMap<>();
            municipality.put("uf", station.remove("uf"));
            station.put("instituicao", institution);
            station.put("municipio", municipality);
            Map<String, Object> sensor = new LinkedHashMap<>();
            // sensor must be an integer.
            sensor.put("codigo", Integer.valueOf(query.get("sensor")));
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("estacao", station);
            element.put("sensor", sensor);
            element.put("dado", reading);
            result.add(element);
        }
        return result;
    }

    /**
     * The newest frames of a radar's product and item, at most nimg of them from the last tempo
     * hours, newest first. radar/RADAR_PRODUCT_ITEM_K.png are its images, taken in turn;
     * radar/radar.properties gives the minutes between frames and the pattern of their datahora.
     */
    private Map<String, Object> radarList(String host, String radar, String product, Map<String, String> query) throws IOException {
        // minutos must be a positive integer. A value of 0 divides by zero below, giving 400.
        Properties settings = properties("radar", "radar.properties");
        int minutes = Integer.parseInt(settings.getProperty("minutos"));
        int images = images(radar + "_" + product + "_" + query.get("item"));
        // For example, nimg 20, tempo 2 and 10 minutes give min(20, 120 / 10) = 12 frames.
        int count = Math.min(Integer.parseInt(query.get("nimg")), Integer.parseInt(query.get("tempo")) * 60 / minutes);
        LocalDateTime newest = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        // Rounds down to a multiple of the interval: 14:37 with 10 minutes becomes 14:30.
        newest = newest.minusMinutes(newest.getMinute() % minutes);
        List<Object> frames = new ArrayList<>();
        // With no images for this radar, product and item, the list is empty.
        for (int i = 0; i < count && images > 0; i++) {
            LocalDateTime t = newest.minusMinutes((long) i * minutes);
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("dia", t.format(DAY));
            frame.put("img", t.format(DateTimeFormatter.ofPattern("HHmm")) + ".png");
            frame.put("datahora", t.format(DateTimeFormatter.ofPattern(settings.getProperty("datahora"))));
            frames.add(frame);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        // The path names /app/radar/imagens/, which the /radar/imagens/ branch of handle catches.
        // Joined with dia and img, it gives the name that frame parses.
        result.put("path", "http://" + host + "/app/radar/imagens/" + radar + "/" + product + "/" + query.get("item") + "/");
        result.put("result", frames);
        return result;
    }

    /** RADAR/PRODUCT/ITEM/yyyy-MM-dd/HHmm.png: the image whose turn that time is. */
    private Path frame(String name) throws IOException {
        String[] parts = name.split("/");
        String prefix = parts[0] + "_" + parts[1] + "_" + parts[2];
        // parts[3] is the day and parts[4] is HHmm.png. They are joined and parsed as one pattern,
        // so a malformed name throws and the reply is 400.
        LocalDateTime t = LocalDateTime.parse(parts[3] + parts[4], DateTimeFormatter.ofPattern("yyyy-MM-ddHHmm'.png'"));
        int images = images(prefix);
        if (images == 0) throw new NoSuchFileException(name);
        // Each time maps to the same image, and consecutive frames cycle. For example, with 10
        // minutes and 3 images, 00:20 on the epoch day gives 1200 / 60 / 10 % 3 = 2, so _2.png.
        // UTC is used only for this count.
        long turn = t.toEpochSecond(ZoneOffset.UTC) / 60 / Integer.parseInt(properties("radar", "radar.properties").getProperty("minutos")) % images;
        return file("radar", prefix + "_" + turn + ".png");
    }

    private Properties properties(String folder, String name) throws IOException {
        Properties values = new Properties();
        // A Reader is passed to load, so the file is read as UTF-8 rather than the ISO-8859-1 that
        // load uses for streams.
        try (Reader reader = Files.newBufferedReader(file(folder, name), StandardCharsets.UTF_8)) {
            values.load(reader);
        }
        return values;
    }

    private int images(String prefix) {
        int count = 0;
        while (Files.exists(data.resolve("radar").resolve(prefix + "_" + count + ".png"))) count++;
        return count;
    }

    private Path file(String first, String... more) throws NoSuchFileException {
        Path path = data.resolve(Paths.get(first, more));
        // A missing file becomes NoSuchFileException, which handle turns into 404.
        if (!Files.exists(path)) throw new NoSuchFileException(path.toString());
        return path;
    }

    /** A ';'-separated file with a header line; numbers become numbers, the rest text. */
    private static List<Map<String, Object>> csv(Path path) throws IOException {
        List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        // An empty file makes lines.get(0) throw, so the reply is 400. Rows with fewer cells than
        // the header throw too, and extra cells are ignored.
        String[] header = lines.get(0).split(";");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] cells = line.split(";", -1);
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                // "7" becomes Long, "-3.5" becomes Double, and "3." or "1e5" stay text.
                row.put(header[i], cells[i].matches("-?\\d+") ? (Object) Long.valueOf(cells[i])
                        : cells[i].matches("-?\\d+\\.\\d+") ? (Object) Double.valueOf(cells[i]) : cells[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Called before the try in handle, so a pair without '=' throws out of handle instead of
     * producing a 400. A repeated key keeps its last value.
     */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return result;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> result = new LinkedHashMap<>();
        // Errors are sent as an object with the single key erro.
        result.put("erro", text);
        return result;
    }

    private static byte[] json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder out, Object value) {
        // null is written as the literal null, and numbers use their toString.
        if (value == null || value instanceof Number) {
            out.append(value);
        } else if (value instanceof Map) {
            // The first entry opens with "{" and later ones with ","; if no entry was written, the
            // separator is still "{" and "{}" is written. Keys are always written as strings.
            String separator = "{";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                write(out, entry.getKey().toString());
                out.append(':');
                write(out, entry.getValue());
                separator = ",";
            }
            out.append(separator.equals("{") ? "{}" : "}");
        } else if (value instanceof List) {
            String separator = "[";
            for (Object item : (List<?>) value) {
                out.append(separator);
                write(out, item);
                separator = ",";
            }
            out.append(separator.equals("[") ? "[]" : "]");
        } else {
            // Any other value is written as a JSON string of its toString.
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }
}
