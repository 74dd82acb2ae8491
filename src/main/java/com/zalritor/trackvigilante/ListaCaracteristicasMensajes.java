/*
 * Holds the eleven text values of one conversation-list row, fixed at construction and read back
 * through one getter each. Ids, names, date and firecode values stay strings exactly as given:
 * nothing is parsed, trimmed or checked.
 */
package com.zalritor.trackvigilante;

/**
 * One row of the conversation list: the latest message of a conversation.
 */
public class ListaCaracteristicasMensajes {

    /**
     * id_conversacion through firecode_receptor match the nine text fields SubirArchivoMensaje
     * posts. id has no counterpart there, and archivo corresponds to its file part of that name.
     */
    private final String id, id_conversacion, id_emisor, id_receptor, nombre_emisor, nombre_receptor,
            fecha, cuerpo, archivo, firecode_emisor, firecode_receptor;

    /**
     * All eleven parameters are Strings, so a swapped argument still compiles. Keep the order: id,
     * conversation, sender id, receiver id, sender name, receiver name, date, body, file, sender
     * firecode, receiver firecode.
     */
    public ListaCaracteristicasMensajes(String id, String id_conversacion, String id_emisor, String id_receptor,
                                        String nombre_emisor, String nombre_receptor, String fecha, String cuerpo,
                                        String archivo, String firecode_emisor, String firecode_receptor) {
        this.id = id;
        this.id_conversacion = id_conversacion;
        this.id_emisor = id_emisor;
        this.id_receptor = id_receptor;
        this.nombre_emisor = nombre_emisor;
        this.nombre_receptor = nombre_receptor;
        this.fecha = fecha;
        this.cuerpo = cuerpo;
        this.archivo = archivo;
        this.firecode_emisor = firecode_emisor;
        this.firecode_receptor = firecode_receptor;
    }

    public String getId() { return id; }
    public String getId_conversacion() { return id_conversacion; }
    public String getId_emisor() { return id_emisor; }
    public String getId_receptor() { return id_receptor; }
    public String getNombre_emisor() { return nombre_emisor; }
    public String getNombre_receptor() { return nombre_receptor; }
    public String getFecha() { return fecha; }
    public String getCuerpo() { return cuerpo; }
    public String getArchivo() { return archivo; }
    public String getFirecode_emisor() { return firecode_emisor; }
    public String getFirecode_receptor() { return firecode_receptor; }
}
