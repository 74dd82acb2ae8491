/*
 * Binds the quick_menu_layout layout, exposing five LinearLayout fields with btn names, a sixth
 * LinearLayout named sombra, and the root itself under the name menu. The inflate overloads hand
 * the new root to bind. bind resolves each child, throws if any is absent, and otherwise builds an
 * instance whose fields are all non-null.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;

@SuppressWarnings("ALL")
public final class QuickMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAlertas;

  @NonNull
  public final LinearLayout btnInformes;

  @NonNull
  public final LinearLayout btnInstrucciones;

  @NonNull
  public final LinearLayout btnMensajes;

  @NonNull
  public final LinearLayout btnTelefono;

  /**
   * Holds the same object as rootView, so getRoot() and menu are interchangeable, and changes made
   * through one are visible through the other.
   */
  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final LinearLayout sombra;

  private QuickMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAlertas, @NonNull LinearLayout btnInformes,
      @NonNull LinearLayout btnInstrucciones, @NonNull LinearLayout btnMensajes,
      @NonNull LinearLayout btnTelefono, @NonNull ConstraintLayout menu,
      @NonNull LinearLayout sombra) {
    this.rootView = rootView;
    this.btnAlertas = btnAlertas;
    this.btnInformes = btnInformes;
    this.btnInstrucciones = btnInstrucciones;
    this.btnMensajes = btnMensajes;
    this.btnTelefono = btnTelefono;
    this.menu = menu;
    this.sombra = sombra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching happens below, so a null parent
    // combined with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.quick_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run from btn_alertas through btn_telefono, then sombra, and the first view not found
    // breaks out with id set to it. A layout lacking both btn_mensajes and sombra is therefore
    // reported as missing btn_mensajes.
    missingId: {
      id = R.id.btn_alertas;
      LinearLayout btnAlertas = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertas == null) {
        break missingId;
      }

      id = R.id.btn_informes;
      LinearLayout btnInformes = ViewBindings.findChildViewById(rootView, id);
      if (btnInformes == null) {
        break missingId;
      }

      id = R.id.btn_instrucciones;
      LinearLayout btnInstrucciones = ViewBindings.findChildViewById(rootView, id);
      if (btnInstrucciones == null) {
        break missingId;
      }

      id = R.id.btn_mensajes;
      LinearLayout btnMensajes = ViewBindings.findChildViewById(rootView, id);
      if (btnMensajes == null) {
        break missingId;
      }

      id = R.id.btn_telefono;
      LinearLayout btnTelefono = ViewBindings.findChildViewById(rootView, id);
      if (btnTelefono == null) {
        break missingId;
      }

      // menu needs no lookup and cannot be missing, because it is the root view itself cast to
      // ConstraintLayout. A root of another class throws ClassCastException here, before sombra is
      // checked.
      ConstraintLayout menu = (ConstraintLayout) rootView;

      id = R.id.sombra;
      LinearLayout sombra = ViewBindings.findChildViewById(rootView, id);
      if (sombra == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as menu, so both fields reference one view.
      return new QuickMenuLayoutBinding((ConstraintLayout) rootView, btnAlertas, btnInformes,
          btnInstrucciones, btnMensajes, btnTelefono, menu, sombra);
    }
    // getResourceName returns the package-qualified name, so the message identifies exactly which
    // ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
