/*
 * Wraps the activity_lista_caracteristicas_mensajes layout, which exposes no child views by ID, so
 * the binding holds only its ConstraintLayout root. inflate creates the tree, and bind just checks
 * the root and casts it.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalritor.trackvigilante.R;

public final class ActivityListaCaracteristicasMensajesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityListaCaracteristicasMensajesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaCaracteristicasMensajesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaCaracteristicasMensajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lista_caracteristicas_mensajes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaCaracteristicasMensajesBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource ID to report, so the only failure checked is a
    // null root, reported under the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout throws ClassCastException here.
    return new ActivityListaCaracteristicasMensajesBinding((ConstraintLayout) rootView);
  }
}
