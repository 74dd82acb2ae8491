/*
 * Gives typed access to the views of the activity_login layout. The static inflate methods build
 * the view tree and hand its root to bind, which looks up each required child by id and packs the
 * results into one immutable object whose getRoot returns the top ConstraintLayout. Lookups run in
 * a fixed order and stop at the first view that is absent. The layout must therefore contain every
 * id that bind lists, or binding fails with an exception naming the first id it could not find.
 */
package com.zalritor.trackvigilante.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zalritor.trackvigilante.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind passes this same object as the container argument too, so
     * getRoot() and the public container field return one and the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnEn;

    @NonNull
    public final ImageView btnEs;

    @NonNull
    public final TextView btnInfo;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView login;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final TextView tvAndroidId;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextInputLayout username;

    /**
     * Private, so instances only come from bind, which has already checked each looked-up argument
     * for null before calling here.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnEn,
            @NonNull ImageView btnEs, @NonNull TextView btnInfo, @NonNull ConstraintLayout container,
            @NonNull Guideline glTop, @NonNull ImageView ivLogo, @NonNull TextView login,
            @NonNull TextInputLayout password, @NonNull TextView tvAndroidId, @NonNull TextView tvAppVersion,
            @NonNull TextInputLayout username) {
        this.rootView = rootView;
        this.btnEn = btnEn;
        this.btnEs = btnEs;
        this.btnInfo = btnInfo;
        this.container = container;
        this.glTop = glTop;
        this.ivLogo = ivLogo;
        this.login = login;
        this.password = password;
        this.tvAndroidId = tvAndroidId;
        this.tvAppVersion = tvAppVersion;
        this.username = username;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root then gets no layout params from a
        // parent, and the caller must add getRoot() to a window or a view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent but never attaches here, so the root picks up layout params
        // suited to that parent. Attaching is left to the addView call below, made only when
        // asked.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // With attachToParent true the parent must not be null, since addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        // Labeled block. Each failed lookup leaves it with id still set to the view just searched
        // and skips the return. Reaching the end of the block means all ten lookups succeeded.
        missingId: {
            id = R.id.btn_en;
            ImageView btnEn = ViewBindings.findChildViewById(rootView, id);
            if (btnEn == null) {
                break missingId;
            }

            id = R.id.btn_es;
            ImageView btnEs = ViewBindings.findChildViewById(rootView, id);
            if (btnEs == null) {
                break missingId;
            }

            id = R.id.btn_info;
            TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            // The root itself fills the container field rather than a lookup by id. If the root is
            // not a ConstraintLayout, this cast throws ClassCastException before the remaining
            // lookups run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.tv_android_id;
            TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
            if (tvAndroidId == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.username;
            TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            return new ActivityLoginBinding((ConstraintLayout) rootView, btnEn, btnEs, btnInfo, container, glTop,
                    ivLogo, login, password, tvAndroidId, tvAppVersion, username);
        }
        // Turns the numeric id into its full resource name for the message, for example
        // "com.zalritor.trackvigilante:id/btn_en".
        String missingId = rootView.getResources().getResourceName(id);
        // Because the checks run in the order above, only the first missing view is named. If
        // btn_en and username were both absent, the message would cite btn_en.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
