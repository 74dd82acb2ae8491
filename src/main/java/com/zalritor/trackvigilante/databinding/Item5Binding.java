/*
 * Binds the item5 layout, whose LinearLayout root holds one required TextView, categoria_rondin.
 * inflate creates the tree and passes its root to bind, which finds that child and returns a
 * holder exposing it and the root as public final fields.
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

public final class Item5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoriaRondin;

  /**
   * Refers to the root LinearLayout itself, as set in bind, not to a child view.
   */
  @NonNull
  public final LinearLayout seleccionarRondin;

  private Item5Binding(@NonNull LinearLayout rootView, @NonNull TextView categoriaRondin,
      @NonNull LinearLayout seleccionarRondin) {
    this.rootView = rootView;
    this.categoriaRondin = categoriaRondin;
    this.seleccionarRondin = seleccionarRondin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is never attached during inflation; addView runs only when attachToParent is true, so
   * parent must then be non-null or NullPointerException follows.
   */
  @NonNull
  public static Item5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item5Binding bind(@NonNull View rootView) {
    int id;
    // If categoria_rondin is absent, the break skips the return and id, already set to that ID, is
    // turned into a resource name below for the exception message. A root that is not a
    // LinearLayout fails the cast with ClassCastException.
    missingId: {
      id = R.id.categoria_rondin;
      TextView categoriaRondin = ViewBindings.findChildViewById(rootView, id);
      if (categoriaRondin == null) {
        break missingId;
      }

      LinearLayout seleccionarRondin = (LinearLayout) rootView;

      return new Item5Binding((LinearLayout) rootView, categoriaRondin, seleccionarRondin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
