/*
 * Binds the fragment_image_capture layout, a ConstraintLayout holding a camera PreviewView, a
 * shutter image, a logo, text views and an OverlayView. inflate creates the tree, and bind looks
 * up each child by id in field order. bind stops at the first missing required view and stores
 * null for absent optional ones. Callers must null-check the optional fields before use, because a
 * binding returned from bind can still hold null there.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;
import com.obteza.android.trackvigilante.common.camera.OverlayView;

public final class FragmentImageCaptureBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivCamShutter;

  public final ImageView ivLogo;

  /**
   * Can be null when the layout has no view with this id, since bind does not require it.
   */
  public final OverlayView overlay;

  public final PreviewView previewView;

  public final TextView tvCamTitle;

  public final TextView tvCount;

  public final TextView tvInstruction;

  public final TextView tvSelfieTitle;

  private FragmentImageCaptureBinding(ConstraintLayout rootView, ImageView ivCamShutter,
      ImageView ivLogo, OverlayView overlay, PreviewView previewView, TextView tvCamTitle,
      TextView tvCount, TextView tvInstruction, TextView tvSelfieTitle) {
    this.rootView = rootView;
    this.ivCamShutter = ivCamShutter;
    this.ivLogo = ivLogo;
    this.overlay = overlay;
    this.previewView = previewView;
    this.tvCamTitle = tvCamTitle;
    this.tvCount = tvCount;
    this.tvInstruction = tvInstruction;
    this.tvSelfieTitle = tvSelfieTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentImageCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImageCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root; attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImageCaptureBinding bind(View rootView) {
    // A missing required view breaks out to the error below with its id;
    // overlay, tvCount, tvInstruction and tvSelfieTitle are optional.
    int id;
    missingId: {
      id = R.id.iv_cam_shutter;
      ImageView ivCamShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivCamShutter == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.overlay;
      OverlayView overlay = ViewBindings.findChildViewById(rootView, id);

      // id is reassigned before every lookup so that, when a required view is missing, the thrown
      // message names that view's resource rather than an earlier one.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_cam_title;
      TextView tvCamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCamTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_selfie_title;
      TextView tvSelfieTitle = ViewBindings.findChildViewById(rootView, id);

      // The root cast assumes a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new FragmentImageCaptureBinding((ConstraintLayout) rootView, ivCamShutter, ivLogo,
          overlay, previewView, tvCamTitle, tvCount, tvInstruction, tvSelfieTitle);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing previewView
    // gives a message ending in id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
