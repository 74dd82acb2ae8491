package com.obteza.android.trackvigilante.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.reports.R;

/**
 * The type Fragment report binding.
 */
public final class FragmentReportBinding implements ViewBinding {
  /**
   * Root of fragment_report. It is the same object as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Constraint layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The Rv routes.
   */
  @NonNull
  public final RecyclerView rvRoutes;

  private FragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView rvRoutes) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.rvRoutes = rvRoutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment report binding.
   *
   * @param inflater the inflater
   * @return the fragment report binding
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment report binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment report binding
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached afterwards only on request. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment report binding.
   *
   * @param rootView the root view
   * @return the fragment report binding
   */
  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the only break, which is what lets the error path below read it.
    missingId: {
      // The root is used directly because findChildViewById searches only its descendants. Any
      // other top element in fragment_report makes this cast throw.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.rv_routes;
      RecyclerView rvRoutes = ViewBindings.findChildViewById(rootView, id);
      if (rvRoutes == null) {
        break missingId;
      }

      return new FragmentReportBinding((ConstraintLayout) rootView, constraintLayout, rvRoutes);
    }
    // Only rv_routes can be missing here, so the message ends in ":id/rv_routes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
