/*
 * Binds the views of the activity_profile layout: the inflate overloads build its view tree and
 * pass the root to bind. bind looks up four required children by id and wraps them, with the
 * CoordinatorLayout root, in an immutable holder. A missing child aborts with a
 * NullPointerException naming its id, so callers get either every field set or no object.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.slidetoconfirmlib.SlideToConfirm;
import com.zalritor.trackvigilante.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it and narrows the ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SlideToConfirm stcLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout viewPager;

  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SlideToConfirm stcLogout, @NonNull TextView tvName, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout viewPager) {
    this.rootView = rootView;
    this.stcLogout = stcLogout;
    this.tvName = tvName;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout's own root instead of parent. parent still lets
    // the inflater give that root matching layout params, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // Lookups run in a fixed order, so the first absent view is the one reported: if tv_name and
    // view_pager are both missing, id ends as tv_name.
    missingId: {
      id = R.id.stc_logout;
      SlideToConfirm stcLogout = ViewBindings.findChildViewById(rootView, id);
      if (stcLogout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ConstraintLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, stcLogout, tvName,
          tvUserName, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
