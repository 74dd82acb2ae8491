package com.zalritor.trackvigilante;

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
}
