package com.zalritor.trackvigilante;

/**
 * Plain field initializers, so every new Servidor carries the same base URLs.
 */
public class Servidor {

    //VARIABLES PARA LA URL Y EL PUERTO
    public String url_server = "https://api.guardapp.example/";
    /**
     * Has no trailing slash, unlike url_server, so appended paths need their own leading slash.
     */
    public String servidor_https = "https://api.guardapp.example/tracking";
    public String servidor_http = "http://203.0.113.10:6783/tracking";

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
