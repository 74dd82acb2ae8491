/*
 * Gives typed, final references to the views of the report detail layout, whose root is a
 * ConstraintLayout holding an app bar, an end button, tabs, two text views and a ViewPager. Either
 * inflate overload inflates the layout unattached, adds it to a parent if asked, and passes the
 * new root to bind. bind looks up each required child by id and builds the binding through the
 * private constructor, or throws on the first id it cannot find, so a returned binding has every
 * field set.
 */
package com.obteza.android.trackvigilante.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obteza.android.trackvigilante.reports.R;

/**
 * The type Activity report detail binding.
 */
public final class ActivityReportDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the view it receives, so that view must
   * be a ConstraintLayout or the cast fails with a ClassCastException once all lookups have
   * passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The Btn report end.
   */
  @NonNull
  public final Button btnReportEnd;

  /**
   * The Tabs.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvReportDetails;

  /**
   * The View pager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityReportDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnReportEnd, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull TextView tvReportDetails, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnReportEnd = btnReportEnd;
    this.tabs = tabs;
    this.title = title;
    this.tvReportDetails = tvReportDetails;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity report detail binding.
   *
   * @param inflater the inflater
   * @return the activity report detail binding
   */
  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity report detail binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity report detail binding
   */
  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with true returns the parent
    // rather than the new root, and bind needs the root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity report detail binding.
   *
   * @param rootView the root view
   * @return the activity report detail binding
   */
  @NonNull
  public static ActivityReportDetailBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it names the view not found; if
    // btn_report_end is absent, id holds R.id.btn_report_end when control reaches the throw.
    int id;
    // A break skips the return and falls through to the exception below; only a full set of
    // successful lookups reaches the constructor.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_report_end;
      Button btnReportEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnReportEnd == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_report_details;
      TextView tvReportDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDetails == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityReportDetailBinding((ConstraintLayout) rootView, appBar, btnReportEnd,
          tabs, title, tvReportDetails, viewPager);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
