/*
 * Binds the activity_crear_componentes layout, exposing its root LinearLayout and one child
 * container found by id. Inflation builds the tree and then calls bind, which throws a
 * NullPointerException naming the id if the container is absent.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ActivityCrearComponentesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cajaPadre;

  /**
   * Called only from bind, once the container has been found.
   */
  private ActivityCrearComponentesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cajaPadre) {
    this.rootView = rootView;
    this.cajaPadre = cajaPadre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrearComponentesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrearComponentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, is the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crear_componentes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrearComponentesBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the check and the throw sit directly
    // after the lookup.
    int id = R.id.caja_padre;
    LinearLayout cajaPadre = ViewBindings.findChildViewById(rootView, id);
    if (cajaPadre == null) {
      // Yields a name like com.zalritor.trackvigilante:id/caja_padre for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityCrearComponentesBinding((LinearLayout) rootView, cajaPadre);
  }
}
