/*
 * Binds the views of an expandable route-point card layout to typed fields. A caller either
 * inflates the layout through one of the inflate methods or passes an already inflated root to
 * bind. bind looks up each required child by id and then either builds the binding or throws,
 * naming the first id it could not find. The root card is held twice, as rootView and as
 * elasticView, and both refer to the same object.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obteza.andriod.trackvigilante.routes.R;

public final class RoutePointItemViewExpandableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView elasticView;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final LinearLayout llSubItem;

  @NonNull
  public final TextView tvPointContent;

  @NonNull
  public final TextView tvSerieLabel;

  private RoutePointItemViewExpandableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView elasticView, @NonNull ImageView ivDropDown,
      @NonNull LinearLayout llSubItem, @NonNull TextView tvPointContent,
      @NonNull TextView tvSerieLabel) {
    this.rootView = rootView;
    this.elasticView = elasticView;
    this.ivDropDown = ivDropDown;
    this.llSubItem = llSubItem;
    this.tvPointContent = tvPointContent;
    this.tvSerieLabel = tvSerieLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePointItemViewExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePointItemViewExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout's own root rather
    // than the parent; attaching, when asked for, happens separately just below.
    View root = inflater.inflate(R.layout.route_point_item_view_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePointItemViewExpandableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The layout's root is itself the elastic card, so the root must be a MaterialCardView or
      // this cast throws ClassCastException.
      MaterialCardView elasticView = (MaterialCardView) rootView;

      // id is set before each lookup so that after a break it still holds the id that was not
      // found; the checks stop at the first missing view.
      id = R.id.iv_drop_down;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.ll_sub_item;
      LinearLayout llSubItem = ViewBindings.findChildViewById(rootView, id);
      if (llSubItem == null) {
        break missingId;
      }

      id = R.id.tv_point_content;
      TextView tvPointContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPointContent == null) {
        break missingId;
      }

      id = R.id.tv_serie_label;
      TextView tvSerieLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSerieLabel == null) {
        break missingId;
      }

      return new RoutePointItemViewExpandableBinding((MaterialCardView) rootView, elasticView,
          ivDropDown, llSubItem, tvPointContent, tvSerieLabel);
    }
    // Converts the numeric id into its resource name so the exception message shows a readable
    // view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
