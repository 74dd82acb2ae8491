/*
 * Binds the item_alertas_rapidas layout: inflate builds the tree, and bind finds the TextViews
 * btn_alertar, detalle and nombre under the LinearLayout root. It returns a holder that exposes
 * them and the root as public final fields. Lookups stop at the first missing view, whose resource
 * name is put in a NullPointerException, so a caller never receives a holder with an absent view.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ItemAlertasRapidasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAlertar;

  @NonNull
  public final TextView detalle;

  /**
   * Points at the root LinearLayout itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout detalleLista;

  @NonNull
  public final TextView nombre;

  private ItemAlertasRapidasBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAlertar,
      @NonNull TextView detalle, @NonNull LinearLayout detalleLista, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.btnAlertar = btnAlertar;
    this.detalle = detalle;
    this.detalleLista = detalleLista;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertasRapidasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to addView after inflation and happens only when attachToParent is true; a
   * null parent in that case throws NullPointerException.
   */
  @NonNull
  public static ItemAlertasRapidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alertas_rapidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertasRapidasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_alertar;
      TextView btnAlertar = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertar == null) {
        break missingId;
      }

      id = R.id.detalle;
      TextView detalle = ViewBindings.findChildViewById(rootView, id);
      if (detalle == null) {
        break missingId;
      }

      // Sits between lookups but does no search, so id still holds R.id.detalle here until the
      // next step overwrites it. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout detalleLista = (LinearLayout) rootView;

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      return new ItemAlertasRapidasBinding((LinearLayout) rootView, btnAlertar, detalle,
          detalleLista, nombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
