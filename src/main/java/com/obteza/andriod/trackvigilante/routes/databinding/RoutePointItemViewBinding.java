/*
 * Binds route_point_item_view: a MaterialCardView root with a drop-down image, an inner
 * ConstraintLayout and three text views for point content, status and a serie label. inflate
 * builds the tree and passes it to bind. bind fetches the five children by id, stops at the first
 * one that is absent and throws with its resource name. getRoot and elasticView both return the
 * card itself.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obteza.andriod.trackvigilante.routes.R;

public final class RoutePointItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView elasticView;

  @NonNull
  public final ImageView ivDropDown;

  /**
   * Found by id anywhere beneath the root, so its nesting depth in the layout does not matter to
   * bind.
   */
  @NonNull
  public final ConstraintLayout lItemContainer;

  @NonNull
  public final TextView tvPointContent;

  @NonNull
  public final TextView tvPointStatus;

  @NonNull
  public final TextView tvSerieLabel;

  private RoutePointItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView elasticView, @NonNull ImageView ivDropDown,
      @NonNull ConstraintLayout lItemContainer, @NonNull TextView tvPointContent,
      @NonNull TextView tvPointStatus, @NonNull TextView tvSerieLabel) {
    this.rootView = rootView;
    this.elasticView = elasticView;
    this.ivDropDown = ivDropDown;
    this.lItemContainer = lItemContainer;
    this.tvPointContent = tvPointContent;
    this.tvPointStatus = tvPointStatus;
    this.tvSerieLabel = tvSerieLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePointItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePointItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching happens afterwards, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.route_point_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePointItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a MaterialCardView throws ClassCastException
      // before any child id is looked up.
      MaterialCardView elasticView = (MaterialCardView) rootView;

      // Order matters for the error. If iv_drop_down and tv_point_status are both missing, the
      // break happens at iv_drop_down and only that name is reported.
      id = R.id.iv_drop_down;
      ImageView ivDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.l_item_container;
      // A view under this id that is not a ConstraintLayout throws ClassCastException here instead
      // of reaching the missing-view path.
      ConstraintLayout lItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_point_content;
      TextView tvPointContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPointContent == null) {
        break missingId;
      }

      id = R.id.tv_point_status;
      TextView tvPointStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPointStatus == null) {
        break missingId;
      }

      id = R.id.tv_serie_label;
      TextView tvSerieLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSerieLabel == null) {
        break missingId;
      }

      // elasticView and the cast root are the same reference, passed twice to the constructor.
      return new RoutePointItemViewBinding((MaterialCardView) rootView, elasticView, ivDropDown,
          lItemContainer, tvPointContent, tvPointStatus, tvSerieLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package-qualified name that getResourceName
    // returns for the id left from the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
