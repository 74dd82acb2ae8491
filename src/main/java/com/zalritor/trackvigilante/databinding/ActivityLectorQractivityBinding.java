/*
 * Binds the activity_lector_qractivity layout, whose root is a RelativeLayout, to its SurfaceView
 * and Button by ID. inflate builds the tree and passes the root to bind. bind checks camera_view
 * and then scan_button, and either returns a binding holding both or throws naming the first
 * missing ID.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ActivityLectorQractivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final Button scanButton;

  private ActivityLectorQractivityBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView cameraView, @NonNull Button scanButton) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLectorQractivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLectorQractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the branch below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_lector_qractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLectorQractivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // If camera_view is absent, the break skips the scan_button lookup, so the message reports
    // camera_view even when both views are missing.
    missingId: {
      id = R.id.camera_view;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after both lookups succeed.
      return new ActivityLectorQractivityBinding((RelativeLayout) rootView, cameraView, scanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
