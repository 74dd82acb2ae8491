/*
 * Wraps the item_view_detalle layout, whose LinearLayout root serves both as the root and as
 * contenedorComponentes. bind performs no child lookups; it only checks the root and casts it.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalritor.trackvigilante.R;

public final class ItemViewDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned in bind, so views added to it become direct children of the
   * root.
   */
  @NonNull
  public final LinearLayout contenedorComponentes;

  private ItemViewDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contenedorComponentes) {
    this.rootView = rootView;
    this.contenedorComponentes = contenedorComponentes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without being attached; addView attaches it only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemViewDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDetalleBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contenedorComponentes = (LinearLayout) rootView;

    return new ItemViewDetalleBinding((LinearLayout) rootView, contenedorComponentes);
  }
}
