/*
 * Binds the item6 layout: inflate builds the tree from R.layout.item6, and bind checks that six
 * TextViews exist under the LinearLayout root, in the order btn_comenzar, btn_terminar,
 * descripcion_categoria, instruccion, msj_final, nombre. When all are found, it returns a holder
 * whose public final fields give direct access to them and to the root. The first one missing
 * stops the search and is named in a NullPointerException.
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

public final class Item6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComenzar;

  @NonNull
  public final TextView btnTerminar;

  @NonNull
  public final TextView descripcionCategoria;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout detalleLista;

  @NonNull
  public final TextView instruccion;

  @NonNull
  public final TextView msjFinal;

  @NonNull
  public final TextView nombre;

  private Item6Binding(@NonNull LinearLayout rootView, @NonNull TextView btnComenzar,
      @NonNull TextView btnTerminar, @NonNull TextView descripcionCategoria,
      @NonNull LinearLayout detalleLista, @NonNull TextView instruccion, @NonNull TextView msjFinal,
      @NonNull TextView nombre) {
    this.rootView = rootView;
    this.btnComenzar = btnComenzar;
    this.btnTerminar = btnTerminar;
    this.descripcionCategoria = descripcionCategoria;
    this.detalleLista = detalleLista;
    this.instruccion = instruccion;
    this.msjFinal = msjFinal;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only for layout parameters and never lets the inflater attach.
   * attachToParent instead triggers addView, which needs a non-null parent.
   */
  @NonNull
  public static Item6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item6Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up; because it is set before each search, it still names the
    // missing view when control breaks out of the labeled block.
    int id;
    missingId: {
      id = R.id.btn_comenzar;
      TextView btnComenzar = ViewBindings.findChildViewById(rootView, id);
      if (btnComenzar == null) {
        break missingId;
      }

      id = R.id.btn_terminar;
      TextView btnTerminar = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminar == null) {
        break missingId;
      }

      id = R.id.descripcion_categoria;
      TextView descripcionCategoria = ViewBindings.findChildViewById(rootView, id);
      if (descripcionCategoria == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged, so it never affects which ID a failure
      // reports. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout detalleLista = (LinearLayout) rootView;

      id = R.id.instruccion;
      TextView instruccion = ViewBindings.findChildViewById(rootView, id);
      if (instruccion == null) {
        break missingId;
      }

      id = R.id.msj_final;
      TextView msjFinal = ViewBindings.findChildViewById(rootView, id);
      if (msjFinal == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      return new Item6Binding((LinearLayout) rootView, btnComenzar, btnTerminar,
          descripcionCategoria, detalleLista, instruccion, msjFinal, nombre);
    }
    // For example, if only msj_final is absent, the first four lookups pass, id ends as
    // R.id.msj_final, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
