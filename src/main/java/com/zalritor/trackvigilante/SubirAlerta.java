/*
 * Builds the alert's text fields in the parent's campos map. In doStart it opens the photo and
 * video streams and hands them to the parent's enviar, which posts them as parts "imagen" and
 * "video" and closes both. Success and failure both end at the callback, so a caller learns the
 * result only there.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a quick alert (alert/generate): its id, comment and position, with the photo and video
 * read from the given files or, where a file is null, from their URIs. The answer's body goes to
 * the callback.
 */
public class SubirAlerta extends SubirArchivo {

    private final String uriFoto, nombreFoto, uriVideo, nombreVideo;
    private final UploadCallback callback;

    SubirAlerta(String url, String uriFoto, String nombreFoto, String uriVideo, String nombreVideo, String idAlerta, String comentario,
                String lat, String lon, String token, Context context, UploadCallback callback) {
        // The bare parent constructor adds no fields, so all five are put below. This gives the
        // send order id_alert, comentario, ac, lat, lng.
        super(url, token, context);
        this.uriFoto = uriFoto;
        this.nombreFoto = nombreFoto;
        this.uriVideo = uriVideo;
        this.nombreVideo = nombreVideo;
        this.callback = callback;
        campos.put("id_alert", idAlerta);
        campos.put("comentario", comentario);
        campos.put("ac", "0");
        campos.put("lat", lat);
        campos.put("lng", lon);
    }

    void doStart(File foto, File video) {
        try {
            InputStream streamFoto = abrir(foto, uriFoto), streamVideo;
            try {
                streamVideo = abrir(video, uriVideo);
            } catch (IOException e) {
                // If the video cannot be opened, enviar is never reached to close the photo
                // stream. It is therefore closed here before the error goes on to onUploadError.
                streamFoto.close();
                throw e;
            }
            callback.onUploadSuccess(enviar(new String[]{"imagen", "video"}, new String[]{nombreFoto, nombreVideo},
                    streamFoto, streamVideo));
        } catch (IOException e) {
            callback.onUploadError(e);
        }
    }

    private InputStream abrir(File archivo, String uri) throws IOException {
        // A File takes precedence over the URI. The URI is parsed and opened read-only through the
        // content resolver only when the File is null.
        return archivo != null ? new FileInputStream(archivo)
                : new ParcelFileDescriptor.AutoCloseInputStream(context.getContentResolver().openFileDescriptor(Uri.parse(uri), "r"));
    }
}
