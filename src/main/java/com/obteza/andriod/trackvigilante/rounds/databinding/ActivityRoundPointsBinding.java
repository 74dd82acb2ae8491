/*
 * Binds the activity_round_points layout to eleven typed child views under a CoordinatorLayout
 * root: a floating action button, a QuickMenuView, a RecyclerView, two SlideToConfirm controls,
 * two LinearLayouts and four TextViews. inflate builds the tree and gives its root to bind. bind
 * resolves each id in turn and calls the private constructor only after all eleven are found.
 * Callers therefore receive either a complete binding or a NullPointerException naming the first
 * absent id.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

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
import com.obteza.andriod.trackvigilante.rounds.R;

public final class ActivityRoundPointsBinding implements ViewBinding {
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
  public final RecyclerView rvRoundPoints;

  @NonNull
  public final SlideToConfirm stcEndRound;

  @NonNull
  public final SlideToConfirm stcStartRound;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRoundDesc;

  @NonNull
  public final TextView tvRoundName;

  /**
   * Called only from bind once every view is known to be non-null; the fields are final, so a
   * binding keeps pointing at the same views for its whole life.
   */
  private ActivityRoundPointsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabMenu, @NonNull LinearLayout lControls,
      @NonNull LinearLayout lFinish, @NonNull QuickMenuView qmlMenu,
      @NonNull RecyclerView rvRoundPoints, @NonNull SlideToConfirm stcEndRound,
      @NonNull SlideToConfirm stcStartRound, @NonNull TextView title, @NonNull TextView tvPoints,
      @NonNull TextView tvRoundDesc, @NonNull TextView tvRoundName) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.lControls = lControls;
    this.lFinish = lFinish;
    this.qmlMenu = qmlMenu;
    this.rvRoundPoints = rvRoundPoints;
    this.stcEndRound = stcEndRound;
    this.stcStartRound = stcStartRound;
    this.title = title;
    this.tvPoints = tvPoints;
    this.tvRoundDesc = tvRoundDesc;
    this.tvRoundName = tvRoundName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoundPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoundPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value returned is the layout's own root, which bind
    // needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_round_points, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoundPointsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and the first null ends the search, so which id is reported
    // depends on this order.
    missingId: {
      id = R.id.fab_menu;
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
      // The generic result is cast to the declared type on assignment: a view at qml_menu that is
      // not a QuickMenuView throws ClassCastException here instead of taking the missing-view
      // path.
      QuickMenuView qmlMenu = ViewBindings.findChildViewById(rootView, id);
      if (qmlMenu == null) {
        break missingId;
      }

      id = R.id.rv_round_points;
      RecyclerView rvRoundPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvRoundPoints == null) {
        break missingId;
      }

      id = R.id.stc_end_round;
      SlideToConfirm stcEndRound = ViewBindings.findChildViewById(rootView, id);
      if (stcEndRound == null) {
        break missingId;
      }

      id = R.id.stc_start_round;
      SlideToConfirm stcStartRound = ViewBindings.findChildViewById(rootView, id);
      if (stcStartRound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The root is cast to CoordinatorLayout only after all eleven lookups; a different root type
      // fails here with ClassCastException.
      return new ActivityRoundPointsBinding((CoordinatorLayout) rootView, fabMenu, lControls,
          lFinish, qmlMenu, rvRoundPoints, stcEndRound, stcStartRound, title, tvPoints, tvRoundDesc,
          tvRoundName);
    }
    // Example: if every view up to stc_start_round is found but title is not, id equals R.id.title
    // and the message ends in id/title. tv_points, tv_round_desc and tv_round_name are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
