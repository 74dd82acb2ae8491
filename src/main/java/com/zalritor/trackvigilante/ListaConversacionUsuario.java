/*
 * Holds one conversation message: id, sender id, sender name, timestamp text, body and attachment
 * file name. AdapterConversacionUsuarios compares id_emisor with the stored uid to choose the
 * border, and reads archivo_adjunto's extension to pick the attachment type.
 */
package com.zalritor.trackvigilante;

import androidx.appcompat.app.AppCompatActivity;

public class ListaConversacionUsuario extends AppCompatActivity {

    private String id;
    private String emisor;
    private String fecha_hora;
    private String cuerpo_mensaje;
    private String id_emisor;

    /**
     * An empty value or "vacioArchivo.jpg" is read by the adapter as no attachment.
     */
    private String archivo_adjunto;

    public String getId() {
        return id;
    }

    public String getEmisor() {
        return emisor;
    }

    public String getFecha_hora() {
        return fecha_hora;
    }

    public String getCuerpo_mensaje() {
        return cuerpo_mensaje;
    }

    public String getArchivo_adjunto(){return archivo_adjunto;}

    public void setId(String id) {
        this.id = id;
    }

    public void setEmisor(String emisor) {
        this.emisor = emisor;
    }

    public void setFecha_hora(String fecha_hora) {
        this.fecha_hora = fecha_hora;
    }

    public void setCuerpo_mensaje(String cuerpo_mensaje) {
        this.cuerpo_mensaje = cuerpo_mensaje;
    }

    public void setArchivo_adjunto( String archivo_adjunto){this.archivo_adjunto=archivo_adjunto;}

    public String getId_emisor() {
        return id_emisor;
    }

    public void setId_emisor(String id_emisor) {
        this.id_emisor = id_emisor;
    }

    /**
     * The argument order is id, sender id, sender name, date, body, attachment. It differs from
     * the field order above, so callers must pass the sender id second.
     */
    public ListaConversacionUsuario(String id_food, String id_emisor, String emis, String date_hour, String body_message, String filled_adjunto) {
        id = id_food;
        this.id_emisor=id_emisor;
        emisor = emis;
        fecha_hora = date_hour;
        cuerpo_mensaje = body_message;
        archivo_adjunto= filled_adjunto;
    }

}
