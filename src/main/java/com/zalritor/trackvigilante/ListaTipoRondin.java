/*
 * Holds an id and a description as immutable strings, both set in the constructor and only read
 * afterwards.
 */
package com.zalritor.trackvigilante;

/**
 * A category chip: its id and its description.
 */
public class ListaTipoRondin {
    private final String id;
    private final String descripcion;

    public ListaTipoRondin(String id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public String getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
