/*
 * Binds the activity_rounds layout to typed fields: a CoordinatorLayout root holding a floating
 * action button, a QuickMenuView, a title TextView and a ViewPager. inflate creates the tree and
 * hands its root to bind. bind resolves the four ids in order and only then builds the binding,
 * and the first id not found is named in a NullPointerException.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obteza.andriod.trackvigilante.domain.QuickMenuView;
import com.obteza.andriod.trackvigilante.rounds.R;

public final class ActivityRoundsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabMenu;

  @NonNull
  public final QuickMenuView qmlMenu;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  private ActivityRoundsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabMenu, @NonNull QuickMenuView qmlMenu,
      @NonNull TextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.qmlMenu = qmlMenu;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind expects, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_rounds, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; with null, addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoundsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab_menu;
      FloatingActionButton fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.qml_menu;
      QuickMenuView qmlMenu = ViewBindings.findChildViewById(rootView, id);
      if (qmlMenu == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens after the four lookups, so a wrong root type surfaces
      // as ClassCastException here.
      return new ActivityRoundsBinding((CoordinatorLayout) rootView, fabMenu, qmlMenu, title,
          viewPager);
    }
    // Example: if fab_menu and qml_menu resolve but title does not, id is R.id.title when the
    // block is left, and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
