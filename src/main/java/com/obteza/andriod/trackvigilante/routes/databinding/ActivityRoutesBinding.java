/*
 * Holds typed references to the four views of the activity_routes layout: a floating button, a
 * QuickMenuView, a title and a ViewPager, all under a CoordinatorLayout root. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each view by id, then either
 * builds the holder or throws with the name of the first id it could not find.
 */
package com.obteza.andriod.trackvigilante.routes.databinding;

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
import com.obteza.andriod.trackvigilante.routes.R;

/**
 * Every field is final and set only in the private constructor, so an instance can come only from
 * bind.
 */
public final class ActivityRoutesBinding implements ViewBinding {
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

  private ActivityRoutesBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is added in a separate
    // step. A true attachToParent with a null parent fails on addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order. If both fab_menu and title are absent, id still holds
      // fab_menu at the break, so the error names fab_menu.
      id = R.id.fab_menu;
      FloatingActionButton fabMenu = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.qml_menu;
      QuickMenuView qmlMenu = (QuickMenuView) ViewBindings.findChildViewById(rootView, id);
      if (qmlMenu == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a
      // CoordinatorLayout throws ClassCastException instead of the missing-view error.
      return new ActivityRoutesBinding((CoordinatorLayout) rootView, fabMenu, qmlMenu, title,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
