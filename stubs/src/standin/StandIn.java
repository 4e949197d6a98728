/*
 * StandIn: a small stand-in for the app's web service (the "/imt/ws/" token API, and the images
 * under "/imt/img/" as plain one-colour placeholders), used by the tests and for running the app
 * locally. It is NOT the real server: answers are computed from
 * stubs/seed.json plus the state kept in memory (users, devices, poll answers, ratings, banner
 * views, contact messages), following the wire contract of the project.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

public final class StandIn implements HttpHandler {
    public static final int PORT = 8089;
    public static final String KEY = "imt-ws-cifrado16";
    private static final String WS = "/imt/ws/";
    private static final String IMG = "/imt/img/";

    private static StandIn instance;
    private static HttpServer server;

    private JsonObject seed;
    /** e-mail (lower case) -> {usu_id, email, password, nombre, empresa, dispId} */
    private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
    private final List<String[]> devices = new ArrayList<String[]>();
    private final List<String[]> pollAnswers = new ArrayList<String[]>();
    private final List<String[]> ratings = new ArrayList<String[]>();
    private final List<String[]> bannerViews = new ArrayList<String[]>();
    private final List<String[]> contactMessages = new ArrayList<String[]>();
    private final List<String> requests = new ArrayList<String>();
    private int nextUser, nextDevice;

    private StandIn() {
    }

    /** Starts the server once per JVM (reusing it afterwards) and resets all state to the seed. */
    public static synchronized StandIn start() {
        if (instance == null) instance = new StandIn();
        instance.reset();
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot bind port " + PORT, e);
            }
            server.createContext("/imt/", instance);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return instance;
    }

    /** Stops the server (simulates "service down"); a later start() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + WS;
    }

    public static void main(String[] args) {
        start();
        System.out.println("StandIn running at " + baseUrl() + "  (images: http://127.0.0.1:" + PORT + "/imt/img/)");
    }

    // ---- read-only views of the kept state -----------------------------------------------------

    /** {nombre, empresa, email, telefono, comentario} */
    public synchronized List<String[]> contactMessages() { return copy(contactMessages); }
    /** {confId, usuId, contenido, conferencista, claridad, comentario} */
    public synchronized List<String[]> ratings() { return copy(ratings); }
    /** {usuId, bnnId, flag} */
    public synchronized List<String[]> bannerViews() { return copy(bannerViews); }
    /** one row per answer: {eveId, usuId, prgId, answer} */
    public synchronized List<String[]> pollAnswers() { return copy(pollAnswers); }
    /** {dsp_id, code, platform} */
    public synchronized List<String[]> devices() { return copy(devices); }
    /** e-mail -> usu_id */
    public synchronized Map<String, String> users() {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String[] u : users.values()) m.put(u[1], u[0]);
        return Collections.unmodifiableMap(m);
    }
    /** decrypted plain text of every request received, in order */
    public synchronized List<String> requests() { return Collections.unmodifiableList(new ArrayList<String>(requests)); }

    private static List<String[]> copy(List<String[]> l) {
        List<String[]> r = new ArrayList<String[]>();
        for (String[] a : l) r.add(a.clone());
        return Collections.unmodifiableList(r);
    }

    private synchronized void reset() {
        File f = new File(System.getProperty("standin.seed", "stubs/seed.json"));
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + f.getAbsolutePath(), e);
        }
        users.clear(); devices.clear(); pollAnswers.clear(); ratings.clear();
        bannerViews.clear(); contactMessages.clear(); requests.clear();
        nextUser = 1;
        nextDevice = 1;
        for (JsonElement e : seed.getAsJsonArray("usuarios")) {
            JsonObject u = e.getAsJsonObject();
            String id = s(u, "usu_id");
            users.put(s(u, "email").trim().toLowerCase(), new String[] {id, s(u, "email"), s(u, "password"), s(u, "nombre"), s(u, "empresa"), ""});
            nextUser = Math.max(nextUser, Integer.parseInt(id) + 1);
        }
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (raw.startsWith(IMG)) {
                image(ex, raw.substring(IMG.length()));
                return;
            }
            String plain = raw.startsWith(WS) && raw.length() > WS.length() ? decrypt(raw.substring(WS.length())) : null;
            JsonObject answer = plain == null ? null : answer(plain);
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    /** A PNG of one solid colour, told by the name, for an image name that the seed holds; else 404. */
    private void image(HttpExchange ex, String name) throws IOException {
        synchronized (this) {
            if (name.isEmpty() || !holds(seed, name)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        OutputStream os = ex.getResponseBody();
        png.writeTo(os);
        os.close();
    }

    private static boolean holds(JsonElement e, String value) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) if (holds(en.getValue(), value)) return true;
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) if (holds(c, value)) return true;
        } else if (e.isJsonPrimitive()) {
            return e.getAsString().equals(value);
        }
        return false;
    }

    /** Percent-decodes (keeping '+'), MIME-Base64-decodes and AES-decrypts a token; null if invalid. */
    static String decrypt(String token) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int i = 0; i < token.length(); i++) {
                char c = token.charAt(i);
                if (c == '%' && i + 2 < token.length()) {
                    b.write(Integer.parseInt(token.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    b.write(c);
                }
            }
            byte[] bytes = Base64.getMimeDecoder().decode(b.toByteArray());
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- services --------------------------------------------------------------------------------

    /** Computes the answer for one plain request; null means "unknown service" (HTTP 404). */
    synchronized JsonObject answer(String plain) {
        requests.add(plain);
        String[] p = plain.split("\\|", -1);
        switch (p[0]) {
            case "800": {
                String id = String.valueOf(nextDevice++);
                devices.add(new String[] {id, arg(p, 1), arg(p, 2)});
                JsonObject reg = ok("registro");
                reg.getAsJsonObject("registro").add("dispositivo", obj("dsp_id", id));
                return reg;
            }
            case "901": return wrap("preferencia", seed.get("preferencia"));
            case "902": {
                JsonObject r = new JsonObject();
                r.add("evento", find("eventos", "eve_id", seed.get("main_event").getAsString()));
                r.add("noticias", seed.get("noticias").deepCopy());
                r.add("banners", seed.get("banners").deepCopy());
                return r;
            }
            case "908": return wrap("eventos", seed.get("eventos"));
            case "904": {
                String eve = arg(p, 1), usu = arg(p, 2);
                JsonArray recs = list("recintos", "_eve", eve);
                JsonArray confs = list("conferencias", "_eve", eve);
                for (JsonElement e : confs) {
                    String conf = s(e.getAsJsonObject(), "conf_id");
                    e.getAsJsonObject().addProperty("usu_calif", rated(conf, usu) ? "1" : "0");
                }
                JsonObject r = new JsonObject();
                r.add("recinto", recs.size() > 0 ? recs.get(0) : new JsonObject());
                r.add("ponente", list("ponentes", "_eve", eve));
                r.add("conferencia", confs);
                return r;
            }
            case "905": return wrap("pregunta", seed.get("preguntas"));
            case "803": {
                if (!knownUser(arg(p, 2))) return simple("Usuario no registrado");
                String[] last = null; // a piece without "@@@" is the rest of an answer that held a '|'
                for (int i = 3; i < p.length; i++) {
                    String[] a = p[i].split("@@@", 3);
                    if (a.length < 3 && last != null) last[3] += "|" + p[i];
                    else if (!p[i].isEmpty()) pollAnswers.add(last = new String[] {p[1], p[2], a[0], a.length > 2 ? a[2] : ""});
                }
                return simple(null);
            }
            case "804": {
                if (!knownUser(arg(p, 2))) return simple("Usuario no registrado");
                if (find("conferencias", "conf_id", arg(p, 1)) == null) return simple("Conferencia no encontrada");
                ratings.add(new String[] {p[1], p[2], arg(p, 3), arg(p, 4), arg(p, 5), arg(p, 6)});
                return simple(null);
            }
            case "802": {
                if (find("banners", "bnn_id", arg(p, 2)) == null) return simple("Banner no encontrado");
                bannerViews.add(new String[] {arg(p, 1), p[2], arg(p, 3)});
                return simple(null);
            }
            case "801": {
                String email = arg(p, 2).trim();
                if (email.isEmpty() || users.containsKey(email.toLowerCase()))
                    return fail("registro", email.isEmpty() ? "El correo es obligatorio" : "El correo ya está registrado");
                String id = String.valueOf(nextUser++);
                users.put(email.toLowerCase(), new String[] {id, email, arg(p, 5), arg(p, 4), arg(p, 3), arg(p, 1)});
                JsonObject r = ok("registro");
                r.getAsJsonObject("registro").addProperty("error", "Bienvenido " + arg(p, 4));
                r.getAsJsonObject("registro").add("usuario", obj("usu_id", id));
                return r;
            }
            case "911": {
                String[] u = users.get(arg(p, 2).trim().toLowerCase());
                if (u == null || !u[2].equals(arg(p, 3))) return fail("login", "Usuario o contraseña incorrectos");
                u[5] = arg(p, 1);
                JsonObject r = new JsonObject();
                JsonObject l = obj("valido", "1");
                l.add("usuario", obj("usu_id", u[0]));
                r.add("login", l);
                return r;
            }
            case "910": {
                if (!users.containsKey(arg(p, 1).trim().toLowerCase())) return fail("recupera", "El correo no está registrado");
                return wrap("recupera", obj("valido", "1"));
            }
            case "805": {
                String[] m = {arg(p, 1), arg(p, 2), arg(p, 3), arg(p, 4), arg(p, 5)};
                for (String f : m) if (f.trim().isEmpty()) return fail("contacto", "Todos los campos son obligatorios");
                contactMessages.add(m);
                return wrap("contacto", obj("valido", "1"));
            }
            case "906": return wrap("notificacion", seed.get("notificaciones"));
            case "907": return wrap("estudio", seed.get("estudios"));
            case "913": return wrap("proveedor_sup", seed.get("proveedor_sup"));
            case "914": return wrap("proveedor_cat", list("proveedor_cat", "_sup", arg(p, 1)));
            case "915": return wrap("proveedor_subcat", list("proveedor_subcat", "_cat", arg(p, 1)));
            case "909": return wrap("proveedores", list("proveedores", "_subcat", arg(p, 1)));
            case "916": return wrap("servicio_cat", list("servicio_cat", "catsrv_tipo", arg(p, 1)));
            case "917": return wrap("servicio", list("servicios", "catsrv_id", arg(p, 1)));
            default: return null;
        }
    }

    private boolean knownUser(String usuId) {
        for (String[] u : users.values()) if (u[0].equals(usuId)) return true;
        return false;
    }

    private boolean rated(String confId, String usuId) {
        for (String[] r : ratings) if (r[0].equals(confId) && r[1].equals(usuId)) return true;
        return false;
    }

    // ---- JSON helpers ----------------------------------------------------------------------------

    /** Copies of the seed array's objects whose key equals value, with internal "_" keys removed. */
    private JsonArray list(String array, String key, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (!value.equals(s(o, key))) continue;
            JsonObject c = new JsonObject();
            for (Entry<String, JsonElement> en : o.entrySet())
                if (!en.getKey().startsWith("_")) c.add(en.getKey(), en.getValue().deepCopy());
            r.add(c);
        }
        return r;
    }

    private JsonObject find(String array, String key, String value) {
        JsonArray l = list(array, key, value);
        return l.size() == 0 ? null : l.get(0).getAsJsonObject();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String arg(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    private static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static JsonObject wrap(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v.deepCopy());
        return o;
    }

    private static JsonObject ok(String k) {
        JsonObject in = obj("valido", "1");
        in.addProperty("error", "");
        return wrap(k, in);
    }

    private static JsonObject fail(String k, String error) {
        JsonObject in = obj("valido", "0");
        in.addProperty("error", error);
        return wrap(k, in);
    }

    /** {"respuesta_simple":{"valido":"1","error":""}} or the refusal with the given error. */
    private static JsonObject simple(String error) {
        return error == null ? ok("respuesta_simple") : fail("respuesta_simple", error);
    }
}
