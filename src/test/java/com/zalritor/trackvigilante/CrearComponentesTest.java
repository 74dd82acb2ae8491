/*
 * Builds the CrearComponentes screen and checks its sample form: four expected labels and exactly
 * one checkbox. juntar flattens the view tree under caja_padre, and the loop sorts each view into
 * the checkbox count or the label texts.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrearComponentesTest {

    @Test
    public void muestraElFormularioDeMuestra() {
        CrearComponentes actividad = Robolectric.buildActivity(CrearComponentes.class).setup().get();
        List<View> vistas = new ArrayList<>();
        juntar(actividad.findViewById(R.id.caja_padre), vistas);

        List<String> textos = new ArrayList<>();
        int casillas = 0;
        for (View v : vistas) {
            // CheckBox extends TextView, so it is tested first; otherwise its label would be
            // counted as a text and the checkbox count would stay at zero.
            if (v instanceof CheckBox) casillas++;
            else if (v instanceof TextView) textos.add(((TextView) v).getText().toString());
        }
        assertTrue(textos.containsAll(List.of("Selección de turno", "Fecha de actualización", "Ubicación GPS", "Fotografía del lugar")));
        assertEquals(1, casillas);
    }

    /**
     * Adds the view itself before its children and recurses into every ViewGroup, so labels in
     * nested containers are found too.
     */
    private static void juntar(View v, List<View> vistas) {
        vistas.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntar(((ViewGroup) v).getChildAt(i), vistas);
        }
    }
}
