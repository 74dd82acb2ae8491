/*
 * Gives typed access to the activity_activar_permisos layout: its LinearLayout root and the
 * confirmar_si TextView. The inflate overloads inflate without attaching, optionally add the root
 * to the given parent, and then call bind. bind finds the child by id and throws
 * NullPointerException with the id's resource name if it is absent.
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

public final class ActivityActivarPermisosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmarSi;

  private ActivityActivarPermisosBinding(@NonNull LinearLayout rootView,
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
  public static ActivityActivarPermisosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivarPermisosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root; attaching is done by hand
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_activar_permisos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivarPermisosBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block via break skips the return, so control reaches the exception with
    // id set to the view that was not found.
    missingId: {
      id = R.id.confirmar_si;
      TextView confirmarSi = ViewBindings.findChildViewById(rootView, id);
      if (confirmarSi == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityActivarPermisosBinding((LinearLayout) rootView, confirmarSi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
