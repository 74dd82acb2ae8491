/*
 * Holds typed references to the root and four child views of the
 * fragment_quick_video_preview_dialog layout: two buttons, a LinearLayout and a VideoView.
 * Inflating goes through bind, which resolves every child before constructing the binding, so a
 * built instance never carries a null field. A layout missing any of these IDs fails with an
 * exception instead of returning a partial binding.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;

@SuppressWarnings("ALL")
public final class FragmentQuickVideoPreviewDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's root to be a ConstraintLayout;
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVideoConfirm;

  @NonNull
  public final Button btnVideoDelete;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final VideoView vvVideoPreview;

  private FragmentQuickVideoPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVideoConfirm, @NonNull Button btnVideoDelete,
      @NonNull LinearLayout llButtons, @NonNull VideoView vvVideoPreview) {
    this.rootView = rootView;
    this.btnVideoConfirm = btnVideoConfirm;
    this.btnVideoDelete = btnVideoDelete;
    this.llButtons = llButtons;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickVideoPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickVideoPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view manually only when asked. A null parent with
    // attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quick_video_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickVideoPreviewDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so the code
    // after it reports that view. For example, if btn_video_delete is absent, the message ends
    // with its resource name, and ll_buttons and vv_video_preview are never looked up.
    missingId: {
      id = R.id.btn_video_confirm;
      Button btnVideoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoConfirm == null) {
        break missingId;
      }

      id = R.id.btn_video_delete;
      Button btnVideoDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoDelete == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.vv_video_preview;
      VideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      return new FragmentQuickVideoPreviewDialogBinding((ConstraintLayout) rootView,
          btnVideoConfirm, btnVideoDelete, llButtons, vvVideoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
