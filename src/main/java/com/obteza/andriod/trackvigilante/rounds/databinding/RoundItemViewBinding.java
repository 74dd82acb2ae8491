/*
 * Holds typed references to the views of the round_item_view layout so callers reach each child
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind; bind also works on a root inflated elsewhere. bind resolves seven children in a fixed
 * order and builds an immutable holder. The root must be a CardView, and any required child absent
 * from it stops binding with a NullPointerException naming that id.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.andriod.trackvigilante.rounds.R;

public final class RoundItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView elasticView;

  @NonNull
  public final ImageView ivRouteArrow;

  @NonNull
  public final ConstraintLayout lRoundData;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRoundDesc;

  @NonNull
  public final TextView tvRoundName;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final View vLine;

  private RoundItemViewBinding(@NonNull CardView rootView, @NonNull CardView elasticView,
      @NonNull ImageView ivRouteArrow, @NonNull ConstraintLayout lRoundData,
      @NonNull TextView tvPoints, @NonNull TextView tvRoundDesc, @NonNull TextView tvRoundName,
      @NonNull TextView tvSaved, @NonNull View vLine) {
    this.rootView = rootView;
    this.elasticView = elasticView;
    this.ivRouteArrow = ivRouteArrow;
    this.lRoundData = lRoundData;
    this.tvPoints = tvPoints;
    this.tvRoundDesc = tvRoundDesc;
    this.tvRoundName = tvRoundName;
    this.tvSaved = tvSaved;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, so they stay
    // unset until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated card; with true the inflater
    // would return the parent, and bind would look for the card's children in the wrong view.
    View root = inflater.inflate(R.layout.round_item_view, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation yields the same tree as attaching, while root still refers
      // to the card.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Fails with ClassCastException before any child lookup if the layout's root element is not
      // a CardView.
      CardView elasticView = (CardView) rootView;

      // Each id is stored before its lookup, so after a break it names the first missing view; if
      // iv_route_arrow is found but l_round_data is not, the message names l_round_data and the
      // remaining ids are never searched.
      id = R.id.iv_route_arrow;
      // Searches only below the root and yields null when no descendant has the id; a view found
      // with another class fails at this assignment with ClassCastException instead.
      ImageView ivRouteArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteArrow == null) {
        break missingId;
      }

      id = R.id.l_round_data;
      ConstraintLayout lRoundData = ViewBindings.findChildViewById(rootView, id);
      if (lRoundData == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_round_desc;
      TextView tvRoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundDesc == null) {
        break missingId;
      }

      id = R.id.tv_round_name;
      TextView tvRoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundName == null) {
        break missingId;
      }

      id = R.id.tv_saved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new RoundItemViewBinding((CardView) rootView, elasticView, ivRouteArrow, lRoundData,
          tvPoints, tvRoundDesc, tvRoundName, tvSaved, vLine);
    }
    // The name comes back in full "package:type/entry" form, so a missing saved label reads like
    // "Missing required view with ID: <package>:id/tv_saved".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
