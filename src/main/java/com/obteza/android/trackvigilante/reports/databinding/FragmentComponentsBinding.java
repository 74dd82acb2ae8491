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
 * The type Fragment components binding.
 */
public final class FragmentComponentsBinding implements ViewBinding {
  /**
   * Root of fragment_components. It is the same object as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Constraint layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The Rv components.
   */
  @NonNull
  public final RecyclerView rvComponents;

  private FragmentComponentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView rvComponents) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.rvComponents = rvComponents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment components binding.
   *
   * @param inflater the inflater
   * @return the fragment components binding
   */
  @NonNull
  public static FragmentComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment components binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment components binding
   */
  @NonNull
  public static FragmentComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached afterwards only on request. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment components binding.
   *
   * @param rootView the root view
   * @return the fragment components binding
   */
  @NonNull
  public static FragmentComponentsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the only break, which Java's definite assignment rules need for the
    // error path below.
    missingId: {
      // The root is used directly because findChildViewById only searches below the root. If
      // fragment_components has another top element, this cast throws a ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.rv_components;
      RecyclerView rvComponents = ViewBindings.findChildViewById(rootView, id);
      if (rvComponents == null) {
        break missingId;
      }

      return new FragmentComponentsBinding((ConstraintLayout) rootView, constraintLayout,
          rvComponents);
    }
    // Only rv_components can be missing here, so the message ends in ":id/rv_components".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
