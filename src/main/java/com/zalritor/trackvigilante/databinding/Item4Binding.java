/*
 * Binds the views of the item4 layout: inflate builds the view tree from R.layout.item4 and hands
 * its root to bind. bind looks up four required children by ID and wraps them, together with the
 * root, in an immutable holder. Callers then reach each view through the public final fields, and
 * getRoot returns the top LinearLayout. If any of the four children is absent, bind throws instead
 * of returning a partly filled holder.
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

import com.zalritor.trackvigilante.R;

public final class Item4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdjuntar;

  @NonNull
  public final ImageView btnCheck;

  @NonNull
  public final TextView descripcion;

  @NonNull
  public final TextView nombre;

  /**
   * Not a separate child: bind sets it to the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout verDetalleRondin;

  private Item4Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdjuntar,
      @NonNull ImageView btnCheck, @NonNull TextView descripcion, @NonNull TextView nombre,
      @NonNull LinearLayout verDetalleRondin) {
    this.rootView = rootView;
    this.btnAdjuntar = btnAdjuntar;
    this.btnCheck = btnCheck;
    this.descripcion = descripcion;
    this.nombre = nombre;
    this.verDetalleRondin = verDetalleRondin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets that parent's layout parameters, and never
   * lets the inflater attach it. Attaching is done by addView when attachToParent is true, so a
   * null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static Item4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // first absent view, checked in the order btn_adjuntar, btn_check, descripcion, nombre.
    missingId: {
      id = R.id.btn_adjuntar;
      ImageView btnAdjuntar = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjuntar == null) {
        break missingId;
      }

      id = R.id.btn_check;
      ImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.descripcion;
      TextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      LinearLayout verDetalleRondin = (LinearLayout) rootView;

      return new Item4Binding((LinearLayout) rootView, btnAdjuntar, btnCheck, descripcion, nombre,
          verDetalleRondin);
    }
    // Turns the numeric ID into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
