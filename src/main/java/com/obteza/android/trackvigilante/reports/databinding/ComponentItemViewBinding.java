/*
 * Gives typed, final references to twenty-one views of a component item layout whose root is a
 * FrameLayout, one of which, elasticView, is that root itself. Either inflate overload inflates
 * the layout unattached, adds it to a parent if asked, and passes the root to bind. bind looks up
 * the other twenty views by id in a fixed order and either builds the binding through the private
 * constructor or throws on the first id it cannot find. A returned binding therefore has no null
 * fields, and its fields never change after construction.
 */
package com.obteza.android.trackvigilante.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.obteza.android.trackvigilante.reports.R;

/**
 * The type Component item view binding.
 */
public final class ComponentItemViewBinding implements ViewBinding {
  /**
   * Holds the same object as elasticView, since bind fills both from the view it was given; code
   * using either field works on the one root FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Btn component send.
   */
  @NonNull
  public final Button btnComponentSend;

  /**
   * The Btn component sign.
   */
  @NonNull
  public final Button btnComponentSign;

  /**
   * The Cb component.
   */
  @NonNull
  public final CheckBox cbComponent;

  /**
   * The Elastic view.
   */
  @NonNull
  public final FrameLayout elasticView;

  /**
   * The Iv component.
   */
  @NonNull
  public final ImageView ivComponent;

  /**
   * The Iv component check.
   */
  @NonNull
  public final ImageView ivComponentCheck;

  /**
   * The Iv component photo.
   */
  @NonNull
  public final ImageView ivComponentPhoto;

  /**
   * The Iv component photo image.
   */
  @NonNull
  public final ImageView ivComponentPhotoImage;

  /**
   * The Iv component signature.
   */
  @NonNull
  public final ImageView ivComponentSignature;

  /**
   * The Iv component video.
   */
  @NonNull
  public final ImageView ivComponentVideo;

  /**
   * The Iv component video image.
   */
  @NonNull
  public final ImageView ivComponentVideoImage;

  /**
   * The Ll component.
   */
  @NonNull
  public final LinearLayout llComponent;

  /**
   * The Ll status.
   */
  @NonNull
  public final LinearLayout llStatus;

  /**
   * The Pb component save.
   */
  @NonNull
  public final ProgressBar pbComponentSave;

  /**
   * The Rg component.
   */
  @NonNull
  public final RadioGroup rgComponent;

  /**
   * The Sp component.
   */
  @NonNull
  public final Spinner spComponent;

  /**
   * The Sw component.
   */
  @NonNull
  public final Switch swComponent;

  /**
   * The Til component.
   */
  @NonNull
  public final TextInputLayout tilComponent;

  /**
   * The Tv component.
   */
  @NonNull
  public final TextView tvComponent;

  /**
   * The Tv component label.
   */
  @NonNull
  public final TextView tvComponentLabel;

