package com.zalritor.trackvigilante;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Plain field initializers, so every new Servidor carries the same base URLs.
 */
public class Servidor {

    //VARIABLES PARA LA URL Y EL PUERTO
    public String url_server = com.obteza.android.trackvigilante.common.Config.getBASE_URL();
    /**
     * Has no trailing slash, unlike url_server, so appended paths need their own leading slash.
     */
    public String servidor_https = url_server + "tracking";
    public String servidor_http = url_server + "tracking";

    public String getServidor_https() {
        return servidor_https;
    }
    public String getServidor_http() {
        return servidor_http;
    }

    public String getUrl_servidor() {
        return url_server;
    }

    private static RequestQueue colaPeticiones;
    private static Context aplicacion;

    /**
     * The one Volley queue of the older screens, made on first use for the running application,
     * so its dispatcher threads are started once per process.
     */
    public static synchronized RequestQueue colaPeticiones(Context context) {
        if (aplicacion != context.getApplicationContext()) {
            aplicacion = context.getApplicationContext();
            colaPeticiones = Volley.newRequestQueue(aplicacion);
        }
        return colaPeticiones;
    }
}
