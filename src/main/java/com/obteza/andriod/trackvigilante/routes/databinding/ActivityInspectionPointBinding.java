/*
 * Holds typed references to the views of the activity_inspection_point layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate the layout and pass the root to bind, which
 * callers may also use on a root they inflated themselves. bind looks up fifteen required children
 * one after another in a fixed order. It stops at the first one absent and throws a
 * NullPointerException naming that id. Only when every child is found does it cast the root and
 * build a holder whose fields are final and non-null.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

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

import com.obteza.andriod.trackvigilante.routes.R;

public final class ActivityInspectionPointBinding implements ViewBinding {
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
  public final TextView tvRouteOrder;

  @NonNull
  public final TextView tvRoutePointContent;

  @NonNull
  public final TextView tvRouteSerieLabel;

  private ActivityInspectionPointBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etObservations, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivVideo, @NonNull LinearLayout lImagePreview,
      @NonNull LinearLayout lVideoPreview, @NonNull LinearLayout llSubItem,
      @NonNull TextView title, @NonNull TextView tvAddPhoto, @NonNull TextView tvAddVideo,
      @NonNull TextView tvDeleteImage, @NonNull TextView tvDeleteVideo,
      @NonNull TextView tvRouteOrder, @NonNull TextView tvRoutePointContent,
      @NonNull TextView tvRouteSerieLabel) {
    // The constructor is private and its one caller, bind, reaches it only after every lookup
    // succeeded, so no field is ever null.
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
    this.tvRouteOrder = tvRouteOrder;
    this.tvRoutePointContent = tvRoutePointContent;
    this.tvRouteSerieLabel = tvRouteSerieLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params stay unset until the caller attaches the
    // view, as setContentView does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the CoordinatorLayout itself; attaching here would return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_inspection_point, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same hierarchy as attaching during it while root keeps
      // pointing at the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so it still holds the missing one after a break: if
      // btn_confirm and et_observations are found but iv_photo is not, the message names iv_photo
      // and the other twelve ids are never searched.
      id = R.id.btn_confirm;
      // Searches the root's descendants and yields null when none carries the id; a view found
      // under the id but of another class fails at this assignment with ClassCastException rather
      // than being reported missing.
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
      // Its field name drops the underscores of ll_sub_item, as every other field does with its
      // id.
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

      id = R.id.tv_route_order;
      TextView tvRouteOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteOrder == null) {
        break missingId;
      }

      id = R.id.tv_route_point_content;
      TextView tvRoutePointContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRoutePointContent == null) {
        break missingId;
      }

      id = R.id.tv_route_serie_label;
      TextView tvRouteSerieLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteSerieLabel == null) {
        break missingId;
      }

      // The root is cast only here, after the children were found, so a root that is not a
      // CoordinatorLayout raises ClassCastException only once all fifteen lookups have passed; the
      // round item bindings cast their root before any lookup.
      return new ActivityInspectionPointBinding((CoordinatorLayout) rootView, btnConfirm,
          etObservations, ivPhoto, ivVideo, lImagePreview, lVideoPreview, llSubItem, title,
          tvAddPhoto, tvAddVideo, tvDeleteImage, tvDeleteVideo, tvRouteOrder, tvRoutePointContent,
          tvRouteSerieLabel);
    }
    // The message carries the full "package:id/name" form of the missing id rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
