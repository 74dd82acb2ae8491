/*
 * Builds a multipart/form-data body by hand in three stages. First come the text fields from the
 * shared campos map in insertion order, then each non-empty stream as a file part, then the
 * closing boundary. Subclasses fill campos in their constructors and call enviar with matching
 * part names, file names and streams. enviar takes over those streams and closes them whether the
 * request succeeds or fails.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the start-of-day photo with the position (wd/start) as multipart/form-data, with the same
 * boundary and token header as SubirRondin. Its subclasses send the other older screens' uploads.
 */
public class SubirArchivo {

    /**
     * Each part opens with "--*****", and the whole body ends with "--*****--".
     */
    static final String BOUNDARY = "*****";

    final String url;
    final String token;
    final Context context;
    /**
     * LinkedHashMap keeps insertion order, so fields go out in the order constructors put them.
     * The start photo sends ac, lat, lng; PostChecarSalida appends wdid after those.
     */
    final Map<String, String> campos = new LinkedHashMap<>();
    /**
     * Not final: only the six-argument constructor sets it, and the three-argument one leaves it
     * null.
     */
    String nombreArchivo;

    SubirArchivo(String url, String nombreArchivo, String token, String lat, String lon, Context context) {
        this(url, token, context);
        this.nombreArchivo = nombreArchivo;
        campos.put("ac", "0");
        campos.put("lat", lat);
        campos.put("lng", lon);
    }

    SubirArchivo(String url, String token, Context context) {
        this.url = url;
        this.token = token;
        this.context = context;
    }

    /** Sends the photo as part "selfie"; the answer is only logged. */
    void doStart(FileInputStream foto) {
        try {
            // The answer is logged at error level even on success, so it shows in the log either
            // way.
            Log.e("SubirArchivo", enviar(new String[]{"selfie"}, new String[]{nombreArchivo}, foto));
        } catch (IOException e) {
            Log.e("SubirArchivo", String.valueOf(e));
        }
    }

    /**
     * Posts the text fields, then each non-empty file under its part name, and returns the answer's
     * body. An HTTP status of 400 or above throws IOException.
     */
    String enviar(String[] partes, String[] nombres, InputStream... archivos) throws IOException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8; boundary=" + BOUNDARY);
            conn.setRequestProperty("Authorization", "Bearer=" + token);
            // Closing the data stream finishes the request body, and the response is read only
            // after this block has closed it.
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                for (Map.Entry<String, String> campo : campos.entrySet()) {
                    dos.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + campo.getKey() + "\"\r\n\r\n");
                    dos.write(campo.getValue().getBytes(StandardCharsets.UTF_8));
                    dos.writeBytes("\r\n");
                }
                // partes and nombres are indexed in step with archivos, so each needs at least as
                // many entries as there are streams.
                for (int i = 0; i < archivos.length; i++) {
                    byte[] datos = leer(archivos[i]);
                    // Example: a photo with content plus an empty or null video stream writes only
                    // the "imagen" part, so the server receives no video field at all.
                    if (datos.length == 0) continue;
                    dos.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + partes[i] + "\"; filename=\"" + nombres[i] + "\"\r\n\r\n");
                    dos.write(datos);
                    dos.writeBytes("\r\n");
                }
                dos.writeBytes("--" + BOUNDARY + "--\r\n");
            }
            return new String(leer(conn.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            // Runs even when the request fails before a stream was read, so callers never close
            // the streams they handed over. Closing a stream that leer already closed has no
            // further effect.
            for (InputStream archivo : archivos) {
                SubirComponente.cerrar(archivo);
            }
        }
    }

    static byte[] leer(InputStream entrada) throws IOException {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // A null stream yields an empty array, which enviar skips as an empty file.
        if (entrada == null) return salida.toByteArray();
        // try-with-resources closes the given stream once it is drained, so each stream can be
        // read only once.
        try (InputStream in = entrada) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) salida.write(buffer, 0, n);
        }
        return salida.toByteArray();
    }
}
