/*
 * Binds the activity_checar_entrada layout to ten typed child views under a LinearLayout root: the
 * camera button and its container, the check-in button, message texts, a clock text, camera and
 * guard labels, and a photo preview. The two inflate overloads inflate the layout detached, add it
 * to parent when asked, and finish in bind. bind finds each child by id in order and throws
 * NullPointerException naming the first missing one, so a returned binding always has every field
 * set.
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

public final class ActivityChecarEntradaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView abrirCamaraChecarEntrada;

  @NonNull
  public final LinearLayout btnCamara;

  @NonNull
  public final TextView checarEntrada;

  @NonNull
  public final TextView mensaje;

  @NonNull
  public final LinearLayout mensajeFotoVacia;

  @NonNull
  public final TextView msjCamara;

  @NonNull
  public final TextView relojEntrada;

  @NonNull
  public final TextView tvCamara;

  @NonNull
  public final TextView tvGuardia;

  @NonNull
  public final ShapeableImageView vistaPreviaFotoEntrada;

  /**
   * Private constructor; bind calls it only after all ten lookups have succeeded.
   */
  private ActivityChecarEntradaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView abrirCamaraChecarEntrada, @NonNull LinearLayout btnCamara,
      @NonNull TextView checarEntrada, @NonNull TextView mensaje,
      @NonNull LinearLayout mensajeFotoVacia, @NonNull TextView msjCamara,
      @NonNull TextView relojEntrada, @NonNull TextView tvCamara, @NonNull TextView tvGuardia,
      @NonNull ShapeableImageView vistaPreviaFotoEntrada) {
    this.rootView = rootView;
    this.abrirCamaraChecarEntrada = abrirCamaraChecarEntrada;
    this.btnCamara = btnCamara;
    this.checarEntrada = checarEntrada;
    this.mensaje = mensaje;
    this.mensajeFotoVacia = mensajeFotoVacia;
    this.msjCamara = msjCamara;
    this.relojEntrada = relojEntrada;
    this.tvCamara = tvCamara;
    this.tvGuardia = tvGuardia;
    this.vistaPreviaFotoEntrada = vistaPreviaFotoEntrada;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecarEntradaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecarEntradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so that the returned view is the layout root itself; attaching
    // happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_checar_entrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecarEntradaBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so breaking out of this block leaves id set to the view
    // that was not found, and the message names it.
    missingId: {
      id = R.id.abrir_camara_checar_entrada;
      ImageView abrirCamaraChecarEntrada = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamaraChecarEntrada == null) {
        break missingId;
      }

      id = R.id.btn_camara;
      LinearLayout btnCamara = ViewBindings.findChildViewById(rootView, id);
      if (btnCamara == null) {
        break missingId;
      }

      id = R.id.checar_entrada;
      TextView checarEntrada = ViewBindings.findChildViewById(rootView, id);
      if (checarEntrada == null) {
        break missingId;
      }

      id = R.id.mensaje;
      TextView mensaje = ViewBindings.findChildViewById(rootView, id);
      if (mensaje == null) {
        break missingId;
      }

      // This resource id is already in camelCase, so the field keeps exactly the same name.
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

      id = R.id.reloj_entrada;
      TextView relojEntrada = ViewBindings.findChildViewById(rootView, id);
      if (relojEntrada == null) {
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

      id = R.id.vista_previa_foto_entrada;
      ShapeableImageView vistaPreviaFotoEntrada = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFotoEntrada == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout.
      return new ActivityChecarEntradaBinding((LinearLayout) rootView, abrirCamaraChecarEntrada,
          btnCamara, checarEntrada, mensaje, mensajeFotoVacia, msjCamara, relojEntrada, tvCamara,
          tvGuardia, vistaPreviaFotoEntrada);
    }
    // Runs only after a break; the numeric id is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
