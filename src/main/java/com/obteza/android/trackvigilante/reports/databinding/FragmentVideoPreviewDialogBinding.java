package com.obteza.android.trackvigilante.reports.databinding;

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

import com.obteza.android.trackvigilante.reports.R;

/**
 * The type Fragment video preview dialog binding.
 */
public final class FragmentVideoPreviewDialogBinding implements ViewBinding {
  /**
   * Root of fragment_video_preview_dialog. bind casts it, so the layout's top element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button found by R.id.btn_video_confirm, never null once bound.
   */
  @NonNull
  public final Button btnVideoConfirm;

  /**
   * Button found by R.id.btn_video_delete, never null once bound.
   */
  @NonNull
  public final Button btnVideoDelete;

  /**
   * LinearLayout found by R.id.ll_buttons.
   */
  @NonNull
  public final LinearLayout llButtons;

  /**
   * VideoView found by R.id.vv_video_preview. It is the live view from this hierarchy, so it is
   * the one laid out on screen.
   */
  @NonNull
  public final VideoView vvVideoPreview;

  private FragmentVideoPreviewDialogBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflate fragment video preview dialog binding.
   *
   * @param inflater the inflater
   * @return the fragment video preview dialog binding
   */
  @NonNull
  public static FragmentVideoPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment video preview dialog binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment video preview dialog binding
   */
  @NonNull
  public static FragmentVideoPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With attachToParent true the view is added afterwards, and a null
    // parent then throws in addView.
    View root = inflater.inflate(R.layout.fragment_video_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment video preview dialog binding.
   *
   * @param rootView the root view
   * @return the fragment video preview dialog binding
   */
  @NonNull
  public static FragmentVideoPreviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id holding the failing id. The order is confirm, delete,
    // ll_buttons, then the video view, and only the first missing one is reported.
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

      return new FragmentVideoPreviewDialogBinding((ConstraintLayout) rootView, btnVideoConfirm,
          btnVideoDelete, llButtons, vvVideoPreview);
    }
    // getResourceName gives the "package:id/entry" form, for example ending in
    // ":id/btn_video_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
