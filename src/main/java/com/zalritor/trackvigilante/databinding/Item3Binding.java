/*
 * Binds the views of the item3 layout, one row's views, to typed fields. Inflate delegates to
 * bind, which finds nine views by ID below the root and uses the root LinearLayout itself as
 * verDetalleRondin. On the first missing ID, bind throws an exception that names that ID.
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

public final class Item3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComenzar;

  @NonNull
  public final LinearLayout btnDescripcion;

  @NonNull
  public final TextView btnTerminar;

  @NonNull
  public final TextView categoria;

  @NonNull
  public final TextView contador;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView instruccion;

  @NonNull
  public final TextView msjTareas;

  @NonNull
  public final TextView nombre;

  /**
   * This is the same object as rootView rather than a child view. It is the layout's root,
   * assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout verDetalleRondin;

  private Item3Binding(@NonNull LinearLayout rootView, @NonNull TextView btnComenzar,
      @NonNull LinearLayout btnDescripcion, @NonNull TextView btnTerminar, @NonNull TextView categoria,
      @NonNull TextView contador, @NonNull ImageView imgCheck, @NonNull TextView instruccion,
      @NonNull TextView msjTareas, @NonNull TextView nombre, @NonNull LinearLayout verDetalleRondin) {
    this.rootView = rootView;
    this.btnComenzar = btnComenzar;
    this.btnDescripcion = btnDescripcion;
    this.btnTerminar = btnTerminar;
    this.categoria = categoria;
    this.contador = contador;
    this.imgCheck = imgCheck;
    this.instruccion = instruccion;
    this.msjTareas = msjTareas;
    this.nombre = nombre;
    this.verDetalleRondin = verDetalleRondin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag passed to the inflater is always false. When attachToParent is true,
    // attaching happens afterwards by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Each lookup sets id before it runs. For example, if categoria is absent, btn_comenzar,
      // btn_descripcion and btn_terminar are found, the fourth lookup returns null, and the
      // exception names categoria without checking contador or the rest.
      id = R.id.btn_comenzar;
      TextView btnComenzar = ViewBindings.findChildViewById(rootView, id);
      if (btnComenzar == null) {
        break missingId;
      }

      id = R.id.btn_descripcion;
      LinearLayout btnDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (btnDescripcion == null) {
        break missingId;
      }

      id = R.id.btn_terminar;
      TextView btnTerminar = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminar == null) {
        break missingId;
      }

      id = R.id.categoria;
      TextView categoria = ViewBindings.findChildViewById(rootView, id);
      if (categoria == null) {
        break missingId;
      }

      id = R.id.contador;
      TextView contador = ViewBindings.findChildViewById(rootView, id);
      if (contador == null) {
        break missingId;
      }

      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.instruccion;
      TextView instruccion = ViewBindings.findChildViewById(rootView, id);
      if (instruccion == null) {
        break missingId;
      }

      id = R.id.msj_tareas;
      TextView msjTareas = ViewBindings.findChildViewById(rootView, id);
      if (msjTareas == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // The root needs no lookup or null check. Casting it to LinearLayout throws
      // ClassCastException if the layout's root has another type.
      LinearLayout verDetalleRondin = (LinearLayout) rootView;

      return new Item3Binding((LinearLayout) rootView, btnComenzar, btnDescripcion, btnTerminar,
          categoria, contador, imgCheck, instruccion, msjTareas, nombre, verDetalleRondin);
    }
    // Gives the full resource name, such as "com.zalritor.trackvigilante:id/nombre", rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break out of the labeled block, never after the return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
