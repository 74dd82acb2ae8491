/*
 * Binds the client_item_view layout, whose root MaterialCardView is exposed both through getRoot
 * and as elasticView, along with an arrow image, a client-name text and a plain View named vLine.
 * inflate builds the view tree and hands it to bind. bind resolves the three children by id and
 * throws with the resource name of the first one missing.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obteza.andriod.trackvigilante.routes.R;

public final class ClientItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, because bind takes both from the one root cast.
   */
  @NonNull
  public final MaterialCardView elasticView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final View vLine;

  private ClientItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView elasticView, @NonNull ImageView ivArrow,
      @NonNull TextView tvClientName, @NonNull View vLine) {
    this.rootView = rootView;
    this.elasticView = elasticView;
    this.ivArrow = ivArrow;
    this.tvClientName = tvClientName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added separately when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.client_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any id is checked.
      MaterialCardView elasticView = (MaterialCardView) rootView;

      // Lookups go arrow, name, line. The first null leaves its id in place for the error message.
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.v_line;
      // There is no cast here, so a view of any class with this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ClientItemViewBinding((MaterialCardView) rootView, elasticView, ivArrow,
          tvClientName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
