/*
 * Binds the activity_alertas_rapidas layout to fifteen typed fields under a ConstraintLayout root:
 * camera buttons, send and finish controls, the comment EditText, a RecyclerView of alerts, a
 * photo preview and a media3 PlayerView for video preview. inflate inflates the layout detached,
 * attaches it to parent only on request, and calls bind. bind resolves each child id in a fixed
 * order and stops at the first one that is missing. Instances come only from bind, so every field
 * is non-null once a binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalritor.trackvigilante.R;

public final class ActivityAlertasRapidasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView abrirCamara;

  @NonNull
  public final ImageView abrirCamaraVideo;

  @NonNull
  public final TextView btnTerminarAlerta;

  @NonNull
  public final LinearLayout cajaRecyclerRonda;

  @NonNull
  public final LinearLayout capaEnviando;

  @NonNull
  public final LinearLayout capaEnviar;

  @NonNull
  public final LinearLayout capaVideo;

  @NonNull
  public final EditText comentario;

  @NonNull
  public final LinearLayout contenedor;

  @NonNull
  public final TextView enviarAlerta;

  @NonNull
  public final RecyclerView recyclerAlertas;

  @NonNull
  public final TextView tvTerminarAlerta;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final ShapeableImageView vistaPreviaFoto;

  /**
   * Comes from androidx.media3.ui, so the layout must declare this same class for the lookup to
   * return it.
   */
  @NonNull
  public final PlayerView vistaPreviaVideo;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private ActivityAlertasRapidasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView abrirCamara, @NonNull ImageView abrirCamaraVideo,
      @NonNull TextView btnTerminarAlerta, @NonNull LinearLayout cajaRecyclerRonda,
      @NonNull LinearLayout capaEnviando, @NonNull LinearLayout capaEnviar,
      @NonNull LinearLayout capaVideo, @NonNull EditText comentario,
      @NonNull LinearLayout contenedor, @NonNull TextView enviarAlerta,
      @NonNull RecyclerView recyclerAlertas, @NonNull TextView tvTerminarAlerta,
      @NonNull TextView tvTitulo, @NonNull ShapeableImageView vistaPreviaFoto,
      @NonNull PlayerView vistaPreviaVideo) {
    this.rootView = rootView;
    this.abrirCamara = abrirCamara;
    this.abrirCamaraVideo = abrirCamaraVideo;
    this.btnTerminarAlerta = btnTerminarAlerta;
    this.cajaRecyclerRonda = cajaRecyclerRonda;
    this.capaEnviando = capaEnviando;
    this.capaEnviar = capaEnviar;
    this.capaVideo = capaVideo;
    this.comentario = comentario;
    this.contenedor = contenedor;
    this.enviarAlerta = enviarAlerta;
    this.recyclerAlertas = recyclerAlertas;
    this.tvTerminarAlerta = tvTerminarAlerta;
    this.tvTitulo = tvTitulo;
    this.vistaPreviaFoto = vistaPreviaFoto;
    this.vistaPreviaVideo = vistaPreviaVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertasRapidasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertasRapidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_alertas_rapidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertasRapidasBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id pointing at the first view
    // that was not found. For example, if both capa_video and tv_titulo are missing, the exception
    // names capa_video, since it is checked earlier.
    missingId: {
      id = R.id.abrir_camara;
      ImageView abrirCamara = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamara == null) {
        break missingId;
      }

      id = R.id.abrir_camara_video;
      ImageView abrirCamaraVideo = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamaraVideo == null) {
        break missingId;
      }

      id = R.id.btn_terminar_alerta;
      TextView btnTerminarAlerta = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminarAlerta == null) {
        break missingId;
      }

      id = R.id.caja_recycler_ronda;
      LinearLayout cajaRecyclerRonda = ViewBindings.findChildViewById(rootView, id);
      if (cajaRecyclerRonda == null) {
        break missingId;
      }

      id = R.id.capa_enviando;
      LinearLayout capaEnviando = ViewBindings.findChildViewById(rootView, id);
      if (capaEnviando == null) {
        break missingId;
      }

      id = R.id.capa_enviar;
      LinearLayout capaEnviar = ViewBindings.findChildViewById(rootView, id);
      if (capaEnviar == null) {
        break missingId;
      }

      id = R.id.capa_video;
      LinearLayout capaVideo = ViewBindings.findChildViewById(rootView, id);
      if (capaVideo == null) {
        break missingId;
      }

      // Looked up as an EditText; the layout must declare an EditText or a subclass under this id.
      id = R.id.comentario;
      EditText comentario = ViewBindings.findChildViewById(rootView, id);
      if (comentario == null) {
        break missingId;
      }

      id = R.id.contenedor;
      LinearLayout contenedor = ViewBindings.findChildViewById(rootView, id);
      if (contenedor == null) {
        break missingId;
      }

      id = R.id.enviar_alerta;
      TextView enviarAlerta = ViewBindings.findChildViewById(rootView, id);
      if (enviarAlerta == null) {
        break missingId;
      }

      id = R.id.recycler_alertas;
      RecyclerView recyclerAlertas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlertas == null) {
        break missingId;
      }

      id = R.id.tv_terminar_alerta;
      TextView tvTerminarAlerta = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminarAlerta == null) {
        break missingId;
      }

      id = R.id.tv_titulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto;
      ShapeableImageView vistaPreviaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFoto == null) {
        break missingId;
      }

      id = R.id.vista_previa_video;
      PlayerView vistaPreviaVideo = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaVideo == null) {
        break missingId;
      }

      // The cast requires the root of activity_alertas_rapidas to be a ConstraintLayout.
      return new ActivityAlertasRapidasBinding((ConstraintLayout) rootView, abrirCamara,
          abrirCamaraVideo, btnTerminarAlerta, cajaRecyclerRonda, capaEnviando, capaEnviar,
          capaVideo, comentario, contenedor, enviarAlerta, recyclerAlertas, tvTerminarAlerta,
          tvTitulo, vistaPreviaFoto, vistaPreviaVideo);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
