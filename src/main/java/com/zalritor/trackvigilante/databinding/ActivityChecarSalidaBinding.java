/*
 * Maps the activity_checar_salida layout onto typed fields so callers reach its views without
 * repeated id lookups. Either inflate overload builds the view tree from the layout and passes its
 * root to bind, which finds eleven views by id, stops at the first one absent and throws, or else
 * hands all of them to the private constructor. The resulting object therefore holds only non-null
 * views from a single tree, and getRoot returns the outer LinearLayout for use as the screen's
 * content.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalritor.trackvigilante.R;

public final class ActivityChecarSalidaBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the supplied view to LinearLayout before storing it here,
   * so a layout with any other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCamara;

  @NonNull
  public final TextView cerrarSesion;

  @NonNull
  public final TextView checarSalida;

  @NonNull
  public final ImageView imgCamara;

  @NonNull
  public final TextView mensaje;

  @NonNull
  public final LinearLayout mensajeFotoVacia;

  @NonNull
  public final TextView msjCamara;

  @NonNull
  public final TextView relojSalida;

  @NonNull
  public final TextView tvCamara;

  @NonNull
  public final TextView tvGuardia;

  @NonNull
  public final ShapeableImageView vistaPreviaFoto;

  /**
   * Reached only from bind, after every lookup has produced a non-null view.
   */
  private ActivityChecarSalidaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCamara, @NonNull TextView cerrarSesion,
      @NonNull TextView checarSalida, @NonNull ImageView imgCamara, @NonNull TextView mensaje,
      @NonNull LinearLayout mensajeFotoVacia, @NonNull TextView msjCamara,
      @NonNull TextView relojSalida, @NonNull TextView tvCamara, @NonNull TextView tvGuardia,
      @NonNull ShapeableImageView vistaPreviaFoto) {
    this.rootView = rootView;
    this.btnCamara = btnCamara;
    this.cerrarSesion = cerrarSesion;
    this.checarSalida = checarSalida;
    this.imgCamara = imgCamara;
    this.mensaje = mensaje;
    this.mensajeFotoVacia = mensajeFotoVacia;
    this.msjCamara = msjCamara;
    this.relojSalida = relojSalida;
    this.tvCamara = tvCamara;
    this.tvGuardia = tvGuardia;
    this.vistaPreviaFoto = vistaPreviaFoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecarSalidaBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecarSalidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_checar_salida, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because this call goes straight to it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecarSalidaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block can name exactly which view is missing.
    missingId: {
      // Lookups run in declaration order; with both btn_camara and mensaje absent, only btn_camara
      // is reported.
      id = R.id.btn_camara;
      LinearLayout btnCamara = ViewBindings.findChildViewById(rootView, id);
      if (btnCamara == null) {
        break missingId;
      }

      id = R.id.cerrar_sesion;
      TextView cerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (cerrarSesion == null) {
        break missingId;
      }

      id = R.id.checar_salida;
      TextView checarSalida = ViewBindings.findChildViewById(rootView, id);
      if (checarSalida == null) {
        break missingId;
      }

      id = R.id.img_camara;
      ImageView imgCamara = ViewBindings.findChildViewById(rootView, id);
      if (imgCamara == null) {
        break missingId;
      }

      id = R.id.mensaje;
      TextView mensaje = ViewBindings.findChildViewById(rootView, id);
      if (mensaje == null) {
        break missingId;
      }

      id = R.id.mensajeFotoVacia;
      LinearLayout mensajeFotoVacia = ViewBindings.findChildViewById(rootView, id);
      if (mensajeFotoVacia == null) {
        break missingId;
      }

      id = R.id.msj_camara;
      TextView msjCamara = ViewBindings.findChildViewById(rootView, id);
      if (msjCamara == null) {
        break missingId;
      }

      id = R.id.reloj_salida;
      TextView relojSalida = ViewBindings.findChildViewById(rootView, id);
      if (relojSalida == null) {
        break missingId;
      }

      id = R.id.tv_camara;
      TextView tvCamara = ViewBindings.findChildViewById(rootView, id);
      if (tvCamara == null) {
        break missingId;
      }

      id = R.id.tv_guardia;
      TextView tvGuardia = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardia == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto;
      ShapeableImageView vistaPreviaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFoto == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityChecarSalidaBinding((LinearLayout) rootView, btnCamara, cerrarSesion,
          checarSalida, imgCamara, mensaje, mensajeFotoVacia, msjCamara, relojSalida, tvCamara,
          tvGuardia, vistaPreviaFoto);
    }
    // Turns the numeric id into a readable name, for example
    // com.zalritor.trackvigilante:id/reloj_salida, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
