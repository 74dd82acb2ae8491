/*
 * Holds typed references to the views of the activity_route_points layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate the layout and hand the root to bind, which can
 * also take a root inflated elsewhere. bind resolves twelve required children in a fixed order,
 * among them a RecyclerView, two SlideToConfirm views and a QuickMenuView from the domain package.
 * If one is absent it throws a NullPointerException naming the first missing id; otherwise it
 * builds a holder with final, non-null fields.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.slidetoconfirmlib.SlideToConfirm;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obteza.andriod.trackvigilante.domain.QuickMenuView;
import com.obteza.andriod.trackvigilante.routes.R;

public final class ActivityRoutePointsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabMenu;

  @NonNull
  public final LinearLayout lControls;

  @NonNull
  public final LinearLayout lFinish;

  @NonNull
  public final QuickMenuView qmlMenu;

  @NonNull
  public final RecyclerView rvRoutePoints;

  @NonNull
  public final SlideToConfirm stcEndRoute;

  @NonNull
  public final SlideToConfirm stcStartRoute;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRouteDesc;

  @NonNull
  public final TextView tvRouteName;

  private ActivityRoutePointsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabMenu, @NonNull LinearLayout lControls,
      @NonNull LinearLayout lFinish, @NonNull QuickMenuView qmlMenu,
      @NonNull RecyclerView rvRoutePoints, @NonNull SlideToConfirm stcEndRoute,
      @NonNull SlideToConfirm stcStartRoute, @NonNull TextView title,
      @NonNull TextView tvClientName, @NonNull TextView tvPoints, @NonNull TextView tvRouteDesc,
      @NonNull TextView tvRouteName) {
    // Only bind calls this private constructor, and only once all twelve children were found, so
    // no field can be null.
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.lControls = lControls;
    this.lFinish = lFinish;
    this.qmlMenu = qmlMenu;
    this.rvRoutePoints = rvRoutePoints;
    this.stcEndRoute = stcEndRoute;
    this.stcStartRoute = stcStartRoute;
    this.title = title;
    this.tvClientName = tvClientName;
    this.tvPoints = tvPoints;
    this.tvRouteDesc = tvRouteDesc;
    this.tvRouteName = tvRouteName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params are built for the root until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; the parent is only used for its layout
    // params.
    View root = inflater.inflate(R.layout.activity_route_points, parent, false);
    if (attachToParent) {
      // Attached after inflation so root still refers to the layout's own root and not to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePointsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is set before each lookup, so a break leaves it at the first missing view: with
      // fab_menu present but l_controls absent, the message names l_controls and the ten later ids
      // are never searched.
      id = R.id.fab_menu;
      // Looks only below the root and yields null when no descendant has the id; a match of
      // another class fails here with ClassCastException instead of being reported missing.
      FloatingActionButton fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.l_controls;
      LinearLayout lControls = ViewBindings.findChildViewById(rootView, id);
      if (lControls == null) {
        break missingId;
      }

      id = R.id.l_finish;
      LinearLayout lFinish = ViewBindings.findChildViewById(rootView, id);
      if (lFinish == null) {
        break missingId;
      }

      id = R.id.qml_menu;
      // The view under this id must be an instance of QuickMenuView or this assignment fails.
      QuickMenuView qmlMenu = ViewBindings.findChildViewById(rootView, id);
      if (qmlMenu == null) {
        break missingId;
      }

      id = R.id.rv_route_points;
      RecyclerView rvRoutePoints = ViewBindings.findChildViewById(rootView, id);
      if (rvRoutePoints == null) {
        break missingId;
      }

      id = R.id.stc_end_route;
      // The end and start sliders are bound from two separate ids, each resolved and checked on
      // its own.
      SlideToConfirm stcEndRoute = ViewBindings.findChildViewById(rootView, id);
      if (stcEndRoute == null) {
        break missingId;
      }

      id = R.id.stc_start_route;
      SlideToConfirm stcStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (stcStartRoute == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_route_desc;
      TextView tvRouteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDesc == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type throws ClassCastException only after
      // every child lookup has passed.
      return new ActivityRoutePointsBinding((CoordinatorLayout) rootView, fabMenu, lControls,
          lFinish, qmlMenu, rvRoutePoints, stcEndRoute, stcStartRoute, title, tvClientName,
          tvPoints, tvRouteDesc, tvRouteName);
    }
    // Gives the full "package:id/name" form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
