/*
 * Binds the views of the activity_ronda layout to typed, final fields, so callers reach them
 * without repeated ID lookups. Both inflate overloads inflate the layout and hand its root to
 * bind, which looks up 42 views by ID among the root's descendants in a fixed order. If every
 * lookup succeeds, bind passes the root and the views to the private constructor; the first one
 * that fails ends the search with an exception naming that ID. A built binding holds only
 * references into one view tree and keeps no state of its own.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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

public final class ActivityRondaBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot; bind casts the view it
   * received to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a view that bind has already
   * checked for null. So no field of a constructed binding is null. Each one refers to a view
   * inside the same tree as rootView.
   */
  @NonNull
  public final ImageView abrirCamara;

  @NonNull
  public final ImageView abrirCamaraVideo;

  @NonNull
  public final TextView actvidadesTotales;

  @NonNull
  public final ConstraintLayout alertaFinalizar;

  @NonNull
  public final LinearLayout barraContadoresRondin;

  @NonNull
  public final LinearLayout barraRondines;

  @NonNull
  public final LinearLayout btnAlertas;

  @NonNull
  public final LinearLayout btnFlotante;

  @NonNull
  public final LinearLayout btnInformes;

  @NonNull
  public final LinearLayout btnInstrucciones;

  @NonNull
  public final LinearLayout btnMensajes;

  @NonNull
  public final LinearLayout btnQr;

  @NonNull
  public final LinearLayout btnTelefono;

  @NonNull
  public final TextView btnTerminarEvidencia;

  @NonNull
  public final LinearLayout cajaDetalleRonda;

  @NonNull
  public final LinearLayout cajaRecyclerRonda;

  @NonNull
  public final LinearLayout capaReasons;

  @NonNull
  public final LinearLayout capaTerminarEvidencia;

  @NonNull
  public final LinearLayout capaVideo;

  @NonNull
  public final LinearLayout contenedor;

  @NonNull
  public final TextView enviarReporte;

  @NonNull
  public final TextView finalizarReasons;

  @NonNull
  public final TextView finalizarRonda;

  @NonNull
  public final ImageView imgFlotante;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final TextView mostrarMapa;

  @NonNull
  public final RadioGroup radiogroupReasons;

  @NonNull
  public final RecyclerView recyclerCategoriaRondin;

  @NonNull
  public final RecyclerView recyclerDetalleRonda;

  @NonNull
  public final RecyclerView recyclerRonda;

  @NonNull
  public final ScrollView reporteRonda;

  @NonNull
  public final TextView rondinesTodos;

  @NonNull
  public final LinearLayout sombra;

  @NonNull
  public final TextView terminarAlertaRondin;

  @NonNull
  public final EditText textoIncidencia;

  @NonNull
  public final TextView tvTerminarEvidencia;

  @NonNull
  public final TextView tvTituloDetalle;

  @NonNull
  public final TextView tvTituloEvidencia;

  @NonNull
  public final ShapeableImageView vistaPreviaFoto;

  @NonNull
  public final PlayerView vistaPreviaVideo;

  @NonNull
  public final TextView volverAlertaRondin;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type
   * (LinearLayout, TextView), so passing arguments in the wrong order would still compile but fill
   * the wrong fields. Bind's call must list the views in exactly this parameter order.
   */
  private ActivityRondaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView abrirCamara,
      @NonNull ImageView abrirCamaraVideo, @NonNull TextView actvidadesTotales,
      @NonNull ConstraintLayout alertaFinalizar, @NonNull LinearLayout barraContadoresRondin,
      @NonNull LinearLayout barraRondines, @NonNull LinearLayout btnAlertas,
      @NonNull LinearLayout btnFlotante, @NonNull LinearLayout btnInformes,
      @NonNull LinearLayout btnInstrucciones, @NonNull LinearLayout btnMensajes,
      @NonNull LinearLayout btnQr, @NonNull LinearLayout btnTelefono,
      @NonNull TextView btnTerminarEvidencia, @NonNull LinearLayout cajaDetalleRonda,
      @NonNull LinearLayout cajaRecyclerRonda, @NonNull LinearLayout capaReasons,
      @NonNull LinearLayout capaTerminarEvidencia, @NonNull LinearLayout capaVideo,
      @NonNull LinearLayout contenedor, @NonNull TextView enviarReporte,
      @NonNull TextView finalizarReasons, @NonNull TextView finalizarRonda,
      @NonNull ImageView imgFlotante, @NonNull ImageView imgLocation, @NonNull ConstraintLayout menu,
      @NonNull TextView mostrarMapa, @NonNull RadioGroup radiogroupReasons,
      @NonNull RecyclerView recyclerCategoriaRondin, @NonNull RecyclerView recyclerDetalleRonda,
      @NonNull RecyclerView recyclerRonda, @NonNull ScrollView reporteRonda,
      @NonNull TextView rondinesTodos, @NonNull LinearLayout sombra,
      @NonNull TextView terminarAlertaRondin, @NonNull EditText textoIncidencia,
      @NonNull TextView tvTerminarEvidencia, @NonNull TextView tvTituloDetalle,
      @NonNull TextView tvTituloEvidencia, @NonNull ShapeableImageView vistaPreviaFoto,
      @NonNull PlayerView vistaPreviaVideo, @NonNull TextView volverAlertaRondin) {
    this.rootView = rootView;
    this.abrirCamara = abrirCamara;
    this.abrirCamaraVideo = abrirCamaraVideo;
    this.actvidadesTotales = actvidadesTotales;
    this.alertaFinalizar = alertaFinalizar;
    this.barraContadoresRondin = barraContadoresRondin;
    this.barraRondines = barraRondines;
    this.btnAlertas = btnAlertas;
    this.btnFlotante = btnFlotante;
    this.btnInformes = btnInformes;
    this.btnInstrucciones = btnInstrucciones;
    this.btnMensajes = btnMensajes;
    this.btnQr = btnQr;
    this.btnTelefono = btnTelefono;
    this.btnTerminarEvidencia = btnTerminarEvidencia;
    this.cajaDetalleRonda = cajaDetalleRonda;
    this.cajaRecyclerRonda = cajaRecyclerRonda;
    this.capaReasons = capaReasons;
    this.capaTerminarEvidencia = capaTerminarEvidencia;
    this.capaVideo = capaVideo;
    this.contenedor = contenedor;
    this.enviarReporte = enviarReporte;
    this.finalizarReasons = finalizarReasons;
    this.finalizarRonda = finalizarRonda;
    this.imgFlotante = imgFlotante;
    this.imgLocation = imgLocation;
    this.menu = menu;
    this.mostrarMapa = mostrarMapa;
    this.radiogroupReasons = radiogroupReasons;
    this.recyclerCategoriaRondin = recyclerCategoriaRondin;
    this.recyclerDetalleRonda = recyclerDetalleRonda;
    this.recyclerRonda = recyclerRonda;
    this.reporteRonda = reporteRonda;
    this.rondinesTodos = rondinesTodos;
    this.sombra = sombra;
    this.terminarAlertaRondin = terminarAlertaRondin;
    this.textoIncidencia = textoIncidencia;
    this.tvTerminarEvidencia = tvTerminarEvidencia;
    this.tvTituloDetalle = tvTituloDetalle;
    this.tvTituloEvidencia = tvTituloEvidencia;
    this.vistaPreviaFoto = vistaPreviaFoto;
    this.vistaPreviaVideo = vistaPreviaVideo;
    this.volverAlertaRondin = volverAlertaRondin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout. This is the view a caller
    // installs as content or adds to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityRondaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRondaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_ronda, parent, false);
    // Attaching is done by hand after inflation so that bind always receives the layout root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not confirm that the expected IDs exist; bind checks each one, so a
    // layout that lacks one fails here, at creation.
    return bind(root);
  }

  @NonNull
  public static ActivityRondaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // Labeled block: a break jumps past the return to the lines after the block. Those lines run
    // only after a failed lookup, and the success path never reaches them.
    missingId: {
      // id is set before each lookup, so at a break it still holds the failing view's ID. For
      // example, if btn_qr is absent, the eleven lookups from abrir_camara through btn_mensajes
      // succeed. The twelfth returns null, id stays R.id.btn_qr, the break runs, and btn_telefono
      // and later IDs are never checked.
      id = R.id.abrir_camara;
      // findChildViewById searches the descendants of rootView for the ID. If a view with that ID
      // exists but has another class, the implicit cast on assignment throws ClassCastException
      // instead of the missing-view exception below.
      ImageView abrirCamara = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamara == null) {
        break missingId;
      }

      id = R.id.abrir_camara_video;
      ImageView abrirCamaraVideo = ViewBindings.findChildViewById(rootView, id);
      if (abrirCamaraVideo == null) {
        break missingId;
      }

      id = R.id.actvidades_totales;
      TextView actvidadesTotales = ViewBindings.findChildViewById(rootView, id);
      if (actvidadesTotales == null) {
        break missingId;
      }

      id = R.id.alerta_finalizar;
      ConstraintLayout alertaFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (alertaFinalizar == null) {
        break missingId;
      }

      id = R.id.barra_contadores_rondin;
      LinearLayout barraContadoresRondin = ViewBindings.findChildViewById(rootView, id);
      if (barraContadoresRondin == null) {
        break missingId;
      }

      id = R.id.barra_rondines;
      LinearLayout barraRondines = ViewBindings.findChildViewById(rootView, id);
      if (barraRondines == null) {
        break missingId;
      }

      id = R.id.btn_alertas;
      LinearLayout btnAlertas = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertas == null) {
        break missingId;
      }

      id = R.id.btn_flotante;
      LinearLayout btnFlotante = ViewBindings.findChildViewById(rootView, id);
      if (btnFlotante == null) {
        break missingId;
      }

      id = R.id.btn_informes;
      LinearLayout btnInformes = ViewBindings.findChildViewById(rootView, id);
      if (btnInformes == null) {
        break missingId;
      }

      id = R.id.btn_instrucciones;
      LinearLayout btnInstrucciones = ViewBindings.findChildViewById(rootView, id);
      if (btnInstrucciones == null) {
        break missingId;
      }

      id = R.id.btn_mensajes;
      LinearLayout btnMensajes = ViewBindings.findChildViewById(rootView, id);
      if (btnMensajes == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      LinearLayout btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.btn_telefono;
      LinearLayout btnTelefono = ViewBindings.findChildViewById(rootView, id);
      if (btnTelefono == null) {
        break missingId;
      }

      id = R.id.btn_terminar_evidencia;
      TextView btnTerminarEvidencia = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminarEvidencia == null) {
        break missingId;
      }

      id = R.id.caja_detalle_ronda;
      LinearLayout cajaDetalleRonda = ViewBindings.findChildViewById(rootView, id);
      if (cajaDetalleRonda == null) {
        break missingId;
      }

      id = R.id.caja_recycler_ronda;
      LinearLayout cajaRecyclerRonda = ViewBindings.findChildViewById(rootView, id);
      if (cajaRecyclerRonda == null) {
        break missingId;
      }

      id = R.id.capa_reasons;
      LinearLayout capaReasons = ViewBindings.findChildViewById(rootView, id);
      if (capaReasons == null) {
        break missingId;
      }

      id = R.id.capa_terminar_evidencia;
      LinearLayout capaTerminarEvidencia = ViewBindings.findChildViewById(rootView, id);
      if (capaTerminarEvidencia == null) {
        break missingId;
      }

      id = R.id.capa_video;
      LinearLayout capaVideo = ViewBindings.findChildViewById(rootView, id);
      if (capaVideo == null) {
        break missingId;
      }

      id = R.id.contenedor;
      LinearLayout contenedor = ViewBindings.findChildViewById(rootView, id);
      if (contenedor == null) {
        break missingId;
      }

      id = R.id.enviar_reporte;
      TextView enviarReporte = ViewBindings.findChildViewById(rootView, id);
      if (enviarReporte == null) {
        break missingId;
      }

      id = R.id.finalizar_reasons;
      TextView finalizarReasons = ViewBindings.findChildViewById(rootView, id);
      if (finalizarReasons == null) {
        break missingId;
      }

      id = R.id.finalizar_ronda;
      TextView finalizarRonda = ViewBindings.findChildViewById(rootView, id);
      if (finalizarRonda == null) {
        break missingId;
      }

      id = R.id.img_flotante;
      ImageView imgFlotante = ViewBindings.findChildViewById(rootView, id);
      if (imgFlotante == null) {
        break missingId;
      }

      id = R.id.img_location;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      // Like alerta_finalizar, this ID resolves to a ConstraintLayout nested under the root,
      // separate from the root itself.
      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mostrar_mapa;
      TextView mostrarMapa = ViewBindings.findChildViewById(rootView, id);
      if (mostrarMapa == null) {
        break missingId;
      }

      // A RadioGroup, so a caller reads the checked choice through its checked ID rather than
      // through separate button fields.
      id = R.id.radiogroup_reasons;
      RadioGroup radiogroupReasons = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupReasons == null) {
        break missingId;
      }

      id = R.id.recycler_categoria_rondin;
      RecyclerView recyclerCategoriaRondin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoriaRondin == null) {
        break missingId;
      }

      id = R.id.recycler_detalle_ronda;
      RecyclerView recyclerDetalleRonda = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetalleRonda == null) {
        break missingId;
      }

      // Three RecyclerViews are bound (categoria, detalle, ronda). Each still needs a layout
      // manager and an adapter from its caller before it shows any items.
      id = R.id.recycler_ronda;
      RecyclerView recyclerRonda = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRonda == null) {
        break missingId;
      }

      id = R.id.reporte_ronda;
      ScrollView reporteRonda = ViewBindings.findChildViewById(rootView, id);
      if (reporteRonda == null) {
        break missingId;
      }

      id = R.id.rondines_todos;
      TextView rondinesTodos = ViewBindings.findChildViewById(rootView, id);
      if (rondinesTodos == null) {
        break missingId;
      }

      id = R.id.sombra;
      LinearLayout sombra = ViewBindings.findChildViewById(rootView, id);
      if (sombra == null) {
        break missingId;
      }

      id = R.id.terminar_alerta_rondin;
      TextView terminarAlertaRondin = ViewBindings.findChildViewById(rootView, id);
      if (terminarAlertaRondin == null) {
        break missingId;
      }

      id = R.id.texto_incidencia;
      EditText textoIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (textoIncidencia == null) {
        break missingId;
      }

      id = R.id.tv_terminar_evidencia;
      TextView tvTerminarEvidencia = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminarEvidencia == null) {
        break missingId;
      }

      id = R.id.tv_titulo_detalle;
      TextView tvTituloDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDetalle == null) {
        break missingId;
      }

      id = R.id.tv_titulo_evidencia;
      TextView tvTituloEvidencia = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloEvidencia == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto;
      ShapeableImageView vistaPreviaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFoto == null) {
        break missingId;
      }

      // PlayerView is the media3 UI class. Requiring it here means the layout must declare that
      // exact type, or a subclass, for this ID.
      id = R.id.vista_previa_video;
      PlayerView vistaPreviaVideo = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaVideo == null) {
        break missingId;
      }

      id = R.id.volver_alerta_rondin;
      TextView volverAlertaRondin = ViewBindings.findChildViewById(rootView, id);
      if (volverAlertaRondin == null) {
        break missingId;
      }

      // Reached only when all 42 lookups returned non-null. The root cast runs last, so a root
      // that is not a ConstraintLayout throws ClassCastException only after every child check has
      // passed.
      return new ActivityRondaBinding((ConstraintLayout) rootView, abrirCamara, abrirCamaraVideo,
          actvidadesTotales, alertaFinalizar, barraContadoresRondin, barraRondines, btnAlertas,
          btnFlotante, btnInformes, btnInstrucciones, btnMensajes, btnQr, btnTelefono,
          btnTerminarEvidencia, cajaDetalleRonda, cajaRecyclerRonda, capaReasons,
          capaTerminarEvidencia, capaVideo, contenedor, enviarReporte, finalizarReasons,
          finalizarRonda, imgFlotante, imgLocation, menu, mostrarMapa, radiogroupReasons,
          recyclerCategoriaRondin, recyclerDetalleRonda, recyclerRonda, reporteRonda, rondinesTodos,
          sombra, terminarAlertaRondin, textoIncidencia, tvTerminarEvidencia, tvTituloDetalle,
          tvTituloEvidencia, vistaPreviaFoto, vistaPreviaVideo, volverAlertaRondin);
    }
    // Turns the numeric ID into its full resource name, for example
    // "com.zalritor.trackvigilante:id/btn_qr", so the message identifies the view rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, so a caller that wants to recover from a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
