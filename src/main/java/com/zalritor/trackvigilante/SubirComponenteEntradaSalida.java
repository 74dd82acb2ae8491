package com.zalritor.trackvigilante;

import android.content.Context;

/**
 * The entries/exits form of SubirComponente: the same multipart upload, with the ids sent as
 * id_entradasalida and id_entradasalida_detalle.
 */
public class SubirComponenteEntradaSalida extends SubirComponente {

    public SubirComponenteEntradaSalida(String urlString, String token, String idEntradaSalida, String idEntradaSalidaDetalle, String lat, String lon, String ac, String valor, String nombreValor, String urlFoto, String nombreFoto, String urlVideo, String nombreVideo, String tipo, Context context) {
        super(urlString, token, idEntradaSalida, idEntradaSalidaDetalle, lat, lon, ac, valor, nombreValor, urlFoto, nombreFoto, urlVideo, nombreVideo, tipo, context);
        campoId = "id_entradasalida";
        campoDetalle = "id_entradasalida_detalle";
    }
}
