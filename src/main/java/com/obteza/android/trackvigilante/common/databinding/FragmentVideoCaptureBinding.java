/*
 * Binds the fragment_video_capture layout, exposing a CameraX PreviewView, three MaterialButtons,
 * a MaterialButtonToggleGroup, three ImageViews and two TextViews. Callers use one of the inflate
 * overloads, or pass an already-inflated view to bind. Either way, bind resolves all ten children
 * before the private constructor runs, so each public field is set once and is never null. The
 * root is kept private and exposed through getRoot.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.obteza.android.trackvigilante.common.R;

@SuppressWarnings("ALL")
public final class FragmentVideoCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three MaterialButton fields and toggleButtonGroup are found by independent lookups. bind
   * does not check that the buttons are children of the group.
   */
  @NonNull
  public final MaterialButton btnFhd;

  @NonNull
  public final MaterialButton btnHd;

  @NonNull
  public final MaterialButton btnSd;

  @NonNull
  public final ImageView ivCamPause;

  @NonNull
  public final ImageView ivCamRecord;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as the CameraX PreviewView. Its resource ID is previewView in camelCase, unlike the
   * snake_case IDs of the other children.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonGroup;

  @NonNull
  public final TextView tvCamTimer;

  @NonNull
  public final TextView tvCamTitle;

  private FragmentVideoCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFhd, @NonNull MaterialButton btnHd, @NonNull MaterialButton btnSd,
      @NonNull ImageView ivCamPause, @NonNull ImageView ivCamRecord, @NonNull ImageView ivLogo,
      @NonNull PreviewView previewView, @NonNull MaterialButtonToggleGroup toggleButtonGroup,
      @NonNull TextView tvCamTimer, @NonNull TextView tvCamTitle) {
    this.rootView = rootView;
    this.btnFhd = btnFhd;
    this.btnHd = btnHd;
    this.btnSd = btnSd;
    this.ivCamPause = ivCamPause;
    this.ivCamRecord = ivCamRecord;
    this.ivLogo = ivLogo;
    this.previewView = previewView;
    this.toggleButtonGroup = toggleButtonGroup;
    this.tvCamTimer = tvCamTimer;
    this.tvCamTitle = tvCamTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no parent-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the view
    // detached. Attaching is done below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out of the block with id left on that
    // view. If both btn_hd and tv_cam_title are absent, only btn_hd is reported, because the
    // search stops there.
    missingId: {
      id = R.id.btn_fhd;
      MaterialButton btnFhd = ViewBindings.findChildViewById(rootView, id);
      if (btnFhd == null) {
        break missingId;
      }

      id = R.id.btn_hd;
      MaterialButton btnHd = ViewBindings.findChildViewById(rootView, id);
      if (btnHd == null) {
        break missingId;
      }

      id = R.id.btn_sd;
      MaterialButton btnSd = ViewBindings.findChildViewById(rootView, id);
      if (btnSd == null) {
        break missingId;
      }

      id = R.id.iv_cam_pause;
      ImageView ivCamPause = ViewBindings.findChildViewById(rootView, id);
      if (ivCamPause == null) {
        break missingId;
      }

      id = R.id.iv_cam_record;
      ImageView ivCamRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCamRecord == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.toggle_button_group;
      MaterialButtonToggleGroup toggleButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGroup == null) {
        break missingId;
      }

      id = R.id.tv_cam_timer;
      TextView tvCamTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCamTimer == null) {
        break missingId;
      }

      id = R.id.tv_cam_title;
      TextView tvCamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCamTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The unchecked cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentVideoCaptureBinding((ConstraintLayout) rootView, btnFhd, btnHd, btnSd,
          ivCamPause, ivCamRecord, ivLogo, previewView, toggleButtonGroup, tvCamTimer, tvCamTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
