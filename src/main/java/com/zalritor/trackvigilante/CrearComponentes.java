/*
 * Builds a form at runtime inside the caja_padre LinearLayout from a JSON description held in a
 * literal string. The JSON is an array of groups, each with a nombre and a componentes array whose
 * entries carry nombre, tipo, valor and requerido. onCreate walks groups and components, stores
 * each component's valor in the strValue field and then calls crearComponente with the parent box,
 * type and name. crearComponente adds a title, then the widgets matching the tipo string, then a
 * row with camera, video and save controls. The _list and _radio branches read their options from
 * strValue, so onCreate must set that field before each call.
 */
package com.zalritor.trackvigilante;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrearComponentes extends AppCompatActivity {

    /**
     * Valor of the component being built; onCreate sets it just before each crearComponente call,
     * and the _list and _radio branches parse it as JSON.
     */
    private String strValue;
    private LinearLayout caja_padre;
    private Context context;
    private JSONArray json_detalle;
    /**
     * Tipo of the component currently being built, overwritten on each inner loop pass.
     */
    private String str_tipo;
    private String SERVIDOR;
    private JSONArray jsonComponentes;
    private JSONArray jsonDetalleInforme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_componentes);

        SERVIDOR = new Servidor().getServidor_https();

        context = this;
        str_tipo = "";

        caja_padre = findViewById(R.id.caja_padre);

        strValue ="";

        Log.e("strValue", "");

        try {
            // Each group has a name and a components array; each component has nombre, tipo,
            // valor, placehold, default, requerido, imagen and video, all as strings, with
            // requerido given as the text "true" rather than a JSON boolean.
            String str_detalle = "[{\"nombre\":\"Grupo 1\",\"componentes\":[{\"nombre\":\"Selección de turno\",\"tipo\":\"_checkbutton\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fecha de actualización\",\"tipo\":\"_calendario\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]},{\"nombre\":\"Grupo 2\",\"componentes\":[{\"nombre\":\"Ubicación GPS\",\"tipo\":\"_gps\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fotografía del lugar\",\"tipo\":\"_imagen\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]}]";
            json_detalle = new JSONArray(str_detalle);

            int tamano_detalle = json_detalle.length();

            Log.e("json", String.valueOf(json_detalle));

            // Groups form the outer loop and components the inner one; with this literal, two
            // groups of two components give four crearComponente calls, in order _checkbutton,
            // _calendario, _gps, _imagen.
            for (int i = 0; i < tamano_detalle; i++) {

                JSONObject grupo_tmp = json_detalle.getJSONObject(i);
                String nombreDetalle = grupo_tmp.getString("nombre");
                // getString returns the componentes array as JSON text, which is parsed again into
                // a JSONArray below.
                String componenteDetalle = grupo_tmp.getString("componentes");

                Log.e("grupo", String.valueOf(grupo_tmp));
                Log.e("NOMBRE", nombreDetalle);

                // JSONArray con el objeto componentes dentro de cada "detalle".
                JSONArray json_componente = new JSONArray(componenteDetalle);

                Log.e("componente", String.valueOf(json_componente));

                int tamano_componente = json_componente.length();

                for (int j = 0; j < tamano_componente; j++) {

                    JSONObject componentes_tmp = json_componente.getJSONObject(j);
                    String nombreComponente = componentes_tmp.getString("nombre");
                    str_tipo = componentes_tmp.getString("tipo");
                    String requerido = componentes_tmp.getString("requerido");
                    // strValue must be set before crearComponente runs, because the _list and
                    // _radio branches read this field instead of receiving the value as a
                    // parameter.
                    strValue = componentes_tmp.getString("valor");

                    Log.e("nombreComponente", nombreComponente);
                    Log.e("tipoComponente", str_tipo);
                    Log.e("tipoComponente", requerido);
                    Log.e("tipoComponente", strValue);

                    // The position passed is j, the index inside the current group, so it restarts
                    // at 0 for every group.
                    crearComponente(caja_padre, str_tipo, nombreComponente, j);
                }
            }

        } catch (JSONException e) {
            // A missing key or malformed JSON aborts onCreate with an unchecked exception instead
            // of skipping that component.
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends to view, in order, a title with the component's name, the widgets for tipo, and a
     * camera/video/save row. Each tipo check is a separate if using exact, case-sensitive equals,
     * so an unknown type gets only the title and the row. The _input_mail and _radio branches add
     * to caja_padre instead of view; the two are the same layout when called from onCreate.
     */
    public void crearComponente(LinearLayout view, String tipo,  String nombre, int posicion) {

        // The font asset is loaded on every call; createFromAsset throws if the file is not found
        // in assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/museo700_regular.otf");

        // TextView de borde titulo.
        TextView tv_tmp = new TextView(context);
        tv_tmp.setTextColor(getResources().getColor(R.color.azul));
        tv_tmp.setTextSize(20);
        tv_tmp.setTypeface(typeface);
        tv_tmp.setText(nombre);
        view.addView(tv_tmp);

        // One checkbox with fixed text, independent of the component's valor.
        if (tipo.equals("_checkbutton")) {
            CheckBox checkBoton = new CheckBox(context);
            checkBoton.setTextColor(getResources().getColor(R.color.azul));
            checkBoton.setText("Checar boton");
            view.addView(checkBoton);

        }

        if (tipo.equals("_calendario")) {
            TextView selector_fecha = new TextView(context);
            selector_fecha.setTextColor(getResources().getColor(R.color.azul));
            selector_fecha.setText("Seleccionar fecha");
            // Evento para abrir el cuadro de diálogo de selección de fecha cuando se hace clic en el botón
            selector_fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Obtener la fecha actual
                    Calendar calendar = Calendar.getInstance();
                    // The dialog opens on today's date from the device calendar.
                    int dia = calendar.get(Calendar.DAY_OF_MONTH);
                    int mes = calendar.get(Calendar.MONTH);
                    int anio = calendar.get(Calendar.YEAR);

                    // Crear el cuadro de diálogo de selección de fecha
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            CrearComponentes.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // Actualizar el texto del botón con la fecha seleccionada
                                    String fechaSeleccionada = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    selector_fecha.setText(fechaSeleccionada);
                                }
                            },
                            anio,
                            mes,
                            dia
                    );

                    // Mostrar el cuadro de diálogo
                    datePickerDialog.show();
                }
            });
            view.addView(selector_fecha);
        }

        if (tipo.equals("_gps")) {

        }

        if (tipo.equals("_imagen")) {
            // Builds a centred horizontal row with a Foto label and an 80x80 camera icon, followed
            // by a preview box; sizes here are raw pixels, not dp.
            LinearLayout contenedor_recursos = new LinearLayout(context);
            contenedor_recursos.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_recursos.setGravity(Gravity.CENTER);

            // Textview botón foto editada.
            TextView texFoto = new TextView(context);
            texFoto.setTextColor(getResources().getColor(R.color.azul));
            texFoto.setText("Foto");

            // Imagen de botón camara para editar.
            ImageView imagen_camara = new ImageView(context);
            imagen_camara.setBackgroundResource(R.drawable.camara_a);
            LinearLayout.LayoutParams layoutParamsCamara = new LinearLayout.LayoutParams(80, 80);
            // Margenes
            layoutParamsCamara.setMargins(0, 0, 7, 0);
            imagen_camara.setLayoutParams(layoutParamsCamara);

            // Agregar datos a la caja contenedor.
            contenedor_recursos.addView(texFoto);
            contenedor_recursos.addView(imagen_camara);

            // Caja para contener la foto editada.
            ConstraintLayout caja_foto_editada = new ConstraintLayout(context);
            // The preview box starts GONE, so it takes no space in the form until made visible.
            caja_foto_editada.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParamsCajaFotoEditada = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 400);
            caja_foto_editada.setLayoutParams(layoutParamsCajaFotoEditada);
            caja_foto_editada.setPadding(7, 7, 7, 7);
            caja_foto_editada.setBackgroundColor(getResources().getColor(R.color.gris3));

            // Vista de la foto editada.
            ImageView vista_foto_editada = new ImageView(context);
            vista_foto_editada.setVisibility(View.VISIBLE);
            // The 380-high image sits in a 400-high box with 7 px padding top and bottom, which
            // leaves 386 px of room and so 6 px to spare.
            ConstraintLayout.LayoutParams imageLayoutParamsFotoEditada = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 380);
            vista_foto_editada.setLayoutParams(imageLayoutParamsFotoEditada);
            vista_foto_editada.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Cloning and applying without edits leaves the box's constraints unchanged, and the
            // image view added next carries no constraints of its own.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(caja_foto_editada);
            constraintSet.applyTo(caja_foto_editada);

            caja_foto_editada.addView(vista_foto_editada);

            // The row is added before the preview box, so the preview appears below the camera
            // icon.
            view.addView(contenedor_recursos);
            view.addView(caja_foto_editada);
        }



        if (tipo.equals("_input_mail")) {
            // TextView de etiqueta editext.
            TextView texemail = new TextView(context);
            texemail.setTextColor(getResources().getColor(R.color.azul));
            texemail.setText("Email");

            EditText editTextEmail = new EditText(context);
            editTextEmail.setHintTextColor(getResources().getColor(R.color.azul));
            editTextEmail.setHint("Ingrese el email");
            editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // The regex check runs when the field loses focus; the toast is shown when the
                    // address does not match.
                    if (!hasFocus) {
                        String correo_final = editTextEmail.getText().toString().trim().toLowerCase();

                        // An empty field raises no toast, so a field left untouched is not
                        // flagged.
                        if (!correo_final.equals("") && correo_final != null) {
                            // The dotted group before the @ may repeat any number of times; the
                            // one after it repeats at least once.
                            String regexUsuario = "^[a-zA-Z0-9_!#$%&'+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$";
                            Pattern pattern = Pattern.compile(regexUsuario);
                            Matcher matcher = pattern.matcher(correo_final);
                            boolean compara = matcher.matches();
                            if (!compara) {
                                // The toast only warns; the text stays in the field and nothing
                                // stops the user from moving on.
                                Toast toast = Toast.makeText(getApplicationContext(), "Ingrese correo valido.", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                    }
                }
            });

            // Label and field go into caja_padre rather than the view argument.
            caja_padre.addView(texemail);
            caja_padre.addView(editTextEmail);
        }

        // Expects strValue to be a JSON array of strings, e.g. ["A","B"] gives a spinner listing A
        // then B; any other text makes the JSONArray constructor throw, which is rethrown
        // unchecked.
        if (tipo.equals("_list")) {
            // Crear el Spinner
            Spinner spinner = new Spinner(context);
            // Obtener los elementos de la matriz JSON
            try {
                JSONArray listaObj = new JSONArray(strValue);

                List<String> elementosLista = new ArrayList<>();
                for (int i = 0; i < listaObj.length(); i++) {
                    String elemento = listaObj.getString(i);
                    elementosLista.add(elemento);
                }

                // Crear un adaptador con los elementos y adjuntarlo al Spinner
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, elementosLista);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            view.addView(spinner);
        }

        if (tipo.equals("_number")) {
            EditText editTextNumero = new EditText(context);
            // The number input type admits digits only, with no sign or decimal point.
            editTextNumero.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextNumero.setHintTextColor(getResources().getColor(R.color.azul));
            editTextNumero.setHint("Numero");
            view.addView(editTextNumero);
        }

        if (tipo.equals("_paragraph")) {
            EditText editTextParrafo = new EditText(context);
            editTextParrafo.setHintTextColor(getResources().getColor(R.color.azul));
            editTextParrafo.setHint("Inserte una frase");
            view.addView(editTextParrafo);
        }

        // Differs from _paragraph only in its hint text.
        if (tipo.equals("_paragraph_justified")) {
            EditText editTextParrafo = new EditText(context);
            editTextParrafo.setHintTextColor(getResources().getColor(R.color.azul));
            editTextParrafo.setHint("Escriba la descripcion");
            view.addView(editTextParrafo);
        }

        // Expects strValue to be a JSON object keyed radio1 to radioN, where N is its key count;
        // {"radio1":"Si","radio2":"No"} gives two checkboxes, while keys radio1 and radio3 make
        // the loop ask for radio2 and throw.
        if (tipo.equals("_radio")) {
            // Obtener los elementos del objeto JSON
            try {
                // Crear var-object
                JSONObject radioObj = new JSONObject(strValue);

               for (int indice = 0; indice < radioObj.length(); indice++) {
                   // Las claves empiezan en radio1.
                   int numero_tmp = indice + 1;
                   String str_radio = "radio" + numero_tmp;
                   Log.e("str_radio", String.valueOf(str_radio));


                   // Options are plain CheckBoxes with no grouping, so more than one can be ticked
                   // at once.
                   CheckBox checkBox = new CheckBox(context);
                   // Valor del objeto por su clave
                   String valor_check = radioObj.getString(str_radio);
                   checkBox.setTextColor(getResources().getColor(R.color.azul));
                   checkBox.setText(valor_check);
                   // Added to caja_padre rather than the view argument.
                   caja_padre.addView(checkBox);
               }



            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }


        if (tipo.equals("_signing")) {

            // Same layout as the _imagen branch, with a Firma label and signature icon above a
            // hidden 400-high preview box.
            LinearLayout contenedor_recursos = new LinearLayout(context);
            contenedor_recursos.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_recursos.setGravity(Gravity.CENTER);

            // Textview botón de firmar.
            TextView textFirmar = new TextView(context);
            textFirmar.setTextColor(getResources().getColor(R.color.azul));
            textFirmar.setText("Firma");

            // Imagen de firma.
            ImageView imagen_firma = new ImageView(context);
            imagen_firma.setBackgroundResource(R.drawable.firma);
            LinearLayout.LayoutParams layoutParamsFirma = new LinearLayout.LayoutParams(80, 80);
            // Margenes
            layoutParamsFirma.setMargins(0, 0, 7, 0);
            imagen_firma.setLayoutParams(layoutParamsFirma);

            // Agregar datos a la caja contenedor.
            contenedor_recursos.addView(textFirmar);
            contenedor_recursos.addView(imagen_firma);

            // Caja para contener la firma editada.
            ConstraintLayout caja_firma_editada = new ConstraintLayout(context);
            caja_firma_editada.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParamsCajaFotoEditada = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 400);
            caja_firma_editada.setLayoutParams(layoutParamsCajaFotoEditada);
            caja_firma_editada.setPadding(7, 7, 7, 7);
            caja_firma_editada.setBackgroundColor(getResources().getColor(R.color.gris3));

            // Vista de la firma editada.
            ImageView vista_firma_editada = new ImageView(context);
            vista_firma_editada.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams imageLayoutParamsFotoEditada = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 380);
            vista_firma_editada.setLayoutParams(imageLayoutParamsFotoEditada);
            vista_firma_editada.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(caja_firma_editada);
            constraintSet.applyTo(caja_firma_editada);

            caja_firma_editada.addView(vista_firma_editada);

            view.addView(contenedor_recursos);
            view.addView(caja_firma_editada);

            // Evento del texto de firma.
            textFirmar.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }
            );
        }

        if (tipo.equals("_slider")) {
            // Si and No are two independent checkboxes, so both or neither can be checked.
            CheckBox check_si = new CheckBox(context);
            check_si.setTextColor(getResources().getColor(R.color.azul));
            check_si.setText("Si");

            CheckBox check_no = new CheckBox(context);
            check_no.setTextColor(getResources().getColor(R.color.azul));
            check_no.setText("No");

            view.addView(check_si);
            view.addView(check_no);
        }

        if (tipo.equals("_span")) {
            TextView textSpan = new TextView(context);
            textSpan.setTextColor(getResources().getColor(R.color.azul));
            // Fixed text, independent of the component's valor.
            textSpan.setText("Revisa el manual 2");
            view.addView(textSpan);
        }



        if (tipo.equals("_time")) {
            // Hour and minute are separate numeric fields side by side; nothing here checks their
            // range, so entries like 25 or 99 are accepted.
            LinearLayout contenedor_hora_minutos = new LinearLayout(context);
            contenedor_hora_minutos.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_hora_minutos.setGravity(Gravity.CENTER);

            EditText editTextHora = new EditText(context);
            editTextHora.setHintTextColor(getResources().getColor(R.color.azul));
            editTextHora.setHint("Hr");
            editTextHora.setTextSize(16);
            editTextHora.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText editTextMinutos = new EditText(context);
            editTextMinutos.setHintTextColor(getResources().getColor(R.color.azul));
            editTextMinutos.setHint("Min");
            editTextMinutos.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextMinutos.setTextSize(16);

            contenedor_hora_minutos.addView(editTextHora);
            contenedor_hora_minutos.addView(editTextMinutos);

            view.addView(contenedor_hora_minutos);
        }


        // Runs for every tipo, known or not, so each component ends with its own camera, video and
        // save row.
        LinearLayout contenedor_recursos = new LinearLayout(context);
        contenedor_recursos.setOrientation(LinearLayout.HORIZONTAL);
        contenedor_recursos.setGravity(Gravity.CENTER);

        // Imagen de botón camara.
        ImageView imagen_camara = new ImageView(context);
        imagen_camara.setBackgroundResource(R.drawable.camara_a);
        LinearLayout.LayoutParams layoutParamsCamara = new LinearLayout.LayoutParams(80, 80);
        // Margenes
        layoutParamsCamara.setMargins(0, 0, 7, 0);
        imagen_camara.setLayoutParams(layoutParamsCamara);

        // Imagen de video.
        ImageView imagen_video = new ImageView(context);
        imagen_video.setBackgroundResource(R.drawable.videocamara);
        LinearLayout.LayoutParams layoutParamsVideo = new LinearLayout.LayoutParams(80, 80);
        imagen_video.setLayoutParams(layoutParamsVideo);
        // Margenes
        layoutParamsVideo.setMargins(0, 0, 7, 0);

        // Botón guardar.
        TextView guardar_boton = new TextView(context);
        guardar_boton.setText("guardar");
        guardar_boton.setBackgroundResource(R.drawable.boton);
        guardar_boton.setGravity(Gravity.CENTER);
        guardar_boton.setTextColor(getResources().getColor(R.color.white));
        // The save button is 124x61 raw pixels, so its on-screen size varies with screen density.
        LinearLayout.LayoutParams layoutParamsBoton = new LinearLayout.LayoutParams(124, 61);
        // Margenes
        layoutParamsBoton.setMargins(0, 0, 7, 0);
        guardar_boton.setLayoutParams(layoutParamsBoton);
        guardar_boton.setTextSize(16);

        // Agregar datos a la caja contenedor.
        contenedor_recursos.addView(imagen_camara);
        contenedor_recursos.addView(imagen_video);
        contenedor_recursos.addView(guardar_boton);

        view.addView(contenedor_recursos);
    }
}
