/*
 * Binds the fragment_round layout: its ConstraintLayout root plus the rv_rounds RecyclerView found
 * beneath it. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming rv_rounds when that list is absent.
 */
package com.obteza.andriod.trackvigilante.rounds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.andriod.trackvigilante.rounds.R;

public final class FragmentRoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView rvRounds;

  private FragmentRoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView rvRounds) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.rvRounds = rvRounds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent; attaching, if asked
    // for, follows separately.
    View root = inflater.inflate(R.layout.fragment_round, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundBinding bind(@NonNull View rootView) {
    // The root view itself is the constraintLayout; only rv_rounds is looked up.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when rv_rounds exists.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.rv_rounds;
      RecyclerView rvRounds = ViewBindings.findChildViewById(rootView, id);
      if (rvRounds == null) {
        break missingId;
      }

      // rootView and constraintLayout are the same object, so getRoot and the constraintLayout
      // field return one view.
      return new FragmentRoundBinding((ConstraintLayout) rootView, constraintLayout, rvRounds);
    }
    // Only the rv_rounds lookup can break out, so id here is always R.id.rv_rounds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
