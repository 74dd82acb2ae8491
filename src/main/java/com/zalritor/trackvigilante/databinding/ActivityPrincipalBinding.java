/*
 * Gives typed access to the fourteen views of the activity_principal layout under its
 * ConstraintLayout root. inflate builds the tree, optionally attaches it to a parent, and passes
 * the root to bind. bind looks each id up among the root's descendants in a fixed order. The first
 * id that yields null ends the search, and its resource name goes into a NullPointerException.
 * Only a complete set of views reaches the private constructor, so no public field of an instance
 * is ever null.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalritor.trackvigilante.R;

public final class ActivityPrincipalBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot(). It is the view passed into bind, cast to
     * ConstraintLayout, not a view found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Seven of the public fields are CardView. bind casts whatever view carries each matching id
     * to that type, so a layout that gives one of these ids another view type fails at binding
     * time.
     */
    @NonNull
    public final CardView btnAlertas;

    @NonNull
    public final CardView btnChecarSalida;

    @NonNull
    public final ImageView btnConfiguracion;

    @NonNull
    public final CardView btnEntradasSalidas;

    @NonNull
    public final CardView btnInformes;

    @NonNull
    public final CardView btnInstructions;

    @NonNull
    public final CardView btnMensajes;

    @NonNull
    public final CardView btnRondines;

    /**
     * gl_top, gl_top_1, gl_top_2 and gl_top_3 are four separate Guideline ids. The numeric suffix
     * of each id becomes a plain digit in the field name, so gl_top_2 maps to glTop2.
     */
    @NonNull
    public final Guideline glTop;

    @NonNull
    public final Guideline glTop1;

    @NonNull
    public final Guideline glTop2;

    @NonNull
    public final Guideline glTop3;

    /**
     * Its id, imageView, is already camel case in the layout, so the field name matches the id
     * exactly.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CardView llRoutes;

    /**
     * Private constructor taking the root and the fourteen views in lookup order. bind calls it
     * only after every lookup has returned a non-null view.
     */
    private ActivityPrincipalBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnAlertas,
            @NonNull CardView btnChecarSalida, @NonNull ImageView btnConfiguracion,
            @NonNull CardView btnEntradasSalidas, @NonNull CardView btnInformes,
            @NonNull CardView btnInstructions, @NonNull CardView btnMensajes, @NonNull CardView btnRondines,
            @NonNull Guideline glTop, @NonNull Guideline glTop1, @NonNull Guideline glTop2,
            @NonNull Guideline glTop3, @NonNull ImageView imageView, @NonNull CardView llRoutes) {
        this.rootView = rootView;
        this.btnAlertas = btnAlertas;
        this.btnChecarSalida = btnChecarSalida;
        this.btnConfiguracion = btnConfiguracion;
        this.btnEntradasSalidas = btnEntradasSalidas;
        this.btnInformes = btnInformes;
        this.btnInstructions = btnInstructions;
        this.btnMensajes = btnMensajes;
        this.btnRondines = btnRondines;
        this.glTop = glTop;
        this.glTop1 = glTop1;
        this.glTop2 = glTop2;
        this.glTop3 = glTop3;
        this.imageView = imageView;
        this.llRoutes = llRoutes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false. The root is left unattached and without parent layout
        // params for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrincipalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation; parent, if given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_principal, parent, false);
        // A true flag with a null parent makes addView throw, so the two arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrincipalBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        // Labeled block. Each null lookup breaks out with id naming the view just searched.
        // Reaching the return means all fourteen were found.
        missingId: {
            id = R.id.btn_alertas;
            CardView btnAlertas = ViewBindings.findChildViewById(rootView, id);
            if (btnAlertas == null) {
                break missingId;
            }

            id = R.id.btn_checar_salida;
            CardView btnChecarSalida = ViewBindings.findChildViewById(rootView, id);
            if (btnChecarSalida == null) {
                break missingId;
            }

            id = R.id.btn_configuracion;
            ImageView btnConfiguracion = ViewBindings.findChildViewById(rootView, id);
            if (btnConfiguracion == null) {
                break missingId;
            }

            id = R.id.btn_entradas_salidas;
            CardView btnEntradasSalidas = ViewBindings.findChildViewById(rootView, id);
            if (btnEntradasSalidas == null) {
                break missingId;
            }

            id = R.id.btn_informes;
            CardView btnInformes = ViewBindings.findChildViewById(rootView, id);
            if (btnInformes == null) {
                break missingId;
            }

            id = R.id.btn_instructions;
            CardView btnInstructions = ViewBindings.findChildViewById(rootView, id);
            if (btnInstructions == null) {
                break missingId;
            }

            id = R.id.btn_mensajes;
            CardView btnMensajes = ViewBindings.findChildViewById(rootView, id);
            if (btnMensajes == null) {
                break missingId;
            }

            id = R.id.btn_rondines;
            CardView btnRondines = ViewBindings.findChildViewById(rootView, id);
            if (btnRondines == null) {
                break missingId;
            }

            // The guidelines are required like the cards. If gl_top is absent, binding fails here
            // even though btn_alertas through btn_rondines were found.
            id = R.id.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.gl_top_1;
            Guideline glTop1 = ViewBindings.findChildViewById(rootView, id);
            if (glTop1 == null) {
                break missingId;
            }

            id = R.id.gl_top_2;
            Guideline glTop2 = ViewBindings.findChildViewById(rootView, id);
            if (glTop2 == null) {
                break missingId;
            }

            id = R.id.gl_top_3;
            Guideline glTop3 = ViewBindings.findChildViewById(rootView, id);
            if (glTop3 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ll_routes;
            CardView llRoutes = ViewBindings.findChildViewById(rootView, id);
            if (llRoutes == null) {
                break missingId;
            }

            // The cast of the root happens only here, after every lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new ActivityPrincipalBinding((ConstraintLayout) rootView, btnAlertas, btnChecarSalida,
                    btnConfiguracion, btnEntradasSalidas, btnInformes, btnInstructions, btnMensajes, btnRondines,
                    glTop, glTop1, glTop2, glTop3, imageView, llRoutes);
        }
        // Turns the numeric id into its full resource name, for example
        // "com.zalritor.trackvigilante:id/btn_alertas", for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only one id is ever reported. With btn_mensajes and ll_routes both missing, the message
        // names btn_mensajes, since it is checked earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
