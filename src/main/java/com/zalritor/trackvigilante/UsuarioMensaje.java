package com.zalritor.trackvigilante;

/**
 * One contact of the messages screen: its user id and name.
 */
public class UsuarioMensaje {

    private final String user;
    private final String nombre;

    public UsuarioMensaje(String user, String nombre) {
        this.user = user;
        this.nombre = nombre;
    }

    public String getId() {
        return user;
    }

    public String getNombre() {
        return nombre;
    }
}