  /**
   * The V component state.
   */
  @NonNull
  public final View vComponentState;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. Many
   * parameters share a type, seven of them ImageView, so swapping two arguments at the call in
   * bind would still compile but bind the wrong views; keep the argument order matched to these
   * parameters.
   */
  private ComponentItemViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnComponentSend,
      @NonNull Button btnComponentSign, @NonNull CheckBox cbComponent,
      @NonNull FrameLayout elasticView, @NonNull ImageView ivComponent,
      @NonNull ImageView ivComponentCheck, @NonNull ImageView ivComponentPhoto,
      @NonNull ImageView ivComponentPhotoImage, @NonNull ImageView ivComponentSignature,
      @NonNull ImageView ivComponentVideo, @NonNull ImageView ivComponentVideoImage,
      @NonNull LinearLayout llComponent, @NonNull LinearLayout llStatus,
      @NonNull ProgressBar pbComponentSave, @NonNull RadioGroup rgComponent,
      @NonNull Spinner spComponent, @NonNull Switch swComponent,
      @NonNull TextInputLayout tilComponent, @NonNull TextView tvComponent,
      @NonNull TextView tvComponentLabel, @NonNull View vComponentState) {
    this.rootView = rootView;
    this.btnComponentSend = btnComponentSend;
    this.btnComponentSign = btnComponentSign;
    this.cbComponent = cbComponent;
    this.elasticView = elasticView;
    this.ivComponent = ivComponent;
    this.ivComponentCheck = ivComponentCheck;
    this.ivComponentPhoto = ivComponentPhoto;
    this.ivComponentPhotoImage = ivComponentPhotoImage;
    this.ivComponentSignature = ivComponentSignature;
    this.ivComponentVideo = ivComponentVideo;
    this.ivComponentVideoImage = ivComponentVideoImage;
    this.llComponent = llComponent;
    this.llStatus = llStatus;
    this.pbComponentSave = pbComponentSave;
    this.rgComponent = rgComponent;
    this.spComponent = spComponent;
    this.swComponent = swComponent;
    this.tilComponent = tilComponent;
    this.tvComponent = tvComponent;
    this.tvComponentLabel = tvComponentLabel;
    this.vComponentState = vComponentState;
  }

  /**
   * Returns the FrameLayout root with its concrete type, so callers need no cast from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate component item view binding.
   *
   * @param inflater the inflater
   * @return the component item view binding
   */
  @NonNull
  public static ComponentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate component item view binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the component item view binding
   */
  @NonNull
  public static ComponentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with true returns the parent
    // instead of the new root, and bind needs the root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.component_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind component item view binding.
   *
   * @param rootView the root view
   * @return the component item view binding
   */
  @NonNull
  public static ComponentItemViewBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after any break it still names the view that was
    // not found.
    int id;
    // A break from this labeled block skips the return and falls through to the exception below;
    // only twenty successful lookups reach the constructor.
    missingId: {
      id = R.id.btn_component_send;
      Button btnComponentSend = ViewBindings.findChildViewById(rootView, id);
      if (btnComponentSend == null) {
        break missingId;
      }

      id = R.id.btn_component_sign;
      Button btnComponentSign = ViewBindings.findChildViewById(rootView, id);
      if (btnComponentSign == null) {
        break missingId;
      }

      id = R.id.cb_component;
      CheckBox cbComponent = ViewBindings.findChildViewById(rootView, id);
      if (cbComponent == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself. The cast runs after the first three
      // lookups, so a root that is not a FrameLayout fails here with a ClassCastException, not
      // with the missing-view exception.
      FrameLayout elasticView = (FrameLayout) rootView;

      id = R.id.iv_component;
      ImageView ivComponent = ViewBindings.findChildViewById(rootView, id);
      if (ivComponent == null) {
        break missingId;
      }

      id = R.id.iv_component_check;
      ImageView ivComponentCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentCheck == null) {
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

      id = R.id.iv_component_signature;
      ImageView ivComponentSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentSignature == null) {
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

      id = R.id.ll_component;
      LinearLayout llComponent = ViewBindings.findChildViewById(rootView, id);
      if (llComponent == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.pb_component_save;
      ProgressBar pbComponentSave = ViewBindings.findChildViewById(rootView, id);
      if (pbComponentSave == null) {
        break missingId;
      }

      id = R.id.rg_component;
      RadioGroup rgComponent = ViewBindings.findChildViewById(rootView, id);
      if (rgComponent == null) {
        break missingId;
      }

      id = R.id.sp_component;
      Spinner spComponent = ViewBindings.findChildViewById(rootView, id);
      if (spComponent == null) {
        break missingId;
      }

      id = R.id.sw_component;
      Switch swComponent = ViewBindings.findChildViewById(rootView, id);
      if (swComponent == null) {
        break missingId;
      }

      id = R.id.til_component;
      // TextInputLayout comes from the Material components library, so the layout must use that
      // class, or a subclass, for this id.
      TextInputLayout tilComponent = ViewBindings.findChildViewById(rootView, id);
      if (tilComponent == null) {
        break missingId;
      }

      id = R.id.tv_component;
      TextView tvComponent = ViewBindings.findChildViewById(rootView, id);
      if (tvComponent == null) {
        break missingId;
      }

      id = R.id.tv_component_label;
      TextView tvComponentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentLabel == null) {
        break missingId;
      }

      id = R.id.v_component_state;
      // Typed as plain View, so any view class carrying this id satisfies the lookup.
      View vComponentState = ViewBindings.findChildViewById(rootView, id);
      if (vComponentState == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through elasticView, as a named field, so both
      // fields end up referring to the same object.
      return new ComponentItemViewBinding((FrameLayout) rootView, btnComponentSend,
          btnComponentSign, cbComponent, elasticView, ivComponent, ivComponentCheck,
          ivComponentPhoto, ivComponentPhotoImage, ivComponentSignature, ivComponentVideo,
          ivComponentVideoImage, llComponent, llStatus, pbComponentSave, rgComponent, spComponent,
          swComponent, tilComponent, tvComponent, tvComponentLabel, vComponentState);
    }
    // If, for example, sp_component is absent, id still holds R.id.sp_component here, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers never receive a binding with
    // a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
