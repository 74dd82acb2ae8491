/*
 * Binds the fragment_video_preview layout, exposing ten child views: a VideoView, a SeekBar, two
 * TextViews, two AppCompatButtons, two ImageViews, a LinearLayout and a RelativeLayout. Both
 * inflate overloads end in bind, which resolves each child in field order before the private
 * constructor stores them, so a built binding has no null fields. Any absent ID aborts with an
 * exception that names it.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;

@SuppressWarnings("ALL")
public final class FragmentVideoPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirmVideo;

  /**
   * Declared as ImageView rather than a button class, so only ImageView and View methods are
   * available without a cast.
   */
  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final AppCompatButton btnRecordAgain;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout rlMediaControls;

  @NonNull
  public final SeekBar seekbarProgressVideo;

  @NonNull
  public final TextView tvAllDuration;

  @NonNull
  public final TextView tvRunDuration;

  /**
   * This and every other child field is assigned once in the constructor and, being final, cannot
   * be swapped later. Binding a different view requires a new instance from bind.
   */
  @NonNull
  public final VideoView vvPreviewSigner;

  private FragmentVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirmVideo, @NonNull ImageView btnPlayPause,
      @NonNull AppCompatButton btnRecordAgain, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout rlMediaControls,
      @NonNull SeekBar seekbarProgressVideo, @NonNull TextView tvAllDuration,
      @NonNull TextView tvRunDuration, @NonNull VideoView vvPreviewSigner) {
    this.rootView = rootView;
    this.btnConfirmVideo = btnConfirmVideo;
    this.btnPlayPause = btnPlayPause;
    this.btnRecordAgain = btnRecordAgain;
    this.ivLogo = ivLogo;
    this.llButtons = llButtons;
    this.rlMediaControls = rlMediaControls;
    this.seekbarProgressVideo = seekbarProgressVideo;
    this.tvAllDuration = tvAllDuration;
    this.tvRunDuration = tvRunDuration;
    this.vvPreviewSigner = vvPreviewSigner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added manually below. That step
    // needs a non-null parent when attachToParent is true, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out here. The
    // code after the block turns that ID into a resource name. For example, a missing
    // seekbar_progress_video stops the search before tv_all_duration, tv_run_duration and
    // vv_preview_signer are tried.
    missingId: {
      id = R.id.btn_confirm_video;
      AppCompatButton btnConfirmVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmVideo == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_record_again;
      AppCompatButton btnRecordAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAgain == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rl_media_controls;
      RelativeLayout rlMediaControls = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaControls == null) {
        break missingId;
      }

      id = R.id.seekbar_progress_video;
      SeekBar seekbarProgressVideo = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgressVideo == null) {
        break missingId;
      }

      id = R.id.tv_all_duration;
      TextView tvAllDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDuration == null) {
        break missingId;
      }

      id = R.id.tv_run_duration;
      TextView tvRunDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRunDuration == null) {
        break missingId;
      }

      id = R.id.vv_preview_signer;
      VideoView vvPreviewSigner = ViewBindings.findChildViewById(rootView, id);
      if (vvPreviewSigner == null) {
        break missingId;
      }

      return new FragmentVideoPreviewBinding((ConstraintLayout) rootView, btnConfirmVideo,
          btnPlayPause, btnRecordAgain, ivLogo, llButtons, rlMediaControls, seekbarProgressVideo,
          tvAllDuration, tvRunDuration, vvPreviewSigner);
    }
    // Reached only through a break, so id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
