/*
 * Holds one round point as thirteen strings. Eight are fixed at construction: id, series,
 * etiqueta, contenido, orden, locasion, totales and randomFill. Five can be replaced later through
 * setters: status, actual, video, imagen and comentario. Counters stay text, so a plain string
 * comparison is not numeric: "10" sorts before "9".
 */
package com.zalritor.trackvigilante;

/**
 * One point of a round, as text: status, evidence and counters change as the guard works.
 */
public class ListaDetalleRonda {
    private final String id;
    private final String series;
    private final String etiqueta;
    private final String contenido;
    private final String orden;
    private final String locasion;
    /**
     * Mutable, like actual, video, imagen and comentario below, so an existing object can be
     * updated in place instead of being rebuilt.
     */
    private String status;
    private String actual;
    private final String totales;
    private String video;
    private String imagen;
    private String comentario;
    private final String randomFill;

    /**
     * The parameter order follows the field order. Since every parameter is a String, passing two
     * of them swapped compiles without error.
     */
    public ListaDetalleRonda(String id, String series, String etiqueta, String contenido, String orden, String locasion, String status,
                             String actual, String totales, String video, String imagen, String comentario, String randomFill) {
        this.id = id;
        this.series = series;
        this.etiqueta = etiqueta;
        this.contenido = contenido;
        this.orden = orden;
        this.locasion = locasion;
        this.status = status;
        this.actual = actual;
        this.totales = totales;
        this.video = video;
        this.imagen = imagen;
        this.comentario = comentario;
        this.randomFill = randomFill;
    }

    public String getId() { return id; }
    public String getSeries() { return series; }
    public String getEtiqueta() { return etiqueta; }
    public String getContenido() { return contenido; }
    public String getOrden() { return orden; }
    public String getLocasion() { return locasion; }
    public String getStatus() { return status; }
    public String getActual() { return actual; }
    public String getTotales() { return totales; }
    public String getVideo() { return video; }
    public String getImagen() { return imagen; }
    public String getComentario() { return comentario; }
    public String getRandomFill() { return randomFill; }

    /**
     * Setters store any value, null included, and nothing checks that actual stays within totales.
     */
    public void setStatus(String status) { this.status = status; }
    public void setActual(String actual) { this.actual = actual; }
    public void setVideo(String video) { this.video = video; }
    public void setImagen(String imagen) { this.imagen = imagen; }
    public void setComentario(String comentario) { this.comentario = comentario; }
}
