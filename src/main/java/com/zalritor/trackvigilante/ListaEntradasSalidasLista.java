/*
 * Holds one entry's seven string fields, id, nombre, instruccion, id_categoria,
 * descripcion_categoria, detalle and estatus, with a getter and setter for each. A single
 * constructor sets them all at once. Values are stored exactly as given, with no parsing, null
 * check or validation, so ids and categories are kept as text.
 */
package com.zalritor.trackvigilante;

import androidx.appcompat.app.AppCompatActivity;

public class ListaEntradasSalidasLista extends AppCompatActivity {

    private String id;
    private String  nombre;
    private String instruccion;
    private String id_categoria;
    private String  descripcion_categoria;
    private String detalle;
    private String estatus;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public String getId_categoria() {
        return id_categoria;
    }

    public String getDescripcion_categoria() {
        return descripcion_categoria;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public void setId_categoria(String id_categoria) {
        this.id_categoria = id_categoria;
    }

    public void setDescripcion_categoria(String descripcion_categoria) {
        this.descripcion_categoria = descripcion_categoria;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    /**
     * The only constructor, so every instance starts with all seven values; parameters follow
     * field order, with name going to nombre, instruction to instruccion and detail to detalle.
     */
    public ListaEntradasSalidasLista(String id, String name, String instruction, String id_category, String description_category, String detail, String estatus) {
        this.id = id;
        this.nombre = name;
        this.instruccion = instruction;
        this.id_categoria = id_category;
        this.descripcion_categoria = description_category;
        this.detalle = detail;
        this.estatus = estatus;
    }
}
