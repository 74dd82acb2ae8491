/*
 * Holds one round entry as fifteen strings. The constructor fills them all in one call, and each
 * can then be read or overwritten through its getter and setter. Values such as totales,
 * cubiertos, actual and perceMin are kept as text, so any arithmetic or comparison on them must
 * parse them where they are used. No field is checked, so null or empty values pass straight
 * through to whoever reads them.
 */
package com.zalritor.trackvigilante;

import androidx.appcompat.app.AppCompatActivity;

public class ListaRondas extends AppCompatActivity
{
    private String id;
    private String nombre;
    private String instruccion;
    /**
     * Both setCategoria and setFecha_hora write this field, so getCategoria returns whichever of
     * the two ran last.
     */
    private String categoria;
    private String lectoTec;
    private String perceMin;
    private String detalle;
    private String status;
    private String id_categoria;
    private String totales;
    private String cubiertos;
    private String actual;
    private String randomFill;
    private String finalizeType;
    private String reasons;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getLectoTec() {
        return lectoTec;
    }

    public String getPerceMin() {
        return perceMin;
    }

    public String getDetalle() {
        return detalle;
    }

    public String getStatus() {
        return status;
    }

    public String getId_categoria() {
        return id_categoria;
    }

    public String getTotales()
    {
        return totales;
    }

    public void setTotales(String totales)
    {
        this.totales = totales;
    }

    public String getCubiertos()
    {
        return cubiertos;
    }

    public void setCubiertos(String cubiertos)
    {
        this.cubiertos = cubiertos;
    }

    public String getActual()
    {
        return actual;
    }

    public void setActual(String actual)
    {
        this.actual = actual;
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

    /**
     * The value goes into categoria, because the class has no separate field for it. For example,
     * setCategoria("A") followed by setFecha_hora("B") makes getCategoria return "B".
     */
    public void setFecha_hora(String fecha_hora) { this.categoria = fecha_hora; }

    public void setLectoTec(String lectoTec) {
        this.lectoTec = lectoTec;
    }

    public void setPerceMin(String perceMin) {
        this.perceMin = perceMin;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId_categoria(String id_categoria) {
        this.id_categoria = id_categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getRandomFill() {
        return randomFill;
    }

    public void setRandomFill(String randomFill) {
        this.randomFill = randomFill;
    }

    public String getFinalizeType() {
        return finalizeType;
    }

    public void setFinalizeType(String finalizeType) {
        this.finalizeType = finalizeType;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    /**
     * Fifteen positional String arguments, so the compiler gives no help against a swapped pair.
     * The order is: id, name, instruction, category, lectoTec, perceMin, detail, status, category
     * id, totales, cubiertos, actual, randomFill, finalizeType, reasons. Each field takes its
     * argument unchanged, and nothing is derived or defaulted.
     */
    public ListaRondas(String id_ronda, String name, String instruction, String category, String lectortTech, String perceMint, String detail, String estatus, String id_category, String Totales, String Cubiertos, String actual, String randomFill, String finalizeType, String reasons)
    {
        this.id = id_ronda;
        this.nombre = name;
        this.instruccion = instruction;
        this.categoria = category;
        this.lectoTec = lectortTech;
        this.perceMin = perceMint;
        this.detalle = detail;
        this.status = estatus;
        this.id_categoria = id_category;
        this.totales = Totales;
        this.cubiertos = Cubiertos;
        this.actual = actual;
        this.randomFill = randomFill;
        this.finalizeType = finalizeType;
        this.reasons = reasons;
    }
}
