package com.zalritor.trackvigilante;

import android.content.Context;

/**
 * Sends the end-of-day photo with the position and the work day's id (wd/end).
 */
public class PostChecarSalida extends SubirArchivo {

    PostChecarSalida(String url, String nombreArchivo, String token, String lat, String lon, String wdid, Context context) {
        super(url, nombreArchivo, token, lat, lon, context);
        campos.put("wdid", wdid);
    }
}
