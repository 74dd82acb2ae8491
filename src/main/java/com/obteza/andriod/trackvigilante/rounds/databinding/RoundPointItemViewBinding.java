/*
 * Holds typed references to the views of the round_point_item_view layout for callers that fill in
 * a point's content, status and label. The inflate overloads inflate the layout and hand its root
 * to bind, which can also take a root built elsewhere. bind treats the root as a MaterialCardView
 * and then resolves five children in a fixed order. It returns a holder whose fields never change,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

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
import com.obteza.andriod.trackvigilante.rounds.R;

public final class RoundPointItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView elasticView;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ConstraintLayout lItemContainer;

  @NonNull
  public final TextView tvPointContent;

  @NonNull
  public final TextView tvPointStatus;

  @NonNull
  public final TextView tvSerieLabel;

  private RoundPointItemViewBinding(@NonNull MaterialCardView rootView,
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
  public static RoundPointItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundPointItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; false keeps the return
    // value the card itself, which bind needs as its search root.
    View root = inflater.inflate(R.layout.round_point_item_view, parent, false);
    if (attachToParent) {
      // Attaching after inflation leaves root pointing at the card rather than at the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundPointItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Throws ClassCastException straight away if the layout's root element is not a
      // MaterialCardView.
      MaterialCardView elasticView = (MaterialCardView) rootView;

      // The order of lookups decides which id is reported: with iv_drop_down present and
      // l_item_container absent, id still holds l_item_container when the block is left.
      id = R.id.iv_drop_down;
      // Only descendants of the root are searched; a match of another class fails here with
      // ClassCastException rather than as a missing view.
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.l_item_container;
      ConstraintLayout lItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (lItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_point_content;
      TextView tvPointContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPointContent == null) {
        break missingId;
      }

      id = R.id.tv_point_status;
      TextView tvPointStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPointStatus == null) {
        break missingId;
      }

      id = R.id.tv_serie_label;
      TextView tvSerieLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSerieLabel == null) {
        break missingId;
      }

      // Reached only when all five children were found, so every field is non-null.
      return new RoundPointItemViewBinding((MaterialCardView) rootView, elasticView, ivDropDown,
          lItemContainer, tvPointContent, tvPointStatus, tvSerieLabel);
    }
    // Turns the numeric id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
