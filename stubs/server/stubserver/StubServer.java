/*
 * Stand-in for the app's server, for tests and local runs: the JDK's HttpServer on 127.0.0.1 serving every
 * path the app calls (tracking/api-mob/..., file downloads under files/, the push send fcm/send and the
 * incident post sav/api/login). Its state is seeded from the JSON files in stubs/server/data (one area per
 * file, read relative to the working directory: the project root) and kept in memory; uploaded files are
 * saved in a temporary folder. Tests: StubServer.start() (first call: a free port, kept for the whole JVM
 * and set as the system property trackvigilante.server; later calls reseed it), url(), data(area), files(),
 * token(user), stop().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    private static final String API = "tracking/api-mob/";
    private final HttpServer http;
    private final Path data = Path.of("stubs/server/data");
    private Path files;
    private final Map<String, JsonArray> areas = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private int seq;
    private static StubServer running;
    private static int port;

    /** An answer other than 200: its message goes out as {"message": ...}. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private StubServer() throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private synchronized void seed() throws IOException {
        areas.clear();
        tokens.clear();
        files = Files.createTempDirectory("stubserver-files");
        try (var list = Files.list(data)) {
            for (Path p : (Iterable<Path>) list::iterator) {
                String n = p.getFileName().toString();
                if (n.endsWith(".json")) areas.put(n.substring(0, n.length() - 5), JsonParser.parseString(Files.readString(p)).getAsJsonArray());
            }
        }
    }

    /** Starts the server (or reseeds the running one): fresh seed data, same loopback port for the whole JVM. */
    public static synchronized StubServer start() throws IOException {
        if (running != null) running.seed();
        else {
            running = new StubServer();
            port = running.http.getAddress().getPort();
            System.setProperty("trackvigilante.server", running.url());
        }
        return running;
    }

    /** The base URL, ending in "/": the value for -Dtrackvigilante.server. */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            running = null;
        }
    }

    /** A copy of what one area holds now: users, alerts, rounds, routes, reports, inout, conversations,
     *  messages (seeded), shifts, alertsSent, pushes, incidents (filled by the app's posts). */
    public synchronized JsonArray data(String area) { return area(area).deepCopy(); }

    /** The folder where uploaded files are saved (their stored value is "files/" + file name). */
    public synchronized Path files() { return files; }

    /** Issues a session token for a seeded user, as a login would. */
    public synchronized String token(String username) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, find(area("users"), "username", username));
        return t;
    }

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start().url());
    }

    private JsonArray area(String name) { return areas.computeIfAbsent(name, k -> new JsonArray()); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Map<String, String> f = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            synchronized (this) {
                JsonObject json = null;
                if (type.startsWith("multipart/")) multipart(body, type, f);
                else if (body.length > 0 && (type.contains("json") || body[0] == '{')) {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (var e : json.entrySet()) if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
                }
                out = route(ex.getRequestURI().getPath().substring(1), f, json, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Fail e) {
            code = e.code;
            out = message(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = message(String.valueOf(e));
        }
        byte[] bytes = out instanceof Path p ? Files.readAllBytes(p) : out.toString().getBytes(StandardCharsets.UTF_8);
        String ct = out instanceof Path p ? URLConnection.guessContentTypeFromName(p.toString())
                : out instanceof JsonElement ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", ct == null ? "application/octet-stream" : ct);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object route(String path, Map<String, String> f, JsonObject json, String auth) {
        if (path.equals("fcm/send")) {
            JsonObject push = json.deepCopy();
            JsonObject to = findOrNull(area("users"), "firecode", f.get("to"));
            push.addProperty("id_receptor", to == null ? null : to.get("uid").getAsString());
            area("pushes").add(push);
            return object("name", "projects/stand-in/messages/" + ++seq);
        }
        if (path.equals("sav/api/login")) {
            area("incidents").add(record(f));
            return message("Incidencia registrada");
        }
        if (path.startsWith("files/")) {
            for (Path dir : new Path[]{files, data.resolve("files")}) {
                Path p = dir.resolve(path.substring(6)).normalize();
                if (p.startsWith(dir) && Files.isRegularFile(p)) return p;
            }
            throw new Fail(404, "No existe " + path);
        }
        if (!path.startsWith(API)) throw new Fail(404, "No existe " + path);
        path = path.substring(API.length());
        if (path.equals("login")) return login(f);
        JsonObject user = auth == null || !auth.startsWith("Bearer") ? null : tokens.get(auth.substring(7));
        if (user == null) throw new Fail(401, "Sesión no válida");
        String uid = user.get("uid").getAsString();
        switch (path) {
            case "session/validate": return object("value", user.get("isStartedDay").getAsBoolean());
            case "wd/start":
            case "wd/end":
                boolean start = path.equals("wd/start");
                user.addProperty("isStartedDay", start);
                f.put("uid", uid);
                f.put("jornada", start ? "start" : "end");
                area("shifts").add(record(f));
                return message(start ? "Jornada iniciada" : "Jornada terminada");
            case "wd/profile/alertList": return area("alerts");
            case "alert/generate":
                f.put("uid", uid);
                area("alertsSent").add(record(f));
                return message("Alerta generada");
            case "wd/profile/categoriesRondin":
                JsonArray categories = new JsonArray();
                for (JsonElement r : area("rounds")) {
                    JsonElement c = r.getAsJsonObject().get("category");
                    if (!categories.contains(c)) categories.add(c);
                }
                return categories;
            case "wd/profile/rondinList": return area("rounds");
            case "wd/profile/rondin": return find(area("rounds"), "id", f.get("id"));
            case "wd/profile/rutaList": return area("routes");
            case "wd/profile/reportList": return area("reports");
            case "wd/profile/report": return form("reports", "informe", f.get("id"));
            case "wd/profile/entradasSalidasList": return area("inout");
            case "wd/profile/entradaSalida": return form("inout", "entradaSalida", f.get("id"));
            case "messenger/contacts":
                JsonArray contacts = new JsonArray();
                for (JsonElement u : area("users")) contacts.add(object("user", u.getAsJsonObject().get("username").getAsString(), "nombre", u.getAsJsonObject().get("name").getAsString()));
                return contacts;
            case "messenger/validate": return conversationWith(user, find(area("users"), "username", f.get("id_guardia")));
            case "messenger/messages":
                JsonArray latest = new JsonArray();
                for (JsonElement c : area("conversations")) {
                    JsonArray members = c.getAsJsonObject().getAsJsonArray("miembros");
                    if (!members.contains(new JsonPrimitive(String.valueOf(f.get("id_receptor"))))) continue;
                    JsonArray thread = thread(c.getAsJsonObject().get("id_conversacion").getAsString());
                    latest.add(thread.isEmpty() ? blankMessage(c.getAsJsonObject()) : thread.get(thread.size() - 1));
                }
                return latest;
            case "messenger/conversation": return thread(f.get("id_conversacion"));
            case "messenger/send":
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(++seq));
                for (String k : new String[]{"id_conversacion", "id_emisor", "id_receptor", "nombre_emisor", "nombre_receptor", "fecha", "cuerpo", "archivo", "firecode_emisor", "firecode_receptor"})
                    m.addProperty(k, f.getOrDefault(k, ""));
                f.entrySet().stream().filter(e -> e.getValue().startsWith("files/")).findFirst().ifPresent(e -> m.addProperty("archivo", e.getValue()));
                area("messages").add(m);
                return "success";
        }
        String[] p = path.split("/");
        if (p.length == 2) switch (p[0]) {
            case "rondin": return patrol("rounds", "id_rondin", p[1], f);
            case "ruta": return patrol("routes", "id_ruta", p[1], f);
            case "report": return report("reports", "informe", "id_informe", p[1], f);
            case "entradasSalidas": return report("inout", "entradaSalida", "id_entradasalida", p[1], f);
        }
        throw new Fail(404, "No existe " + path);
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject u = findOrNull(area("users"), "username", f.get("username"));
        if (u == null || !u.get("password").getAsString().equals(f.get("password")))
            throw new Fail(401, "Usuario o contraseña incorrectos");
        u.addProperty("firecode", f.getOrDefault("firecode", ""));
        u.addProperty("imei", f.get("imei"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return object("username", u.get("username").getAsString(), "uid", u.get("uid").getAsString(), "name", u.get("name").getAsString(),
                "access_token", token, "isStartedDay", u.get("isStartedDay").getAsString());
    }

    /** Rounds and routes: start, check-in of a point, a point's detail (comment, photo, video), finish. */
    private JsonObject patrol(String area, String key, String op, Map<String, String> f) {
        JsonObject r = find(area(area), "id", f.get(key));
        JsonArray points = r.getAsJsonArray("detail");
        switch (op) {
            case "start":
                r.addProperty("status", "INIT");
                if (f.containsKey("cliente")) r.addProperty("cliente", f.get("cliente"));
                return message("Iniciado");
            case "checkin":
                JsonObject point = find(points, "id", f.get(key + "_detalle"));
                point.addProperty("status", "CHECK_IN");
                int covered = 0;
                for (JsonElement e : points) if (e.getAsJsonObject().get("status").getAsString().equals("CHECK_IN")) covered++;
                r.addProperty("status", "IN_PROCESS");
                r.addProperty("coveredPoints", covered);
                r.add("actualPoint", point.get("order"));
                return message("Punto registrado");
            case "detail":
                point = find(points, "id", f.get(key + "_detalle"));
                point.addProperty("comment", f.get("comentario"));
                if (f.containsKey("imagen")) point.addProperty("image", f.get("imagen"));
                if (f.containsKey("video")) point.addProperty("video", f.get("video"));
                JsonObject answer = message("Detalle actualizado");
                answer.add("uri_imagen", point.get("image"));
                answer.add("uri_video", point.get("video"));
                return answer;
            case "finish":
                r.addProperty("status", "END");
                r.addProperty("coveredPoints", 0);
                r.addProperty("actualPoint", 0);
                if (f.containsKey("motivo")) r.addProperty("motivo", f.get("motivo"));
                for (JsonElement e : points) {
                    e.getAsJsonObject().addProperty("status", "UNCHECKED");
                    for (String k : new String[]{"comment", "image", "video"}) e.getAsJsonObject().addProperty(k, "");
                }
                return message("Finalizado");
        }
        throw new Fail(404, "No existe " + op);
    }

    /** Reports and entries/exits: start, check-in of one component's value (text or file), finish. */
    private JsonObject report(String area, String head, String key, String op, Map<String, String> f) {
        JsonObject form = form(area, head, f.getOrDefault(key, f.get("id_informe")));
        JsonObject h = form.getAsJsonObject(head);
        switch (op) {
            case "start":
                h.addProperty("estatus", "INIT");
                return message("Iniciado");
            case "checkin":
                String id = f.getOrDefault(key + "_detalle", f.get("id_informe_detalle"));
                JsonObject c = null;
                for (JsonElement g : form.getAsJsonArray("detalle"))
                    c = c != null ? c : findOrNull(g.getAsJsonObject().getAsJsonArray("componentes"), "id", id);
                if (c == null) throw new Fail(404, "No existe el componente " + id);
                c.addProperty("valor", f.get("valor"));
                c.addProperty("estatus", "CHECK_IN");
                if (f.containsKey("imagen")) c.addProperty("imagen", f.get("imagen"));
                if (f.containsKey("video")) c.addProperty("video", f.get("video"));
                h.addProperty("estatus", "IN_PROCESS");
                return message("Componente guardado");
            case "finish":
                h.addProperty("estatus", "END");
                for (JsonElement g : form.getAsJsonArray("detalle"))
                    for (JsonElement e : g.getAsJsonObject().getAsJsonArray("componentes")) e.getAsJsonObject().addProperty("estatus", "UNCHECKED");
                return message("Finalizado");
        }
        throw new Fail(404, "No existe " + op);
    }

    private JsonObject form(String area, String head, String id) {
        for (JsonElement e : area(area))
            if (e.getAsJsonObject().getAsJsonObject(head).get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(404, "No existe " + head + " " + id);
    }

    private JsonObject conversationWith(JsonObject me, JsonObject other) {
        String a = me.get("uid").getAsString(), b = other.get("uid").getAsString();
        JsonObject conv = null;
        for (JsonElement c : area("conversations")) {
            JsonArray m = c.getAsJsonObject().getAsJsonArray("miembros");
            if (m.size() == 2 && m.contains(new JsonPrimitive(a)) && m.contains(new JsonPrimitive(b))) conv = c.getAsJsonObject();
        }
        if (conv == null) {
            conv = object("id_conversacion", "c" + ++seq);
            JsonArray m = new JsonArray();
            m.add(a);
            m.add(b);
            conv.add("miembros", m);
            area("conversations").add(conv);
        }
        return object("id_conversacion", conv.get("id_conversacion").getAsString(), "id_receptor", b,
                "nombre_receptor", other.get("name").getAsString(), "firecode_receptor", str(other, "firecode"));
    }

    private JsonArray thread(String conversation) {
        JsonArray t = new JsonArray();
        for (JsonElement m : area("messages")) if (m.getAsJsonObject().get("id_conversacion").getAsString().equals(conversation)) t.add(m);
        return t;
    }

    /** The list entry of a conversation that has no message yet. */
    private JsonObject blankMessage(JsonObject conv) {
        JsonArray m = conv.getAsJsonArray("miembros");
        JsonObject from = find(area("users"), "uid", m.get(0).getAsString()), to = find(area("users"), "uid", m.get(1).getAsString());
        return object("id", "", "id_conversacion", conv.get("id_conversacion").getAsString(), "id_emisor", from.get("uid").getAsString(),
                "id_receptor", to.get("uid").getAsString(), "nombre_emisor", from.get("name").getAsString(), "nombre_receptor", to.get("name").getAsString(),
                "fecha", "", "cuerpo", "", "archivo", "", "firecode_emisor", str(from, "firecode"), "firecode_receptor", str(to, "firecode"));
    }

    private JsonObject find(JsonArray list, String key, String value) {
        JsonObject o = findOrNull(list, key, value);
        if (o == null) throw new Fail(404, "No existe " + key + " " + value);
        return o;
    }

    private static JsonObject findOrNull(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (String.valueOf(value).equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject record(Map<String, String> f) {
        JsonObject o = new JsonObject();
        f.forEach(o::addProperty);
        return o;
    }

    private static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Boolean b) o.addProperty((String) kv[i], b);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    private static JsonObject message(String text) { return object("message", text); }

    private static void parse(String query, Map<String, String> f) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Reads multipart/form-data: text parts into f; file parts (with a filename) saved, f then holds "files/<name>". */
    private void multipart(byte[] body, String type, Map<String, String> f) {
        int b = type.indexOf("boundary=");
        String boundary = b < 0 ? "*****" : type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] open = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, open, 0);
        while (pos >= 0) {
            int start = pos + open.length;
            if (start + 2 > body.length || body[start] == '-' && body[start + 1] == '-') break;
            int end = indexOf(body, next, start);
            if (end < 0) end = body.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (name != null) {
                if (file == null) f.put(name, new String(content, StandardCharsets.UTF_8));
                else {
                    String saved = ++seq + "_" + Path.of(file.isEmpty() ? name : file).getFileName();
                    try {
                        Files.write(files.resolve(saved), content);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    f.put(name, "files/" + saved);
                }
            }
            pos = end < body.length ? end + 2 : -1;
        }
    }

    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String part : line.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(key)) return kv[1].replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
