/*
 * Holds one alert's id, name and detail as immutable strings. Each value is set once in the
 * constructor, stored as given with null included, and only read back through its getter.
 */
package com.zalritor.trackvigilante;

/**
 * One alert of the server's catalogue.
 */
public class ListaAlertasRapidas {
    private final String id;
    private final String name;
    private final String detail;

    public ListaAlertasRapidas(String id, String name, String detail) {
        this.id = id;
        this.name = name;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
