/*
 * Gives typed access to the views of the activity_mensajes_principal layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which is also the entry point when the tree
 * was inflated elsewhere. bind searches the root's descendants for each of twenty-four ids in a
 * fixed order and stops at the first one it cannot find, reporting that id in a
 * NullPointerException. Only when all lookups succeed does it call the private constructor, so
 * every public field of a returned instance holds a non-null view. The binding stores references
 * only; it reads or changes no view state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalritor.trackvigilante.R;

public final class ActivityMensajesPrincipalBinding implements ViewBinding {
    /**
     * Top LinearLayout of the layout, kept private and exposed through getRoot(). Unlike the
     * public fields, it is not looked up by id; it is the very view handed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adjuntarArchivo;

    /**
     * This field, etBuscar and mensajeTexto are the three EditText references. The binding only
     * holds them and neither reads nor writes their text.
     */
    @NonNull
    public final EditText agregarNuevoUsuarioText;

    @NonNull
    public final ImageView btnAgregarUsuario;

    @NonNull
    public final LinearLayout btnFlotanteMsj;

    @NonNull
    public final ImageView btnVerLista;

    @NonNull
    public final ImageView buscarUsuario;

    @NonNull
    public final LinearLayout cajaConversacion;

    @NonNull
    public final LinearLayout cajaListaMensajesRecycler;

    /**
     * The only ConstraintLayout among the fields. It is found as a descendant of the LinearLayout
     * root by its id, so it need not be a direct child.
     */
    @NonNull
    public final ConstraintLayout cajaListaUsuarios;

    @NonNull
    public final LinearLayout cajaRecyclerMensajes;

    @NonNull
    public final LinearLayout capaSinMsj;

    @NonNull
    public final ImageView enviarMensaje;

    @NonNull
    public final EditText etBuscar;

    @NonNull
    public final ImageView imagenClip;

    @NonNull
    public final ImageView imgFlotante;

    /**
     * This field, listaMensajesUsuarioRecycler and recyclerUsuarios are three separate
     * RecyclerView instances, each found under its own id. The binding attaches no adapter or
     * layout manager to any of them.
     */
    @NonNull
    public final RecyclerView listaMensajesRecycler;

    @NonNull
    public final RecyclerView listaMensajesUsuarioRecycler;

    @NonNull
    public final EditText mensajeTexto;

    @NonNull
    public final TextView nombreConversacion;

    @NonNull
    public final RecyclerView recyclerUsuarios;

    @NonNull
    public final LinearLayout separador;

    @NonNull
    public final TextView sinMsj;

    @NonNull
    public final TextView tvNombreUsuario;

    /**
     * Typed as the Material library's ShapeableImageView. Its id, vistaPreviaImagen, is already
     * camel case in the layout, so the field and the id share the same spelling, unlike the
     * snake_case ids used above.
     */
    @NonNull
    public final ShapeableImageView vistaPreviaImagen;

    /**
     * Takes the root plus the twenty-four views, in the same order bind looks them up. It is
     * private, so only bind, after its null checks, can create an instance.
     */
    private ActivityMensajesPrincipalBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adjuntarArchivo, @NonNull EditText agregarNuevoUsuarioText,
            @NonNull ImageView btnAgregarUsuario, @NonNull LinearLayout btnFlotanteMsj,
            @NonNull ImageView btnVerLista, @NonNull ImageView buscarUsuario,
            @NonNull LinearLayout cajaConversacion, @NonNull LinearLayout cajaListaMensajesRecycler,
            @NonNull ConstraintLayout cajaListaUsuarios, @NonNull LinearLayout cajaRecyclerMensajes,
            @NonNull LinearLayout capaSinMsj, @NonNull ImageView enviarMensaje,
            @NonNull EditText etBuscar, @NonNull ImageView imagenClip, @NonNull ImageView imgFlotante,
            @NonNull RecyclerView listaMensajesRecycler,
            @NonNull RecyclerView listaMensajesUsuarioRecycler, @NonNull EditText mensajeTexto,
            @NonNull TextView nombreConversacion, @NonNull RecyclerView recyclerUsuarios,
            @NonNull LinearLayout separador, @NonNull TextView sinMsj,
            @NonNull TextView tvNombreUsuario, @NonNull ShapeableImageView vistaPreviaImagen) {
        this.rootView = rootView;
        this.adjuntarArchivo = adjuntarArchivo;
        this.agregarNuevoUsuarioText = agregarNuevoUsuarioText;
        this.btnAgregarUsuario = btnAgregarUsuario;
        this.btnFlotanteMsj = btnFlotanteMsj;
        this.btnVerLista = btnVerLista;
        this.buscarUsuario = buscarUsuario;
        this.cajaConversacion = cajaConversacion;
        this.cajaListaMensajesRecycler = cajaListaMensajesRecycler;
        this.cajaListaUsuarios = cajaListaUsuarios;
        this.cajaRecyclerMensajes = cajaRecyclerMensajes;
        this.capaSinMsj = capaSinMsj;
        this.enviarMensaje = enviarMensaje;
        this.etBuscar = etBuscar;
        this.imagenClip = imagenClip;
        this.imgFlotante = imgFlotante;
        this.listaMensajesRecycler = listaMensajesRecycler;
        this.listaMensajesUsuarioRecycler = listaMensajesUsuarioRecycler;
        this.mensajeTexto = mensajeTexto;
        this.nombreConversacion = nombreConversacion;
        this.recyclerUsuarios = recyclerUsuarios;
        this.separador = separador;
        this.sinMsj = sinMsj;
        this.tvNombreUsuario = tvNombreUsuario;
        this.vistaPreviaImagen = vistaPreviaImagen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object bind received, so views added or removed through it change the
        // tree this binding points into.
        return rootView;
    }

    @NonNull
    public static ActivityMensajesPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching. The caller decides where getRoot() goes, for example by
        // passing it to an activity's setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMensajesPrincipalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to build layout
        // params. The actual attaching happens in the branch below.
        View root = inflater.inflate(R.layout.activity_mensajes_principal, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds after any attaching, so a missing view throws only after the root may already sit
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMensajesPrincipalBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        // Labeled block. Every failed lookup breaks out with id still holding the view being
        // searched, skipping the return at the end of the block.
        missingId: {
            // The order of these lookups decides which id is reported. With both adjuntar_archivo
            // and sin_msj absent, the message would name adjuntar_archivo, because it is checked
            // first.
            id = R.id.adjuntar_archivo;
            // findChildViewById is generic, so the cast to LinearLayout happens at this
            // assignment. A view with this id but another type throws ClassCastException here
            // instead of the missing-view error.
            LinearLayout adjuntarArchivo = ViewBindings.findChildViewById(rootView, id);
            if (adjuntarArchivo == null) {
                break missingId;
            }

            id = R.id.agregar_nuevo_usuario_text;
            EditText agregarNuevoUsuarioText = ViewBindings.findChildViewById(rootView, id);
            if (agregarNuevoUsuarioText == null) {
                break missingId;
            }

            id = R.id.btn_agregar_usuario;
            ImageView btnAgregarUsuario = ViewBindings.findChildViewById(rootView, id);
            if (btnAgregarUsuario == null) {
                break missingId;
            }

            id = R.id.btn_flotante_msj;
            LinearLayout btnFlotanteMsj = ViewBindings.findChildViewById(rootView, id);
            if (btnFlotanteMsj == null) {
                break missingId;
            }

            id = R.id.btn_ver_lista;
            ImageView btnVerLista = ViewBindings.findChildViewById(rootView, id);
            if (btnVerLista == null) {
                break missingId;
            }

            id = R.id.buscar_usuario;
            ImageView buscarUsuario = ViewBindings.findChildViewById(rootView, id);
            if (buscarUsuario == null) {
                break missingId;
            }

            id = R.id.caja_conversacion;
            LinearLayout cajaConversacion = ViewBindings.findChildViewById(rootView, id);
            if (cajaConversacion == null) {
                break missingId;
            }

            id = R.id.caja_lista_mensajes_recycler;
            LinearLayout cajaListaMensajesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (cajaListaMensajesRecycler == null) {
                break missingId;
            }

            id = R.id.caja_lista_usuarios;
            ConstraintLayout cajaListaUsuarios = ViewBindings.findChildViewById(rootView, id);
            if (cajaListaUsuarios == null) {
                break missingId;
            }

            id = R.id.caja_recycler_mensajes;
            LinearLayout cajaRecyclerMensajes = ViewBindings.findChildViewById(rootView, id);
            if (cajaRecyclerMensajes == null) {
                break missingId;
            }

            id = R.id.capa_sin_msj;
            LinearLayout capaSinMsj = ViewBindings.findChildViewById(rootView, id);
            if (capaSinMsj == null) {
                break missingId;
            }

            id = R.id.enviar_mensaje;
            ImageView enviarMensaje = ViewBindings.findChildViewById(rootView, id);
            if (enviarMensaje == null) {
                break missingId;
            }

            id = R.id.et_buscar;
            EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
            if (etBuscar == null) {
                break missingId;
            }

            id = R.id.imagen_clip;
            ImageView imagenClip = ViewBindings.findChildViewById(rootView, id);
            if (imagenClip == null) {
                break missingId;
            }

            id = R.id.img_flotante;
            ImageView imgFlotante = ViewBindings.findChildViewById(rootView, id);
            if (imgFlotante == null) {
                break missingId;
            }

            id = R.id.lista_mensajes_recycler;
            RecyclerView listaMensajesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listaMensajesRecycler == null) {
                break missingId;
            }

            id = R.id.lista_mensajes_usuario_recycler;
            RecyclerView listaMensajesUsuarioRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listaMensajesUsuarioRecycler == null) {
                break missingId;
            }

            id = R.id.mensaje_texto;
            EditText mensajeTexto = ViewBindings.findChildViewById(rootView, id);
            if (mensajeTexto == null) {
                break missingId;
            }

            id = R.id.nombre_conversacion;
            TextView nombreConversacion = ViewBindings.findChildViewById(rootView, id);
            if (nombreConversacion == null) {
                break missingId;
            }

            id = R.id.recycler_usuarios;
            RecyclerView recyclerUsuarios = ViewBindings.findChildViewById(rootView, id);
            if (recyclerUsuarios == null) {
                break missingId;
            }

            id = R.id.separador;
            LinearLayout separador = ViewBindings.findChildViewById(rootView, id);
            if (separador == null) {
                break missingId;
            }

            id = R.id.sin_msj;
            TextView sinMsj = ViewBindings.findChildViewById(rootView, id);
            if (sinMsj == null) {
                break missingId;
            }

            id = R.id.tv_nombre_usuario;
            TextView tvNombreUsuario = ViewBindings.findChildViewById(rootView, id);
            if (tvNombreUsuario == null) {
                break missingId;
            }

            id = R.id.vistaPreviaImagen;
            ShapeableImageView vistaPreviaImagen = ViewBindings.findChildViewById(rootView, id);
            if (vistaPreviaImagen == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point, after all twenty-four lookups.
            // A root of another type therefore fails with ClassCastException even when every child
            // exists.
            return new ActivityMensajesPrincipalBinding((LinearLayout) rootView, adjuntarArchivo,
                    agregarNuevoUsuarioText, btnAgregarUsuario, btnFlotanteMsj, btnVerLista, buscarUsuario,
                    cajaConversacion, cajaListaMensajesRecycler, cajaListaUsuarios, cajaRecyclerMensajes,
                    capaSinMsj, enviarMensaje, etBuscar, imagenClip, imgFlotante, listaMensajesRecycler,
                    listaMensajesUsuarioRecycler, mensajeTexto, nombreConversacion, recyclerUsuarios, separador,
                    sinMsj, tvNombreUsuario, vistaPreviaImagen);
        }
        // Turns the numeric id into its full resource name, for example
        // "com.zalritor.trackvigilante:id/adjuntar_archivo", so the error shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the resource name to the fixed prefix, giving a message such as "Missing
        // required view with ID: " followed by the name derived above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
