/*
 * Gives typed, final references to the views of the activity_entradas_salidas layout, so callers
 * skip repeated findViewById calls and casts. Both inflate overloads build the view tree from that
 * layout and hand its root to bind. bind then searches the root's children for each of the 38
 * required IDs, one after another. Only when every lookup succeeds does it call the private
 * constructor, which copies the views into the public fields. If any view is absent, no binding is
 * returned: a NullPointerException names the first missing resource instead.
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
 * Holds one layout's views after a successful bind; every field is final and set once in the
 * constructor, so a binding never changes which views it points to. Callers build one through
 * inflate or bind, never through the constructor.
 */
public final class ActivityEntradasSalidasBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind obtains it by casting the view it was given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aceptarEdicionPrecargada;

  @NonNull
  public final TextView aceptarEnviado;

  @NonNull
  public final TextView aceptarFirma;

  @NonNull
  public final TextView aceptarFoto;

  /**
   * One of several ConstraintLayout children; its type here must match the class declared at this
   * ID in the layout, or bind's lookup fails with a cast error rather than the missing-view
   * exception.
   */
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
  public final LinearLayout capaEntradasSalidas;

  @NonNull
  public final LinearLayout capaFormulario;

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

  /**
   * First of three RecyclerView fields; bind only finds the views and sets no adapter or layout
   * manager, so callers must attach those before any items appear.
   */
  @NonNull
  public final RecyclerView contenedorGruposRecycler;

  /**
   * Declared with the app's own DrawingView type, as are vistaDescargadaFoto and vistaPreviaFoto,
   * so the view at this ID must be that class or a subclass.
   */
  @NonNull
  public final DrawingView firmaImagen;

  @NonNull
  public final TextView informesTodos;

  @NonNull
  public final RecyclerView recyclerCategoriaInfomres;

  @NonNull
  public final RecyclerView recyclerEntradasSalidasLista;

  @NonNull
  public final ImageView restaurarFoto;

  @NonNull
  public final ImageView restaurarFotoDescargada;

  @NonNull
  public final TextView restaurarImagen;

  @NonNull
  public final TextView terminarAlertaEntradasSalidas;

  @NonNull
  public final TextView terminarEntradasSalidas;

  @NonNull
  public final TextView tituloEntradasSalidas;

  @NonNull
  public final TextView tvEnviando;

  @NonNull
  public final DrawingView vistaDescargadaFoto;

  @NonNull
  public final DrawingView vistaPreviaFoto;

  @NonNull
  public final TextView volverAlertaEntradasSalidas;

  /**
   * Private, so bind is the only way in; the parameter order must match the argument order in
   * bind's final call exactly, because many neighbouring parameters share a type and a swap would
   * still compile.
   */
  private ActivityEntradasSalidasBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aceptarEdicionPrecargada, @NonNull TextView aceptarEnviado,
      @NonNull TextView aceptarFirma, @NonNull TextView aceptarFoto,
      @NonNull ConstraintLayout alertaEnviando, @NonNull ConstraintLayout alertaFinalizar,
      @NonNull LinearLayout barraRondines, @NonNull LinearLayout cajaBtnEditar,
      @NonNull LinearLayout cajaBtnEditar2,
      @NonNull ConstraintLayout cajaVistaFotoDescargada,
      @NonNull ConstraintLayout cajaVistaFotoPrevia, @NonNull LinearLayout capaEntradasSalidas,
      @NonNull LinearLayout capaFormulario, @NonNull ImageView cerrarFirma,
      @NonNull TextView cerrarFoto, @NonNull TextView cerrarFotoPrecargada,
      @NonNull ImageView colorBlanco, @NonNull ImageView colorBlanco2,
      @NonNull ImageView colorNegro, @NonNull ImageView colorNegro2, @NonNull ImageView colorRojo,
      @NonNull ImageView colorRojo2, @NonNull ConstraintLayout contenedorFirma,
      @NonNull RecyclerView contenedorGruposRecycler, @NonNull DrawingView firmaImagen,
      @NonNull TextView informesTodos, @NonNull RecyclerView recyclerCategoriaInfomres,
      @NonNull RecyclerView recyclerEntradasSalidasLista, @NonNull ImageView restaurarFoto,
      @NonNull ImageView restaurarFotoDescargada, @NonNull TextView restaurarImagen,
      @NonNull TextView terminarAlertaEntradasSalidas, @NonNull TextView terminarEntradasSalidas,
      @NonNull TextView tituloEntradasSalidas, @NonNull TextView tvEnviando,
      @NonNull DrawingView vistaDescargadaFoto, @NonNull DrawingView vistaPreviaFoto,
      @NonNull TextView volverAlertaEntradasSalidas) {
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
    this.capaEntradasSalidas = capaEntradasSalidas;
    this.capaFormulario = capaFormulario;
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
    this.recyclerEntradasSalidasLista = recyclerEntradasSalidasLista;
    this.restaurarFoto = restaurarFoto;
    this.restaurarFotoDescargada = restaurarFotoDescargada;
    this.restaurarImagen = restaurarImagen;
    this.terminarAlertaEntradasSalidas = terminarAlertaEntradasSalidas;
    this.terminarEntradasSalidas = terminarEntradasSalidas;
    this.tituloEntradasSalidas = tituloEntradasSalidas;
    this.tvEnviando = tvEnviando;
    this.vistaDescargadaFoto = vistaDescargadaFoto;
    this.vistaPreviaFoto = vistaPreviaFoto;
    this.volverAlertaEntradasSalidas = volverAlertaEntradasSalidas;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the layout's root gets no parent-based layout
   * params; suited to calls such as setContentView(binding.getRoot()), where the activity's window
   * becomes the parent.
   */
  @NonNull
  public static ActivityEntradasSalidasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the view is added to it directly; with
   * false, parent may be null and only serves as the source of layout params.
   */
  @NonNull
  public static ActivityEntradasSalidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach.
    // LayoutInflater then still uses parent to build the root's layout params, but returns the
    // layout's own root rather than parent. That keeps root valid for bind and its cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_entradas_salidas, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachToRoot true,
    // while root still refers to the inflated view and not to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so inflate throws too; when attachToParent was true, the
    // view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, provided its root is a ConstraintLayout.
   * ViewBindings.findChildViewById searches the root's children and their descendants, so an ID
   * carried only by rootView itself is not matched.
   */
  @NonNull
  public static ActivityEntradasSalidasBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block lets each failed lookup leave with break, skipping the constructor call. id
    // is assigned before each lookup, so after a break it still holds the failing ID. For example,
    // if aceptar_foto is missing, the first three views are found and id equals R.id.aceptar_foto
    // at the break.
    missingId: {
      id = R.id.aceptar_edicion_precargada;
      // The generic return type is cast to TextView at this assignment, so a view of another class
      // at this ID throws ClassCastException here, not the missing-view exception.
      TextView aceptarEdicionPrecargada = ViewBindings.findChildViewById(rootView, id);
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

      // The resource ID carries an underscore before the 2, while color_blanco2 further down does
      // not; the field names in this class still end in plain 2 in both cases.
      id = R.id.caja_btn_editar_2;
      LinearLayout cajaBtnEditar2 = ViewBindings.findChildViewById(rootView, id);
      if (cajaBtnEditar2 == null) {
        break missingId;
      }

      // The two photo boxes, caja_vista_foto_descargada and caja_vista_foto_previa, are separate
      // IDs, and both must exist even if a screen only ever shows one of them.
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

      id = R.id.capa_entradas_salidas;
      LinearLayout capaEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
      if (capaEntradasSalidas == null) {
        break missingId;
      }

      id = R.id.capa_formulario;
      LinearLayout capaFormulario = ViewBindings.findChildViewById(rootView, id);
      if (capaFormulario == null) {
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

      // Each colour has two IDs, with and without the 2 suffix, and all six are required, so
      // removing either copy from the layout breaks bind for the whole screen.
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

      id = R.id.firma_imagen;
      // One of the three DrawingView lookups, each cast from the generic return type, so a plain
      // View left at this ID in the layout fails with a cast error here.
      DrawingView firmaImagen = ViewBindings.findChildViewById(rootView, id);
      if (firmaImagen == null) {
        break missingId;
      }

      id = R.id.informes_todos;
      TextView informesTodos = ViewBindings.findChildViewById(rootView, id);
      if (informesTodos == null) {
        break missingId;
      }

      // The ID is spelled recycler_categoria_infomres exactly as it stands, and the field follows
      // that spelling, so code and layout must use the same letters.
      id = R.id.recycler_categoria_infomres;
      RecyclerView recyclerCategoriaInfomres = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoriaInfomres == null) {
        break missingId;
      }

      id = R.id.recycler_entradas_salidas_lista;
      RecyclerView recyclerEntradasSalidasLista = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEntradasSalidasLista == null) {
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

      id = R.id.terminar_alerta_entradas_salidas;
      TextView terminarAlertaEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
      if (terminarAlertaEntradasSalidas == null) {
        break missingId;
      }

      id = R.id.terminar_entradas_salidas;
      TextView terminarEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
      if (terminarEntradasSalidas == null) {
        break missingId;
      }

      id = R.id.titulo_entradas_salidas;
      TextView tituloEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
      if (tituloEntradasSalidas == null) {
        break missingId;
      }

      // The shorter tv_enviando ID is looked up like the rest; its place in the sequence affects
      // only which ID is reported when several are missing.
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

      // Last of the 38 lookups; reaching the return below means every local is non-null, which
      // keeps the promise made by the @NonNull fields.
      id = R.id.volver_alerta_entradas_salidas;
      TextView volverAlertaEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
      if (volverAlertaEntradasSalidas == null) {
        break missingId;
      }

      // This cast is the only place the root's type is checked, and it runs after all lookups. A
      // non-ConstraintLayout root whose children are all present therefore fails here with
      // ClassCastException.
      return new ActivityEntradasSalidasBinding((ConstraintLayout) rootView,
          aceptarEdicionPrecargada, aceptarEnviado, aceptarFirma, aceptarFoto, alertaEnviando,
          alertaFinalizar, barraRondines, cajaBtnEditar, cajaBtnEditar2, cajaVistaFotoDescargada,
          cajaVistaFotoPrevia, capaEntradasSalidas, capaFormulario, cerrarFirma, cerrarFoto,
          cerrarFotoPrecargada, colorBlanco, colorBlanco2, colorNegro, colorNegro2, colorRojo,
          colorRojo2, contenedorFirma, contenedorGruposRecycler, firmaImagen, informesTodos,
          recyclerCategoriaInfomres, recyclerEntradasSalidasLista, restaurarFoto,
          restaurarFotoDescargada, restaurarImagen, terminarAlertaEntradasSalidas,
          terminarEntradasSalidas, tituloEntradasSalidas, tvEnviando, vistaDescargadaFoto,
          vistaPreviaFoto, volverAlertaEntradasSalidas);
    }
    // Reached only through a break, so id is the first required view not found. getResourceName
    // turns it into a readable name of the form package:type/entry, which makes the message point
    // straight at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown and not caught here, so a layout missing any required view fails at
    // bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
