package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.slidetoconfirmlib.SlideToConfirm;
import com.zalritor.trackvigilante.R;

/**
 * View binding for the {@code fragment_quick_alert} layout, whose root is a
 * {@link ConstraintLayout}.
 */
public final class FragmentQuickAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text field for the alert description.
   */
  @NonNull
  public final EditText etAlertDescription;

  @NonNull
  public final Spinner spAlertSelected;

  @NonNull
  public final SlideToConfirm stcSendAlert;

  private FragmentQuickAlertBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EditText etAlertDescription, @NonNull final Spinner spAlertSelected,
      @NonNull final SlideToConfirm stcSendAlert) {
    this.rootView = rootView;
    this.etAlertDescription = etAlertDescription;
    this.spAlertSelected = spAlertSelected;
    this.stcSendAlert = stcSendAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the layout resource without attaching it
   * to a parent.
   */
  @NonNull
  public static FragmentQuickAlertBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the layout resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is {@code true} and
   * {@code parent} is {@code null}.
   */
  @NonNull
  public static FragmentQuickAlertBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while never letting the inflater attach lets it build layout params from
    // parent, and the attach stays explicit below; with a null parent the root's layout_*
    // attributes are dropped.
    final View root = inflater.inflate(R.layout.fragment_quick_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} with the {@link FragmentQuickAlertBinding
   * binding} object and returns it. Does <em>not</em> inflate anything.
   *
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static FragmentQuickAlertBinding bind(@NonNull final View view) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // Each ID is stored before its lookup, so after a break, id names the view that was missing
      // rather than an earlier one.
      id = R.id.et_alert_description;
      final EditText etAlertDescription = ViewBindings.findChildViewById(view, id);
      if (etAlertDescription == null) {
        break missingId;
      }

      id = R.id.sp_alert_selected;
      final Spinner spAlertSelected = ViewBindings.findChildViewById(view, id);
      if (spAlertSelected == null) {
        break missingId;
      }

      id = R.id.stc_send_alert;
      final SlideToConfirm stcSendAlert = ViewBindings.findChildViewById(view, id);
      if (stcSendAlert == null) {
        break missingId;
      }

      // This runs only once all three children are found; the cast throws ClassCastException if
      // view is not a ConstraintLayout.
      return new FragmentQuickAlertBinding((ConstraintLayout) view, etAlertDescription,
          spAlertSelected, stcSendAlert);
    }
    // The resource name is looked up only on this failure path, so successful binds never touch
    // resources.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
