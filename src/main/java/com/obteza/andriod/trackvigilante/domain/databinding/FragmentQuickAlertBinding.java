/*
 * Binds the fragment_quick_alert layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind finds the description EditText, four ImageViews, the Spinner and the
 * SlideToConfirm by id, then passes them to the private constructor. bind is the only caller of
 * that constructor, so every field of a returned binding is non-null, and a layout lacking any of
 * the seven ids fails at bind rather than at first use.
 */
package com.obteza.andriod.trackvigilante.domain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.slidetoconfirmlib.SlideToConfirm;
import com.obteza.andriod.trackvigilante.domain.R;

public final class FragmentQuickAlertBinding implements ViewBinding {
  /**
   * The root is stored with its concrete ConstraintLayout type, so getRoot can return
   * ConstraintLayout instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAlertDescription;

  @NonNull
  public final ImageView ivComponentPhoto;

  @NonNull
  public final ImageView ivComponentPhotoImage;

  @NonNull
  public final ImageView ivComponentVideo;

  @NonNull
  public final ImageView ivComponentVideoImage;

  @NonNull
  public final Spinner spAlertSelected;

  @NonNull
  public final SlideToConfirm stcSendAlert;

  private FragmentQuickAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAlertDescription, @NonNull ImageView ivComponentPhoto,
      @NonNull ImageView ivComponentPhotoImage, @NonNull ImageView ivComponentVideo,
      @NonNull ImageView ivComponentVideoImage, @NonNull Spinner spAlertSelected,
      @NonNull SlideToConfirm stcSendAlert) {
    this.rootView = rootView;
    this.etAlertDescription = etAlertDescription;
    this.ivComponentPhoto = ivComponentPhoto;
    this.ivComponentPhotoImage = ivComponentPhotoImage;
    this.ivComponentVideo = ivComponentVideo;
    this.ivComponentVideoImage = ivComponentVideoImage;
    this.spAlertSelected = spAlertSelected;
    this.stcSendAlert = stcSendAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, so the inflated root gets no layout params
    // from a container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent says: parent only supplies layout
    // params here. If the inflater attached, it would return parent instead of the layout's own
    // root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_quick_alert, parent, false);
    // attachToParent true requires a non-null parent; with null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAlertBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_alert_description;
      EditText etAlertDescription = ViewBindings.findChildViewById(rootView, id);
      if (etAlertDescription == null) {
        break missingId;
      }

      id = R.id.iv_component_photo;
      ImageView ivComponentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentPhoto == null) {
        break missingId;
      }

      id = R.id.iv_component_photo_image;
      ImageView ivComponentPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentPhotoImage == null) {
        break missingId;
      }

      id = R.id.iv_component_video;
      ImageView ivComponentVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentVideo == null) {
        break missingId;
      }

      id = R.id.iv_component_video_image;
      ImageView ivComponentVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentVideoImage == null) {
        break missingId;
      }

      id = R.id.sp_alert_selected;
      Spinner spAlertSelected = ViewBindings.findChildViewById(rootView, id);
      if (spAlertSelected == null) {
        break missingId;
      }

      id = R.id.stc_send_alert;
      SlideToConfirm stcSendAlert = ViewBindings.findChildViewById(rootView, id);
      if (stcSendAlert == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentQuickAlertBinding((ConstraintLayout) rootView, etAlertDescription,
          ivComponentPhoto, ivComponentPhotoImage, ivComponentVideo, ivComponentVideoImage,
          spAlertSelected, stcSendAlert);
    }
    // Example: if the first three views are found but iv_component_video is not, id still holds
    // R.id.iv_component_video. The message ends with that entry as id/iv_component_video, and the
    // two later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
