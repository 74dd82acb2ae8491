/*
 * Binds the activity_video_capture layout, whose root FrameLayout is also the fragment container,
 * so both fields hold the same view. inflate builds the view tree and passes it to bind, which
 * only checks for null and casts.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.obteza.android.trackvigilante.common.R;

public final class ActivityVideoCaptureBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout fragmentContainer;

  private ActivityVideoCaptureBinding(FrameLayout rootView, FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoCaptureBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the fragment container, so no child lookup is done; a root that is not a
    // FrameLayout fails with ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityVideoCaptureBinding((FrameLayout) rootView, fragmentContainer);
  }
}
