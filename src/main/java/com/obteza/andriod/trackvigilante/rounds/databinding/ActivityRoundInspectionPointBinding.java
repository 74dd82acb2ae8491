/*
 * Binds the activity_round_inspection_point layout, rooted in a CoordinatorLayout, to fifteen
 * typed child views: a confirm Button, an observations EditText, photo and video ImageViews, three
 * LinearLayouts and eight TextViews. inflate creates the tree and passes its root to bind. bind
 * looks each id up under that root in a fixed order and builds the binding through the private
 * constructor only when all fifteen are present. The first missing id stops binding with a
 * NullPointerException that names it, so no partly filled binding is returned.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.andriod.trackvigilante.rounds.R;

public final class ActivityRoundInspectionPointBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etObservations;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout lImagePreview;

  @NonNull
  public final LinearLayout lVideoPreview;

  @NonNull
  public final LinearLayout llSubItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final TextView tvAddVideo;

  @NonNull
  public final TextView tvDeleteImage;

  @NonNull
  public final TextView tvDeleteVideo;

  @NonNull
  public final TextView tvRoundOrder;

  @NonNull
  public final TextView tvRoundPointContent;

  @NonNull
  public final TextView tvRoundSerieLabel;

  private ActivityRoundInspectionPointBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etObservations, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivVideo, @NonNull LinearLayout lImagePreview,
      @NonNull LinearLayout lVideoPreview, @NonNull LinearLayout llSubItem, @NonNull TextView title,
      @NonNull TextView tvAddPhoto, @NonNull TextView tvAddVideo, @NonNull TextView tvDeleteImage,
      @NonNull TextView tvDeleteVideo, @NonNull TextView tvRoundOrder,
      @NonNull TextView tvRoundPointContent, @NonNull TextView tvRoundSerieLabel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etObservations = etObservations;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.lImagePreview = lImagePreview;
    this.lVideoPreview = lVideoPreview;
    this.llSubItem = llSubItem;
    this.title = title;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAddVideo = tvAddVideo;
    this.tvDeleteImage = tvDeleteImage;
    this.tvDeleteVideo = tvDeleteVideo;
    this.tvRoundOrder = tvRoundOrder;
    this.tvRoundPointContent = tvRoundPointContent;
    this.tvRoundSerieLabel = tvRoundSerieLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoundInspectionPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the root gets no parent layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoundInspectionPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here on purpose: with true the inflater would return parent rather than the
    // layout's root, and bind must receive the layout's root.
    View root = inflater.inflate(R.layout.activity_round_inspection_point, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or addView throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoundInspectionPointBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup jumps straight to the shared error path below, while id still holds the
    // id that failed. The block cannot finish normally because it ends in a return.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the subtrees of rootView's children, so a view carrying this id
      // must sit below the root, not be the root itself.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_observations;
      EditText etObservations = ViewBindings.findChildViewById(rootView, id);
      if (etObservations == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.l_image_preview;
      LinearLayout lImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (lImagePreview == null) {
        break missingId;
      }

      id = R.id.l_video_preview;
      LinearLayout lVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (lVideoPreview == null) {
        break missingId;
      }

      id = R.id.ll_sub_item;
      LinearLayout llSubItem = ViewBindings.findChildViewById(rootView, id);
      if (llSubItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_add_photo;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tv_add_video;
      TextView tvAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVideo == null) {
        break missingId;
      }

      id = R.id.tv_delete_image;
      TextView tvDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteImage == null) {
        break missingId;
      }

      id = R.id.tv_delete_video;
      TextView tvDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteVideo == null) {
        break missingId;
      }

      id = R.id.tv_round_order;
      TextView tvRoundOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundOrder == null) {
        break missingId;
      }

      id = R.id.tv_round_point_content;
      TextView tvRoundPointContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundPointContent == null) {
        break missingId;
      }

      id = R.id.tv_round_serie_label;
      TextView tvRoundSerieLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundSerieLabel == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes after all fifteen lookups; a root of another type
      // throws ClassCastException only at this point.
      return new ActivityRoundInspectionPointBinding((CoordinatorLayout) rootView, btnConfirm,
          etObservations, ivPhoto, ivVideo, lImagePreview, lVideoPreview, llSubItem, title,
          tvAddPhoto, tvAddVideo, tvDeleteImage, tvDeleteVideo, tvRoundOrder, tvRoundPointContent,
          tvRoundSerieLabel);
    }
    // Example: with the first eight views present and tv_add_photo absent, the break leaves id at
    // R.id.tv_add_photo and the message ends in id/tv_add_photo. Later ids such as tv_round_order
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
