package com.obteza.android.trackvigilante.reports.databinding;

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

import com.obteza.android.trackvigilante.reports.R;

/**
 * The type Activity reports binding.
 */
public final class ActivityReportsBinding implements ViewBinding {
  /**
   * Root of activity_reports. bind casts it, so the layout's top element has to be a
   * CoordinatorLayout or binding throws a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Title text view, found below the root by R.id.title.
   */
  @NonNull
  public final TextView title;

  /**
   * The View pager.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityReportsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView title,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity reports binding.
   *
   * @param inflater the inflater
   * @return the activity reports binding
   */
  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity reports binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity reports binding
   */
  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached afterwards only on request. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity reports binding.
   *
   * @param rootView the root view
   * @return the activity reports binding
   */
  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the id that was not found. title is checked
    // before view_pager, so title is the one reported when both are missing.
    missingId: {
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

      return new ActivityReportsBinding((CoordinatorLayout) rootView, title, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
