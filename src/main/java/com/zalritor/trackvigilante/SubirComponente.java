package com.zalritor.trackvigilante;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one report component as a multipart/form-data POST: the ids, position, value and type as
 * text fields, and the value file (when it has content), photo and video as file parts. The result
 * is broadcast as ServicioInformes.ACTION_UPLOAD_COMPLETED (extra "respuesta") or
 * ACTION_UPLOAD_ERROR (extra "error") to this app only.
 */
public class SubirComponente {

    String boundary = "*****";
    String urlString, token, idInforme, idInformeDetalle, lat, lon, ac, valor, nombreValor, urlFoto, nombreFoto, urlVideo, nombreVideo, tipo;
    Context context;
    /** Names of the two id fields; the entries/exits uploader sends its own. */
    String campoId = "id_informe", campoDetalle = "id_informe_detalle";

    public SubirComponente(String urlString, String token, String idInforme, String idInformeDetalle, String lat, String lon, String ac, String valor, String nombreValor, String urlFoto, String nombreFoto, String urlVideo, String nombreVideo, String tipo, Context context) {
        this.urlString = urlString;
        this.token = token;
        this.idInforme = idInforme;
        this.idInformeDetalle = idInformeDetalle;
        this.lat = lat;
        this.lon = lon;
        this.ac = ac;
        this.valor = valor;
        this.nombreValor = nombreValor;
        this.urlFoto = urlFoto;
        this.nombreFoto = nombreFoto;
        this.urlVideo = urlVideo;
        this.nombreVideo = nombreVideo;
        this.tipo = tipo;
        this.context = context;
    }

    //Método que inicia el envio de datos
    public void doStart(FileInputStream foto, FileInputStream video, FileInputStream archivoValor) {
        Intent resultado;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
            conn = abrir(urlString, boundary, token);
            dos = new DataOutputStream(conn.getOutputStream());

            sendFormField(dos, boundary, campoId, idInforme);
            sendFormField(dos, boundary, campoDetalle, idInformeDetalle);
            sendFormField(dos, boundary, "lat", lat);
            sendFormField(dos, boundary, "lng", lon);
            sendFormField(dos, boundary, "ac", ac);
            sendFormField(dos, boundary, "tipo", tipo);
            // A value kept in a file (signature, edited image) goes as the file; otherwise as text.
            if (!sendFile(dos, boundary, archivoValor, nombreValor, "valor")) {
                sendFormField(dos, boundary, "valor", valor);
            }
            sendFile(dos, boundary, foto, nombreFoto, "imagen");
            sendFile(dos, boundary, video, nombreVideo, "video");
            dos.writeBytes("--" + boundary + "--\r\n");
            dos.close();

            is = conn.getInputStream();
            String respuesta = new String(leer(is), StandardCharsets.UTF_8);
            resultado = new Intent(ServicioInformes.ACTION_UPLOAD_COMPLETED).putExtra("respuesta", respuesta);
        } catch (IOException e) {
            Log.e("connect", String.valueOf(e.getMessage()));
            resultado = new Intent(ServicioInformes.ACTION_UPLOAD_ERROR).putExtra("error", String.valueOf(e.getMessage()));
        } finally {
            cerrar(dos);
            cerrar(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        context.sendBroadcast(resultado.setPackage(context.getPackageName()));
    }

    /** Writes one file part; returns false, writing nothing, when the stream is null or empty. */
    static boolean sendFile(DataOutputStream dos, String boundary, FileInputStream fileInputStream, String nombre, String fieldName) throws IOException {
        byte[] datos = fileInputStream == null ? new byte[0] : leer(fileInputStream);
        if (datos.length == 0) {
            return false;
        }
        dos.writeBytes("--" + boundary + "\r\n");
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + nombre + "\"\r\n\r\n");
        dos.write(datos);
        dos.writeBytes("\r\n");
        return true;
    }

    /** Opens a multipart/form-data POST to urlString with the session's token. */
    static HttpURLConnection abrir(String urlString, String boundary, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setChunkedStreamingMode(1024);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8; boundary=" + boundary);
        conn.setRequestProperty("Authorization", "Bearer=" + token);
        return conn;
    }

    static void cerrar(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    static byte[] leer(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = is.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    // Método auxiliar para enviar campos de formulario de texto
    static void sendFormField(DataOutputStream dos, String boundary, String fieldName, String value) throws IOException {
        dos.writeBytes("--" + boundary + "\r\n");
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n\r\n");
        dos.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        dos.writeBytes("\r\n");
    }
}
