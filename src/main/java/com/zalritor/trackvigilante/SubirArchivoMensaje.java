/*
 * Posts a message's nine text fields in a fixed order, plus an optional file, using
 * SubirComponente's shared helpers. It then hands the server's answer, or the IOException, to the
 * callback. The connection comes from SubirComponente.abrir with chunked streaming, so the body is
 * sent as it is written rather than buffered whole.
 */
package com.zalritor.trackvigilante;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Sends one message as a multipart POST (as SubirRondin does): its fields, then the file as part
 * "archivo". The response body goes to onUploadSuccess, a failure to onUploadError.
 */
public class SubirArchivoMensaje {

    private static final String BOUNDARY = "*****";

    private final String url, nombreArchivo, token;
    /**
     * Each entry is a {name, value} pair. The array fixes the send order, which puts cuerpo before
     * fecha.
     */
    private final String[][] campos;
    private final UploadCallback callback;

    public SubirArchivoMensaje(String url, String nombreArchivo, String token, String idConversacion,
                               String idEmisor, String idReceptor, String nombreEmisor, String nombreReceptor,
                               String cuerpo, String fecha, String firecodeEmisor, String firecodeReceptor,
                               Context context, UploadCallback callback) {
        this.url = url;
        this.nombreArchivo = nombreArchivo;
        this.token = token;
        this.callback = callback;
        campos = new String[][]{{"id_conversacion", idConversacion}, {"id_emisor", idEmisor},
                {"id_receptor", idReceptor}, {"nombre_emisor", nombreEmisor}, {"nombre_receptor", nombreReceptor},
                {"cuerpo", cuerpo}, {"fecha", fecha}, {"firecode_emisor", firecodeEmisor},
                {"firecode_receptor", firecodeReceptor}};
    }

    /**
     * The caller gives up archivo to this method: it is closed on both the success and error
     * paths. A null archivo simply sends no file part.
     */
    public void doStart(FileInputStream archivo) {
        DataOutputStream dos = null;
        try {
            HttpURLConnection conn = SubirComponente.abrir(url, BOUNDARY, token);
            dos = new DataOutputStream(conn.getOutputStream());
            for (String[] campo : campos) {
                SubirComponente.sendFormField(dos, BOUNDARY, campo[0], campo[1]);
            }
            // An empty file (the "vacio" placeholder) sends no file part, as SubirRondin does.
            SubirComponente.sendFile(dos, BOUNDARY, archivo, nombreArchivo, "archivo");
            // Closed here because SubirComponente.leer, which sendFile uses, reads the stream
            // without closing it.
            if (archivo != null) archivo.close();
            dos.writeBytes("--" + BOUNDARY + "--\r\n");
            // Closing the data stream ends the chunked body, and only then is the response
            // requested.
            dos.close();
            callback.onUploadSuccess(new String(SubirComponente.leer(conn.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            SubirComponente.cerrar(archivo);
            SubirComponente.cerrar(dos);
            callback.onUploadError(e);
        }
    }
}
