/*
 * Wraps the activity_activar_permisos_camara layout, exposing its LinearLayout root and the
 * confirmar_si TextView as fields. Inflation always goes through bind: the layout is inflated
 * detached, added to parent only when attachToParent is true, and then bind looks up confirmar_si.
 * If that view is absent, bind throws NullPointerException carrying the resource name of the
 * missing id.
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

public final class ActivityActivarPermisosCamaraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmarSi;

  private ActivityActivarPermisosCamaraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmarSi) {
    this.rootView = rootView;
    this.confirmarSi = confirmarSi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivarPermisosCamaraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivarPermisosCamaraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_activar_permisos_camara, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivarPermisosCamaraBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the exception below, which reports the resource name
    // for the current id.
    missingId: {
      id = R.id.confirmar_si;
      TextView confirmarSi = ViewBindings.findChildViewById(rootView, id);
      if (confirmarSi == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityActivarPermisosCamaraBinding((LinearLayout) rootView, confirmarSi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
