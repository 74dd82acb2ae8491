/*
 * Wraps a single View, which is supplied at construction and can later be swapped through
 * setVista, so callers can pass it as one object.
 */
package com.zalritor.trackvigilante;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ObjetoFormulario extends AppCompatActivity
{
    private View vista;

    public ObjetoFormulario(View vista)
    {
        this.vista = vista;
    }

    public View getVista() {
        return vista;
    }

    public void setVista(View vista) {
        this.vista = vista;
    }
}
