/*
 * Binds the item2 layout: a LinearLayout root with twelve required descendant views of text,
 * image, video and layout types. inflate builds the tree and optionally attaches it; bind resolves
 * each child by id and pairs them with the root, which also serves as contenedor. Any absent id
 * stops binding with a NullPointerException naming that id, so a half-filled holder is never
 * returned.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalritor.trackvigilante.R;

public final class Item2Binding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView archivoAdjunto;

  @NonNull
  public final LinearLayout cajaRecursosMultimedia;

  @NonNull
  public final ConstraintLayout constraintVideo;

  /**
   * Holds the root view, the same object as rootView, taken by a cast in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout contenedor;

  @NonNull
  public final TextView cuerpoMensaje;

  @NonNull
  public final TextView fechaHora;

  @NonNull
  public final ShapeableImageView imagenAdjunta;

  @NonNull
  public final ImageView imgTipoArchivo;

  @NonNull
  public final LinearLayout indicadorArchivo;

  @NonNull
  public final LinearLayout mostrarArchivo;

  @NonNull
  public final TextView urlArchivo;

  @NonNull
  public final LinearLayout verDetalleConversacion;

  @NonNull
  public final VideoView videoAdjunto;

  private Item2Binding(@NonNull LinearLayout rootView, @NonNull TextView archivoAdjunto,
      @NonNull LinearLayout cajaRecursosMultimedia, @NonNull ConstraintLayout constraintVideo,
      @NonNull LinearLayout contenedor, @NonNull TextView cuerpoMensaje, @NonNull TextView fechaHora,
      @NonNull ShapeableImageView imagenAdjunta, @NonNull ImageView imgTipoArchivo,
      @NonNull LinearLayout indicadorArchivo, @NonNull LinearLayout mostrarArchivo,
      @NonNull TextView urlArchivo, @NonNull LinearLayout verDetalleConversacion,
      @NonNull VideoView videoAdjunto) {
    this.rootView = rootView;
    this.archivoAdjunto = archivoAdjunto;
    this.cajaRecursosMultimedia = cajaRecursosMultimedia;
    this.constraintVideo = constraintVideo;
    this.contenedor = contenedor;
    this.cuerpoMensaje = cuerpoMensaje;
    this.fechaHora = fechaHora;
    this.imagenAdjunta = imagenAdjunta;
    this.imgTipoArchivo = imgTipoArchivo;
    this.indicadorArchivo = indicadorArchivo;
    this.mostrarArchivo = mostrarArchivo;
    this.urlArchivo = urlArchivo;
    this.verDetalleConversacion = verDetalleConversacion;
    this.videoAdjunto = videoAdjunto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false so the call returns the row's own root; attaching happens through
    // addView below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // The twelve lookups run in declared order and break at the first null; with fecha_hora and
    // video_adjunto both absent, id is left at fecha_hora and only that name is reported.
    missingId: {
      id = R.id.archivo_adjunto;
      TextView archivoAdjunto = ViewBindings.findChildViewById(rootView, id);
      if (archivoAdjunto == null) {
        break missingId;
      }

      id = R.id.caja_recursos_multimedia;
      LinearLayout cajaRecursosMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (cajaRecursosMultimedia == null) {
        break missingId;
      }

      id = R.id.constraint_video;
      ConstraintLayout constraintVideo = ViewBindings.findChildViewById(rootView, id);
      if (constraintVideo == null) {
        break missingId;
      }

      // Sits among the lookups but cannot break the block; if the root is not a LinearLayout this
      // throws ClassCastException, which skips the remaining lookups even when a later view is
      // missing.
      LinearLayout contenedor = (LinearLayout) rootView;

      id = R.id.cuerpo_mensaje;
      TextView cuerpoMensaje = ViewBindings.findChildViewById(rootView, id);
      if (cuerpoMensaje == null) {
        break missingId;
      }

      id = R.id.fecha_hora;
      TextView fechaHora = ViewBindings.findChildViewById(rootView, id);
      if (fechaHora == null) {
        break missingId;
      }

      id = R.id.imagen_adjunta;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id fails here with ClassCastException rather than reaching the null check.
      ShapeableImageView imagenAdjunta = ViewBindings.findChildViewById(rootView, id);
      if (imagenAdjunta == null) {
        break missingId;
      }

      id = R.id.img_tipo_archivo;
      ImageView imgTipoArchivo = ViewBindings.findChildViewById(rootView, id);
      if (imgTipoArchivo == null) {
        break missingId;
      }

      id = R.id.indicador_archivo;
      LinearLayout indicadorArchivo = ViewBindings.findChildViewById(rootView, id);
      if (indicadorArchivo == null) {
        break missingId;
      }

      id = R.id.mostrar_archivo;
      LinearLayout mostrarArchivo = ViewBindings.findChildViewById(rootView, id);
      if (mostrarArchivo == null) {
        break missingId;
      }

      id = R.id.urlArchivo;
      TextView urlArchivo = ViewBindings.findChildViewById(rootView, id);
      if (urlArchivo == null) {
        break missingId;
      }

      id = R.id.ver_detalle_conversacion;
      LinearLayout verDetalleConversacion = ViewBindings.findChildViewById(rootView, id);
      if (verDetalleConversacion == null) {
        break missingId;
      }

      id = R.id.video_adjunto;
      VideoView videoAdjunto = ViewBindings.findChildViewById(rootView, id);
      if (videoAdjunto == null) {
        break missingId;
      }

      // Reuses the root for both rootView and contenedor; all twelve looked-up views are non-null
      // at this point.
      return new Item2Binding((LinearLayout) rootView, archivoAdjunto, cajaRecursosMultimedia,
          constraintVideo, contenedor, cuerpoMensaje, fechaHora, imagenAdjunta, imgTipoArchivo,
          indicadorArchivo, mostrarArchivo, urlArchivo, verDetalleConversacion, videoAdjunto);
    }
    // Names the id at which the block was left, using its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
