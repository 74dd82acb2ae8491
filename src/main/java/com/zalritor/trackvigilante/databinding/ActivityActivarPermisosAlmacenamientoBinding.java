/*
 * Holds typed references to the views of the activity_activar_permisos_almacenamiento layout: the
 * LinearLayout root and the TextView with id confirmar_si. Both inflate overloads inflate the
 * layout detached, add it to the parent only when asked, and pass the root to bind. bind looks up
 * the child and builds the instance, or throws naming the missing id.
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

public final class ActivityActivarPermisosAlmacenamientoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmarSi;

  private ActivityActivarPermisosAlmacenamientoBinding(@NonNull LinearLayout rootView,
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
  public static ActivityActivarPermisosAlmacenamientoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivarPermisosAlmacenamientoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, which is what
    // bind needs. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activar_permisos_almacenamiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivarPermisosAlmacenamientoBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block with id still holding the id that failed,
    // and its resource name goes into the exception.
    missingId: {
      id = R.id.confirmar_si;
      TextView confirmarSi = ViewBindings.findChildViewById(rootView, id);
      if (confirmarSi == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityActivarPermisosAlmacenamientoBinding((LinearLayout) rootView,
          confirmarSi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
