/*
 * Binds the app_view_loader layout. inflate creates the view tree, optionally adds it to a parent,
 * and hands its root to bind. bind looks up the tv_info TextView and wraps it together with the
 * LinearLayout root. If that view is missing, bind throws a NullPointerException that names its
 * resource.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;

public final class AppViewLoaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvInfo;

  private AppViewLoaderBinding(LinearLayout rootView, TextView tvInfo) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppViewLoaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppViewLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind works on the layout's own
    // root rather than the parent; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.app_view_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppViewLoaderBinding bind(View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new AppViewLoaderBinding((LinearLayout) rootView, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
