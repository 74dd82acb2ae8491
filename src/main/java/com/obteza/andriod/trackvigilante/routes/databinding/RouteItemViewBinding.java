/*
 * Holds typed references into route_item_view: a CardView root, an arrow image, a LinearLayout and
 * a nested RecyclerView for clients, a ConstraintLayout of route data and five text views. inflate
 * produces the view tree and passes it to bind. bind resolves the nine children by id in a fixed
 * sequence and builds the holder only when all of them are found. Otherwise it throws with the
 * resource name of the first id that failed.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.andriod.trackvigilante.routes.R;

public final class RouteItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind assigns both from one cast of the root.
   */
  @NonNull
  public final CardView elasticView;

  @NonNull
  public final ImageView ivRouteArrow;

  @NonNull
  public final LinearLayout lClients;

  @NonNull
  public final ConstraintLayout lRouteData;

  /**
   * A RecyclerView nested inside this item. It is only located here; this class sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvClients;

  @NonNull
  public final TextView tvClientsLabel;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRouteDesc;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvSavedClient;

  private RouteItemViewBinding(@NonNull CardView rootView, @NonNull CardView elasticView,
      @NonNull ImageView ivRouteArrow, @NonNull LinearLayout lClients,
      @NonNull ConstraintLayout lRouteData, @NonNull RecyclerView rvClients,
      @NonNull TextView tvClientsLabel, @NonNull TextView tvPoints, @NonNull TextView tvRouteDesc,
      @NonNull TextView tvRouteName, @NonNull TextView tvSavedClient) {
    this.rootView = rootView;
    this.elasticView = elasticView;
    this.ivRouteArrow = ivRouteArrow;
    this.lClients = lClients;
    this.lRouteData = lRouteData;
    this.rvClients = rvClients;
    this.tvClientsLabel = tvClientsLabel;
    this.tvPoints = tvPoints;
    this.tvRouteDesc = tvRouteDesc;
    this.tvRouteName = tvRouteName;
    this.tvSavedClient = tvSavedClient;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params. The view is attached in a separate step,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.route_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a CardView fails with
      // ClassCastException ahead of the id checks.
      CardView elasticView = (CardView) rootView;

      // Lookups proceed in this order. For example, when l_clients and tv_points are both absent,
      // id still holds l_clients at the break, so l_clients is the name reported.
      id = R.id.iv_route_arrow;
      ImageView ivRouteArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRouteArrow == null) {
        break missingId;
      }

      id = R.id.l_clients;
      // Each cast assumes the layout declares the matching widget class. A view of another class
      // under this id throws ClassCastException, not the missing-view error.
      LinearLayout lClients = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lClients == null) {
        break missingId;
      }

      id = R.id.l_route_data;
      ConstraintLayout lRouteData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lRouteData == null) {
        break missingId;
      }

      id = R.id.rv_clients;
      RecyclerView rvClients = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvClients == null) {
        break missingId;
      }

      id = R.id.tv_clients_label;
      TextView tvClientsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClientsLabel == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_route_desc;
      TextView tvRouteDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDesc == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      TextView tvRouteName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tv_saved_client;
      TextView tvSavedClient = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavedClient == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; rootView is passed twice, as
      // root and as elasticView.
      return new RouteItemViewBinding((CardView) rootView, elasticView, ivRouteArrow, lClients,
          lRouteData, rvClients, tvClientsLabel, tvPoints, tvRouteDesc, tvRouteName,
          tvSavedClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
