/*
 * Binds the fragment_image_preview layout: two AppCompatButtons, a preview ImageView, a logo
 * ImageView and a LinearLayout, all under a ConstraintLayout root. inflate builds the tree
 * unattached, optionally adds it to a parent, and passes the root to bind, which resolves each
 * child by id. All five children are required. A returned binding therefore has no null child
 * fields, and a missing view makes bind throw with its resource name.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;

public final class FragmentImagePreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so a view of another class at this id makes bind throw
   * ClassCastException.
   */
  public final AppCompatButton btnCaptureAgain;

  public final AppCompatButton btnConfirmCapture;

  public final ImageView ivCapturePreview;

  public final ImageView ivLogo;

  public final LinearLayout llButtons;

  private FragmentImagePreviewBinding(ConstraintLayout rootView,
      AppCompatButton btnCaptureAgain, AppCompatButton btnConfirmCapture, ImageView ivCapturePreview,
      ImageView ivLogo, LinearLayout llButtons) {
    this.rootView = rootView;
    this.btnCaptureAgain = btnCaptureAgain;
    this.btnConfirmCapture = btnConfirmCapture;
    this.ivCapturePreview = ivCapturePreview;
    this.ivLogo = ivLogo;
    this.llButtons = llButtons;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the root that bind receives as the layout's own; passing
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImagePreviewBinding bind(View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup. If btn_capture_again is present but btn_confirm_capture is
      // not, id still holds btn_confirm_capture at the break, so that name is reported.
      id = R.id.btn_capture_again;
      AppCompatButton btnCaptureAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureAgain == null) {
        break missingId;
      }

      id = R.id.btn_confirm_capture;
      AppCompatButton btnConfirmCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCapture == null) {
        break missingId;
      }

      id = R.id.iv_capture_preview;
      ImageView ivCapturePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCapturePreview == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      return new FragmentImagePreviewBinding((ConstraintLayout) rootView, btnCaptureAgain,
          btnConfirmCapture, ivCapturePreview, ivLogo, llButtons);
    }
    // The message is the fixed prefix followed by the getResourceName result, for example one
    // ending in id/ll_buttons when the row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
