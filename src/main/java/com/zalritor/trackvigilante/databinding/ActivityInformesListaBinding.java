/*
 * Binds the activity_informes_lista layout to typed references for thirty-eight child views plus
 * its ConstraintLayout root. Either inflate overload creates the view tree and passes its root to
 * bind. bind looks up each ID in a fixed order and hands all results to the private constructor,
 * so a binding exists only when every view was found. The first lookup that returns null ends the
 * search and becomes a NullPointerException naming that resource ID. The fields are public and
 * final, and whoever holds the binding reads them directly.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.DrawingView;
import com.zalritor.trackvigilante.R;

/**
 * Holds one final reference per required view of the layout, plus its root. Instances come only
 * from bind because the constructor is private, so a caller either gets every view resolved or
 * gets an exception.
 */
public final class ActivityInformesListaBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the inflated tree. It is kept private and exposed through getRoot,
   * which returns it with its concrete type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, so a binding keeps pointing at the
   * same view objects for its whole life and never looks the IDs up again.
   */
  @NonNull
  public final TextView aceptarEdicionPrecargada;

  @NonNull
  public final TextView aceptarEnviado;

  @NonNull
  public final TextView aceptarFirma;

  @NonNull
  public final TextView aceptarFoto;

  @NonNull
  public final ConstraintLayout alertaEnviando;

  @NonNull
  public final ConstraintLayout alertaFinalizar;

  @NonNull
  public final LinearLayout barraRondines;

  @NonNull
  public final LinearLayout cajaBtnEditar;

  @NonNull
  public final LinearLayout cajaBtnEditar2;

  @NonNull
  public final ConstraintLayout cajaVistaFotoDescargada;

  @NonNull
  public final ConstraintLayout cajaVistaFotoPrevia;

  @NonNull
  public final LinearLayout capaFormulario;

  @NonNull
  public final LinearLayout capaInformes;

  @NonNull
  public final ImageView cerrarFirma;

  @NonNull
  public final TextView cerrarFoto;

  @NonNull
  public final TextView cerrarFotoPrecargada;

  @NonNull
  public final ImageView colorBlanco;

  @NonNull
  public final ImageView colorBlanco2;

  @NonNull
  public final ImageView colorNegro;

  @NonNull
  public final ImageView colorNegro2;

  @NonNull
  public final ImageView colorRojo;

  @NonNull
  public final ImageView colorRojo2;

  @NonNull
  public final ConstraintLayout contenedorFirma;

  @NonNull
  public final RecyclerView contenedorGruposRecycler;

  /**
   * Typed as DrawingView, so the view with ID firma_imagen in this layout must be of that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawingView firmaImagen;

  @NonNull
  public final TextView informesTodos;

  @NonNull
  public final RecyclerView recyclerCategoriaInfomres;

  @NonNull
  public final RecyclerView recyclerInformesLista;

  @NonNull
  public final ImageView restaurarFoto;

  @NonNull
  public final ImageView restaurarFotoDescargada;

  @NonNull
  public final TextView restaurarImagen;

  @NonNull
  public final TextView terminarAlertaInforme;

  @NonNull
  public final TextView terminarInforme;

  @NonNull
  public final TextView tituloInformes;

  @NonNull
  public final TextView tvEnviando;

  @NonNull
  public final DrawingView vistaDescargadaFoto;

  @NonNull
  public final DrawingView vistaPreviaFoto;

  @NonNull
  public final TextView volverAlertaInforme;

  /**
   * Private, so only bind can build an instance, and only after it has checked every view for
   * null. Parameters arrive in the same order as the fields are declared.
   */
  private ActivityInformesListaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aceptarEdicionPrecargada, @NonNull TextView aceptarEnviado,
      @NonNull TextView aceptarFirma, @NonNull TextView aceptarFoto,
      @NonNull ConstraintLayout alertaEnviando, @NonNull ConstraintLayout alertaFinalizar,
      @NonNull LinearLayout barraRondines, @NonNull LinearLayout cajaBtnEditar,
      @NonNull LinearLayout cajaBtnEditar2, @NonNull ConstraintLayout cajaVistaFotoDescargada,
      @NonNull ConstraintLayout cajaVistaFotoPrevia, @NonNull LinearLayout capaFormulario,
      @NonNull LinearLayout capaInformes, @NonNull ImageView cerrarFirma,
      @NonNull TextView cerrarFoto, @NonNull TextView cerrarFotoPrecargada,
      @NonNull ImageView colorBlanco, @NonNull ImageView colorBlanco2,
      @NonNull ImageView colorNegro, @NonNull ImageView colorNegro2, @NonNull ImageView colorRojo,
      @NonNull ImageView colorRojo2, @NonNull ConstraintLayout contenedorFirma,
      @NonNull RecyclerView contenedorGruposRecycler, @NonNull DrawingView firmaImagen,
      @NonNull TextView informesTodos, @NonNull RecyclerView recyclerCategoriaInfomres,
      @NonNull RecyclerView recyclerInformesLista, @NonNull ImageView restaurarFoto,
      @NonNull ImageView restaurarFotoDescargada, @NonNull TextView restaurarImagen,
      @NonNull TextView terminarAlertaInforme, @NonNull TextView terminarInforme,
      @NonNull TextView tituloInformes, @NonNull TextView tvEnviando,
      @NonNull DrawingView vistaDescargadaFoto, @NonNull DrawingView vistaPreviaFoto,
      @NonNull TextView volverAlertaInforme) {
    this.rootView = rootView;
    this.aceptarEdicionPrecargada = aceptarEdicionPrecargada;
    this.aceptarEnviado = aceptarEnviado;
    this.aceptarFirma = aceptarFirma;
    this.aceptarFoto = aceptarFoto;
    this.alertaEnviando = alertaEnviando;
    this.alertaFinalizar = alertaFinalizar;
    this.barraRondines = barraRondines;
    this.cajaBtnEditar = cajaBtnEditar;
    this.cajaBtnEditar2 = cajaBtnEditar2;
    this.cajaVistaFotoDescargada = cajaVistaFotoDescargada;
    this.cajaVistaFotoPrevia = cajaVistaFotoPrevia;
    this.capaFormulario = capaFormulario;
    this.capaInformes = capaInformes;
    this.cerrarFirma = cerrarFirma;
    this.cerrarFoto = cerrarFoto;
    this.cerrarFotoPrecargada = cerrarFotoPrecargada;
    this.colorBlanco = colorBlanco;
    this.colorBlanco2 = colorBlanco2;
    this.colorNegro = colorNegro;
    this.colorNegro2 = colorNegro2;
    this.colorRojo = colorRojo;
    this.colorRojo2 = colorRojo2;
    this.contenedorFirma = contenedorFirma;
    this.contenedorGruposRecycler = contenedorGruposRecycler;
    this.firmaImagen = firmaImagen;
    this.informesTodos = informesTodos;
    this.recyclerCategoriaInfomres = recyclerCategoriaInfomres;
    this.recyclerInformesLista = recyclerInformesLista;
    this.restaurarFoto = restaurarFoto;
    this.restaurarFotoDescargada = restaurarFotoDescargada;
    this.restaurarImagen = restaurarImagen;
    this.terminarAlertaInforme = terminarAlertaInforme;
    this.terminarInforme = terminarInforme;
    this.tituloInformes = tituloInformes;
    this.tvEnviando = tvEnviando;
    this.vistaDescargadaFoto = vistaDescargadaFoto;
    this.vistaPreviaFoto = vistaPreviaFoto;
    this.volverAlertaInforme = volverAlertaInforme;
  }

  /**
   * Implements ViewBinding with a covariant ConstraintLayout return, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach. The root then gets
   * no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityInformesListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because that branch dereferences it
   * directly.
   */
  @NonNull
  public static ActivityInformesListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build the root's layout params
    // from the parent's type, while the explicit addView below makes the attach decision.
    View root = inflater.inflate(R.layout.activity_informes_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere. rootView must be a ConstraintLayout, because the cast
   * at construction throws ClassCastException otherwise, and that cast only happens after all
   * lookups have succeeded.
   */
  @NonNull
  public static ActivityInformesListaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // id is shared by every check. Each step overwrites it before its lookup, so when a break
    // leaves the block it still holds the ID that failed, and the code after the block can name
    // it.
    missingId: {
      id = R.id.aceptar_edicion_precargada;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID. The generic result is cast to TextView on assignment, so a view of another class
      // throws ClassCastException instead of breaking.
      TextView aceptarEdicionPrecargada = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null. If this view is missing, no later ID is checked, and only
      // this one appears in the message even when several are absent.
      if (aceptarEdicionPrecargada == null) {
        break missingId;
      }

      id = R.id.aceptar_enviado;
      TextView aceptarEnviado = ViewBindings.findChildViewById(rootView, id);
      if (aceptarEnviado == null) {
        break missingId;
      }

      id = R.id.aceptar_firma;
      TextView aceptarFirma = ViewBindings.findChildViewById(rootView, id);
      if (aceptarFirma == null) {
        break missingId;
      }

      id = R.id.aceptar_foto;
      TextView aceptarFoto = ViewBindings.findChildViewById(rootView, id);
      if (aceptarFoto == null) {
        break missingId;
      }

      id = R.id.alerta_enviando;
      ConstraintLayout alertaEnviando = ViewBindings.findChildViewById(rootView, id);
      if (alertaEnviando == null) {
        break missingId;
      }

      id = R.id.alerta_finalizar;
      ConstraintLayout alertaFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (alertaFinalizar == null) {
        break missingId;
      }

      id = R.id.barra_rondines;
      LinearLayout barraRondines = ViewBindings.findChildViewById(rootView, id);
      if (barraRondines == null) {
        break missingId;
      }

      id = R.id.caja_btn_editar;
      LinearLayout cajaBtnEditar = ViewBindings.findChildViewById(rootView, id);
      if (cajaBtnEditar == null) {
        break missingId;
      }

      id = R.id.caja_btn_editar_2;
      LinearLayout cajaBtnEditar2 = ViewBindings.findChildViewById(rootView, id);
      if (cajaBtnEditar2 == null) {
        break missingId;
      }

      id = R.id.caja_vista_foto_descargada;
      ConstraintLayout cajaVistaFotoDescargada = ViewBindings.findChildViewById(rootView, id);
      if (cajaVistaFotoDescargada == null) {
        break missingId;
      }

      id = R.id.caja_vista_foto_previa;
      ConstraintLayout cajaVistaFotoPrevia = ViewBindings.findChildViewById(rootView, id);
      if (cajaVistaFotoPrevia == null) {
        break missingId;
      }

      id = R.id.capa_formulario;
      LinearLayout capaFormulario = ViewBindings.findChildViewById(rootView, id);
      if (capaFormulario == null) {
        break missingId;
      }

      id = R.id.capa_informes;
      LinearLayout capaInformes = ViewBindings.findChildViewById(rootView, id);
      if (capaInformes == null) {
        break missingId;
      }

      id = R.id.cerrar_firma;
      ImageView cerrarFirma = ViewBindings.findChildViewById(rootView, id);
      if (cerrarFirma == null) {
        break missingId;
      }

      id = R.id.cerrar_foto;
      TextView cerrarFoto = ViewBindings.findChildViewById(rootView, id);
      if (cerrarFoto == null) {
        break missingId;
      }

      id = R.id.cerrar_foto_precargada;
      TextView cerrarFotoPrecargada = ViewBindings.findChildViewById(rootView, id);
      if (cerrarFotoPrecargada == null) {
        break missingId;
      }

      id = R.id.color_blanco;
      ImageView colorBlanco = ViewBindings.findChildViewById(rootView, id);
      if (colorBlanco == null) {
        break missingId;
      }

      id = R.id.color_blanco2;
      ImageView colorBlanco2 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlanco2 == null) {
        break missingId;
      }

      id = R.id.color_negro;
      ImageView colorNegro = ViewBindings.findChildViewById(rootView, id);
      if (colorNegro == null) {
        break missingId;
      }

      id = R.id.color_negro2;
      ImageView colorNegro2 = ViewBindings.findChildViewById(rootView, id);
      if (colorNegro2 == null) {
        break missingId;
      }

      id = R.id.color_rojo;
      ImageView colorRojo = ViewBindings.findChildViewById(rootView, id);
      if (colorRojo == null) {
        break missingId;
      }

      id = R.id.color_rojo2;
      ImageView colorRojo2 = ViewBindings.findChildViewById(rootView, id);
      if (colorRojo2 == null) {
        break missingId;
      }

      id = R.id.contenedor_firma;
      ConstraintLayout contenedorFirma = ViewBindings.findChildViewById(rootView, id);
      if (contenedorFirma == null) {
        break missingId;
      }

      id = R.id.contenedor_grupos_recycler;
      RecyclerView contenedorGruposRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contenedorGruposRecycler == null) {
        break missingId;
      }

      // The three DrawingView lookups (firma_imagen, vista_descargada_foto and vista_previa_foto)
      // follow the same rule: the view under each ID must be a DrawingView, or the implicit cast
      // throws rather than breaking.
      id = R.id.firma_imagen;
      DrawingView firmaImagen = ViewBindings.findChildViewById(rootView, id);
      if (firmaImagen == null) {
        break missingId;
      }

      id = R.id.informes_todos;
      TextView informesTodos = ViewBindings.findChildViewById(rootView, id);
      if (informesTodos == null) {
        break missingId;
      }

      id = R.id.recycler_categoria_infomres;
      RecyclerView recyclerCategoriaInfomres = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoriaInfomres == null) {
        break missingId;
      }

      id = R.id.recycler_informes_lista;
      RecyclerView recyclerInformesLista = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInformesLista == null) {
        break missingId;
      }

      id = R.id.restaurar_foto;
      ImageView restaurarFoto = ViewBindings.findChildViewById(rootView, id);
      if (restaurarFoto == null) {
        break missingId;
      }

      id = R.id.restaurar_foto_descargada;
      ImageView restaurarFotoDescargada = ViewBindings.findChildViewById(rootView, id);
      if (restaurarFotoDescargada == null) {
        break missingId;
      }

      id = R.id.restaurar_imagen;
      TextView restaurarImagen = ViewBindings.findChildViewById(rootView, id);
      if (restaurarImagen == null) {
        break missingId;
      }

      id = R.id.terminar_alerta_informe;
      TextView terminarAlertaInforme = ViewBindings.findChildViewById(rootView, id);
      if (terminarAlertaInforme == null) {
        break missingId;
      }

      id = R.id.terminar_informe;
      TextView terminarInforme = ViewBindings.findChildViewById(rootView, id);
      if (terminarInforme == null) {
        break missingId;
      }

      id = R.id.titulo_informes;
      TextView tituloInformes = ViewBindings.findChildViewById(rootView, id);
      if (tituloInformes == null) {
        break missingId;
      }

      id = R.id.tv_enviando;
      TextView tvEnviando = ViewBindings.findChildViewById(rootView, id);
      if (tvEnviando == null) {
        break missingId;
      }

      id = R.id.vista_descargada_foto;
      DrawingView vistaDescargadaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaDescargadaFoto == null) {
        break missingId;
      }

      id = R.id.vista_previa_foto;
      DrawingView vistaPreviaFoto = ViewBindings.findChildViewById(rootView, id);
      if (vistaPreviaFoto == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all thirty-eight lookups found their views.
      id = R.id.volver_alerta_informe;
      TextView volverAlertaInforme = ViewBindings.findChildViewById(rootView, id);
      if (volverAlertaInforme == null) {
        break missingId;
      }

      // The root cast happens only here, once every child is known to exist.
      return new ActivityInformesListaBinding((ConstraintLayout) rootView, aceptarEdicionPrecargada,
          aceptarEnviado, aceptarFirma, aceptarFoto, alertaEnviando, alertaFinalizar, barraRondines,
          cajaBtnEditar, cajaBtnEditar2, cajaVistaFotoDescargada, cajaVistaFotoPrevia,
          capaFormulario, capaInformes, cerrarFirma, cerrarFoto, cerrarFotoPrecargada, colorBlanco,
          colorBlanco2, colorNegro, colorNegro2, colorRojo, colorRojo2, contenedorFirma,
          contenedorGruposRecycler, firmaImagen, informesTodos, recyclerCategoriaInfomres,
          recyclerInformesLista, restaurarFoto, restaurarFotoDescargada, restaurarImagen,
          terminarAlertaInforme, terminarInforme, tituloInformes, tvEnviando, vistaDescargadaFoto,
          vistaPreviaFoto, volverAlertaInforme);
    }
    // Reached only through a break. getResourceName turns the stored int into its full
    // package:type/entry name; for example, a failure at capa_formulario gives a name ending in
    // id/capa_formulario.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate calls bind, this exception also escapes from inflate, so a layout lacking
    // any required ID fails when it is inflated rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
