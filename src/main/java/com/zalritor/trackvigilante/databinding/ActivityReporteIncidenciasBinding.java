/*
 * Binds the activity_reporte_incidencias layout, rooted in a LinearLayout, to five child views:
 * two ImageViews, a TextView, a LinearLayout and an EditText. inflate builds the tree and hands
 * its root to bind. bind looks up the five IDs in order and either passes the views to the private
 * constructor or throws a NullPointerException naming the first ID it could not find.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ActivityReporteIncidenciasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView abrirCamara;

  @NonNull
  public final TextView enviarReporte;

  @NonNull
  public final LinearLayout mensajeFotoVacia;

  @NonNull
  public final EditText textoIncidencia;

  /**
   * Declared as ImageView, so the vista_previa_foto entry in this layout must be an ImageView. The
   * same ID name is bound to DrawingView in the informes binding, which works because each binding
   * checks only its own layout.
   */
  @NonNull
  public final ImageView vistaPreviaFoto;

  private ActivityReporteIncidenciasBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView abrirCamara, @NonNull TextView enviarReporte,
      @NonNull LinearLayout mensajeFotoVacia, @NonNull EditText textoIncidencia,
      @NonNull ImageView vistaPreviaFoto) {
    this.rootView = rootView;
    this.abrirCamara = abrirCamara;
    this.enviarReporte = enviarReporte;
    this.mensajeFotoVacia = mensajeFotoVacia;
    this.textoIncidencia = textoIncidencia;
    this.vistaPreviaFoto = vistaPreviaFoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReporteIncidenciasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReporteIncidenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_reporte_incidencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReporteIncidenciasBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // The checks run in a fixed order, so adding or removing a view means keeping this sequence,
    // the constructor parameters and the fields in step.
    missingId: {
      id = R.id.abrir_camara;
      ImageView abrirCamara = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamara == null) {
        break missingId;
      }

      id = R.id.enviar_reporte;
      TextView enviarReporte = ViewBindings.findChildViewById(rootView, id);
      if (enviarReporte == null) {
        break missingId;
      }

      id = R.id.mensajeFotoVacia;
      LinearLayout mensajeFotoVacia = ViewBindings.findChildViewById(rootView, id);
      if (mensajeFotoVacia == null) {
        break missingId;
      }

      id = R.id.texto_incidencia;
      EditText textoIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (textoIncidencia == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto;
      ImageView vistaPreviaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFoto == null) {
        break missingId;
      }

      return new ActivityReporteIncidenciasBinding((LinearLayout) rootView, abrirCamara,
          enviarReporte, mensajeFotoVacia, textoIncidencia, vistaPreviaFoto);
    }
    // Reached only through a break, with id holding the ID that failed. For example, a layout
    // lacking texto_incidencia stops after three successful lookups and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
