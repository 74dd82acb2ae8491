/*
 * Binds the activity_configuracion layout to six typed views used by a settings screen. Inflation
 * creates the tree, and bind then looks up each view by id in a fixed order, throwing a
 * NullPointerException that names the first id it cannot find. Only a complete set of views
 * reaches the private constructor, so every public field is non-null for the life of the object.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalritor.trackvigilante.R;

public final class ActivityConfiguracionBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the layout, returned by getRoot; bind produces it by casting the view it
   * receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnCerrar;

  @NonNull
  public final ConstraintLayout cajaConfirmarCerrar;

  @NonNull
  public final TextView cancelar;

  @NonNull
  public final TextView cerrarSesion;

  @NonNull
  public final TextView nombreGuardia;

  @NonNull
  public final ShapeableImageView vistaPreviaFotoEntrada;

  /**
   * Private so that instances come only from bind, after every lookup has been checked.
   */
  private ActivityConfiguracionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnCerrar, @NonNull ConstraintLayout cajaConfirmarCerrar,
      @NonNull TextView cancelar, @NonNull TextView cerrarSesion, @NonNull TextView nombreGuardia,
      @NonNull ShapeableImageView vistaPreviaFotoEntrada) {
    this.rootView = rootView;
    this.btnCerrar = btnCerrar;
    this.cajaConfirmarCerrar = cajaConfirmarCerrar;
    this.cancelar = cancelar;
    this.cerrarSesion = cerrarSesion;
    this.nombreGuardia = nombreGuardia;
    this.vistaPreviaFotoEntrada = vistaPreviaFotoEntrada;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root view is built with no container layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; it is added to the
    // parent, if at all, in the next step.
    View root = inflater.inflate(R.layout.activity_configuracion, parent, false);
    if (attachToParent) {
      // This line dereferences parent, so attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is assigned before each lookup, so after a break it identifies the view that
    // was not found.
    missingId: {
      // The first view missing in this order is the one reported; for example, if btn_cerrar is
      // present but cancelar is not, the message names cancelar.
      id = R.id.btn_cerrar;
      ConstraintLayout btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.caja_confirmar_cerrar;
      ConstraintLayout cajaConfirmarCerrar = ViewBindings.findChildViewById(rootView, id);
      if (cajaConfirmarCerrar == null) {
        break missingId;
      }

      id = R.id.cancelar;
      TextView cancelar = ViewBindings.findChildViewById(rootView, id);
      if (cancelar == null) {
        break missingId;
      }

      id = R.id.cerrar_sesion;
      TextView cerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (cerrarSesion == null) {
        break missingId;
      }

      id = R.id.nombre_guardia;
      TextView nombreGuardia = ViewBindings.findChildViewById(rootView, id);
      if (nombreGuardia == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto_entrada;
      ShapeableImageView vistaPreviaFotoEntrada = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFotoEntrada == null) {
        break missingId;
      }

      return new ActivityConfiguracionBinding((LinearLayout) rootView, btnCerrar,
          cajaConfirmarCerrar, cancelar, cerrarSesion, nombreGuardia, vistaPreviaFotoEntrada);
    }
    // getResourceName gives the full name, such as com.zalritor.trackvigilante:id/nombre_guardia,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
