/*
 * Switches the app's language. It sets the JVM default locale and the locale of the context's
 * resource configuration, then saves the code in the "Idioma" preferences under "idioma".
 * getLenguaje reads the saved code back and defaults to "es" when nothing is saved.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Idiomas {

    private Context context;
    private SharedPreferences sharedPreferences;

    public Idiomas(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("Idioma", Context.MODE_PRIVATE);
    }

    public void actualizarIdioma(String codeLanguage) {

        // The code is used as a bare language tag; for example "en" gives an English locale with
        // no country.
        Locale locale = new Locale(codeLanguage);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // Guarda el idioma actualizado en SharedPreferences
        setLenguaje(codeLanguage);
    }

    public String getLenguaje(){

        return sharedPreferences.getString("idioma","es");
    }

    public void setLenguaje(String codeLanguage){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("idioma",codeLanguage);
        // apply writes asynchronously, so a read right after this call still sees the new value
        // through the same preferences object.
        editor.apply();
    }
}
