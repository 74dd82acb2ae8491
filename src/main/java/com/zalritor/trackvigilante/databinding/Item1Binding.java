/*
 * Binds the item1 layout, whose root is a LinearLayout. inflate builds and optionally attaches the
 * tree, and bind looks up three required TextViews by id and keeps them with the root. The root
 * also fills btnVerConversacion, so that field and getRoot return the same view.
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

public final class Item1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root with no lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final LinearLayout btnVerConversacion;

  @NonNull
  public final TextView cuerpoMensaje;

  @NonNull
  public final TextView emisor;

  @NonNull
  public final TextView fechaHora;

  private Item1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnVerConversacion,
      @NonNull TextView cuerpoMensaje, @NonNull TextView emisor, @NonNull TextView fechaHora) {
    this.rootView = rootView;
    this.btnVerConversacion = btnVerConversacion;
    this.cuerpoMensaje = cuerpoMensaje;
    this.emisor = emisor;
    this.fechaHora = fechaHora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here so the item root is returned; parent still shapes its layout
    // params, and the addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item1Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    LinearLayout btnVerConversacion = (LinearLayout) rootView;
    int id;
    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when text views are missing. After that, the first absent of the
    // three ids is the one reported.
    missingId: {
      id = R.id.cuerpo_mensaje;
      TextView cuerpoMensaje = ViewBindings.findChildViewById(rootView, id);
      if (cuerpoMensaje == null) {
        break missingId;
      }

      id = R.id.emisor;
      TextView emisor = ViewBindings.findChildViewById(rootView, id);
      if (emisor == null) {
        break missingId;
      }

      id = R.id.fecha_hora;
      TextView fechaHora = ViewBindings.findChildViewById(rootView, id);
      if (fechaHora == null) {
        break missingId;
      }

      return new Item1Binding((LinearLayout) rootView, btnVerConversacion, cuerpoMensaje, emisor,
          fechaHora);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
