/*
 * Binds the views of the report_item_view layout, whose root is a CardView, into final fields. The
 * inflate overloads create the layout and hand its root to bind. bind looks up each required child
 * by id and builds the instance only if every one is found; otherwise it throws, naming the first
 * missing id. The root itself fills both rootView and elasticView.
 */
package com.obteza.android.trackvigilante.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obteza.android.trackvigilante.reports.R;

/**
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class ReportItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnReportStart;

  /**
   * Same object as the root: bind fills it by casting the root view, not by looking up a child.
   */
  @NonNull
  public final CardView elasticView;

  @NonNull
  public final ImageView ivReportArrow;

  @NonNull
  public final ConstraintLayout lRouteData;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvRouteDesc;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvSavedReport;

  @NonNull
  public final View vLine;

  private ReportItemViewBinding(@NonNull CardView rootView, @NonNull Button btnReportStart,
      @NonNull CardView elasticView, @NonNull ImageView ivReportArrow,
      @NonNull ConstraintLayout lRouteData, @NonNull TextView tvPoints,
      @NonNull TextView tvRouteDesc, @NonNull TextView tvRouteName, @NonNull TextView tvSavedReport,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnReportStart = btnReportStart;
    this.elasticView = elasticView;
    this.ivReportArrow = ivReportArrow;
    this.lRouteData = lRouteData;
    this.tvPoints = tvPoints;
    this.tvRouteDesc = tvRouteDesc;
    this.tvRouteName = tvRouteName;
    this.tvSavedReport = tvSavedReport;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container against which to resolve the root's XML
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflating with attach set to true returns the
    // parent rather than the new view, so the view is added by hand below instead. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.report_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_report_start;
      Button btnReportStart = ViewBindings.findChildViewById(rootView, id);
      if (btnReportStart == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails here with a ClassCastException.
      CardView elasticView = (CardView) rootView;

      id = R.id.iv_report_arrow;
      ImageView ivReportArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReportArrow == null) {
        break missingId;
      }

      id = R.id.l_route_data;
      ConstraintLayout lRouteData = ViewBindings.findChildViewById(rootView, id);
      if (lRouteData == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_route_desc;
      TextView tvRouteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDesc == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tv_saved_report;
      TextView tvSavedReport = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedReport == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ReportItemViewBinding((CardView) rootView, btnReportStart, elasticView,
          ivReportArrow, lRouteData, tvPoints, tvRouteDesc, tvRouteName, tvSavedReport, vLine);
    }
    // Reached only through a break, with id holding the last id looked up. getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
