/*
 * Binds the fragment_image_editor_dialog layout: a DrawingCanvasView, black, red and white colour
 * images, save and delete buttons, an undo TextView and two LinearLayout rows. inflate creates the
 * tree unattached, optionally adds it to a parent, and passes the root to bind, which resolves
 * every child by id. All nine children are required. bind either returns a binding whose child
 * fields are all non-null or throws, and the view it reports is the first missing one in
 * declaration order.
 */
package com.obteza.android.trackvigilante.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.common.R;
import com.obteza.android.trackvigilante.common.draw.DrawingCanvasView;

public final class FragmentImageEditorDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnEditBlack;

  public final Button btnEditDelete;

  public final ImageView btnEditRed;

  public final Button btnEditSave;

  public final ImageView btnEditWhite;

  /**
   * Held as a TextView, so a view of another type at iv_edit_undo makes bind fail with
   * ClassCastException.
   */
  public final TextView ivEditUndo;

  /**
   * Typed as DrawingCanvasView, so the layout must place that custom view or a subclass at
   * iv_image_edit.
   */
  public final DrawingCanvasView ivImageEdit;

  public final LinearLayout llButtons;

  public final LinearLayout llPaintButtons;

  private FragmentImageEditorDialogBinding(ConstraintLayout rootView, ImageView btnEditBlack,
      Button btnEditDelete, ImageView btnEditRed, Button btnEditSave, ImageView btnEditWhite,
      TextView ivEditUndo, DrawingCanvasView ivImageEdit, LinearLayout llButtons,
      LinearLayout llPaintButtons) {
    this.rootView = rootView;
    this.btnEditBlack = btnEditBlack;
    this.btnEditDelete = btnEditDelete;
    this.btnEditRed = btnEditRed;
    this.btnEditSave = btnEditSave;
    this.btnEditWhite = btnEditWhite;
    this.ivEditUndo = ivEditUndo;
    this.ivImageEdit = ivImageEdit;
    this.llButtons = llButtons;
    this.llPaintButtons = llPaintButtons;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentImageEditorDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImageEditorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so bind always receives the layout's own root;
    // passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_image_editor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImageEditorDialogBinding bind(View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order and id is reassigned before each one. If, for example, both
      // btn_edit_red and ll_buttons are absent, the loop breaks at btn_edit_red and the error
      // names btn_edit_red.
      id = R.id.btn_edit_black;
      ImageView btnEditBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBlack == null) {
        break missingId;
      }

      id = R.id.btn_edit_delete;
      Button btnEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit_red;
      ImageView btnEditRed = ViewBindings.findChildViewById(rootView, id);
      if (btnEditRed == null) {
        break missingId;
      }

      id = R.id.btn_edit_save;
      Button btnEditSave = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSave == null) {
        break missingId;
      }

      id = R.id.btn_edit_white;
      ImageView btnEditWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnEditWhite == null) {
        break missingId;
      }

      id = R.id.iv_edit_undo;
      TextView ivEditUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUndo == null) {
        break missingId;
      }

      id = R.id.iv_image_edit;
      DrawingCanvasView ivImageEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivImageEdit == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_paint_buttons;
      LinearLayout llPaintButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPaintButtons == null) {
        break missingId;
      }

      // This line is reached only after all nine checks pass; the root cast expects a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentImageEditorDialogBinding((ConstraintLayout) rootView, btnEditBlack,
          btnEditDelete, btnEditRed, btnEditSave, btnEditWhite, ivEditUndo, ivImageEdit, llButtons,
          llPaintButtons);
    }
    // Resolves the failing id to its full resource name for the message, and runs only on the
    // error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
