/*
 * Binds the views of the activity_work_shift layout. inflate builds the view tree without
 * attaching it, optionally adds it to parent, then passes it to bind. bind resolves ten required
 * children by id and stores them, with the CoordinatorLayout root, in final fields. Binding is all
 * or nothing: any absent id ends in a NullPointerException carrying its resource name.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ActivityWorkShiftBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnTakePicture;

  @NonNull
  public final Guideline glEcuador;

  @NonNull
  public final ImageView ivShiftHelp;

  /**
   * Found as a descendant by id, so it is a separate view from rootView, which is the
   * CoordinatorLayout itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvShiftInstructions;

  @NonNull
  public final TextView tvShiftTime;

  @NonNull
  public final TextView tvShiftTitle;

  @NonNull
  public final TextView tvShiftUsername;

  private ActivityWorkShiftBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnTakePicture,
      @NonNull Guideline glEcuador, @NonNull ImageView ivShiftHelp,
      @NonNull ConstraintLayout main, @NonNull TextView title,
      @NonNull TextView tvShiftInstructions, @NonNull TextView tvShiftTime,
      @NonNull TextView tvShiftTitle, @NonNull TextView tvShiftUsername) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnTakePicture = btnTakePicture;
    this.glEcuador = glEcuador;
    this.ivShiftHelp = ivShiftHelp;
    this.main = main;
    this.title = title;
    this.tvShiftInstructions = tvShiftInstructions;
    this.tvShiftTime = tvShiftTime;
    this.tvShiftTitle = tvShiftTitle;
    this.tvShiftUsername = tvShiftUsername;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params from, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the layout's own root comes back rather than
    // parent; the addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.activity_work_shift, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkShiftBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // The ten lookups stop at the first null, so their order decides the error: if
    // btn_take_picture and tv_shift_title are both absent, the break happens at btn_take_picture
    // and that name is reported.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      AppCompatButton btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.gl_ecuador;
      Guideline glEcuador = ViewBindings.findChildViewById(rootView, id);
      if (glEcuador == null) {
        break missingId;
      }

      id = R.id.iv_shift_help;
      ImageView ivShiftHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShiftHelp == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_shift_instructions;
      TextView tvShiftInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftInstructions == null) {
        break missingId;
      }

      id = R.id.tv_shift_time;
      TextView tvShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_shift_title;
      TextView tvShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_shift_username;
      TextView tvShiftUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftUsername == null) {
        break missingId;
      }

      // rootView must itself be a CoordinatorLayout; this cast runs only after all ten lookups
      // succeed and throws ClassCastException otherwise.
      return new ActivityWorkShiftBinding((CoordinatorLayout) rootView, btnContinue, btnTakePicture,
          glEcuador, ivShiftHelp, main, title, tvShiftInstructions, tvShiftTime, tvShiftTitle,
          tvShiftUsername);
    }
    // Converts the last id tried into its resource name so the message names the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
