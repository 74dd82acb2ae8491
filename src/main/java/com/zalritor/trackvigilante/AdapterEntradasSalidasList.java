/*
 * Lists reports with a name, an instruction and a category, and takes each one through start,
 * fill-in and finish with the EntradasSalidas activity. The row's status picks the button shown:
 * INIT or IN_PROCESS shows finish, END or CANCELLED shows start. Starting marks the row INIT,
 * tells the activity and opens the row's detail. Finishing parses the row's detalle JSON, refuses
 * while any required component is empty, and otherwise needs a second tap within four seconds
 * before the activity is told to send the report. Flags held by the adapter and one Handler keep
 * this two-tap state across rows, and every handler casts the context from onCreateViewHolder to
 * EntradasSalidas.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterEntradasSalidasList extends RecyclerView.Adapter<AdapterEntradasSalidasList.ViewHolderRecycler>{
    private ArrayList<ListaEntradasSalidasLista> entradasSalidasRecycler;
    private String id_2 ;
    private String fecha_hora;
    /**
     * These flags belong to the adapter, not to a row. Once any row's start button sets
     * check_click to 1, no start button in the list acts again. check_terminar is armed by one row
     * and only confirms a finish tap on the report whose id is kept in id_terminar.
     */
    private int check_click = 0;
    private int check_terminar = 0;
    private String id_terminar;
    private RecyclerView recyclerView;
    private TextView aceptar_pedido;
    private AdapterCaracteristicasMensajes activity;
    private String nombre;
    private String id_categoria;
    private String descripcion_categoria;
    private String instruccion;
    private String estatus;
    private String detalle;
    ViewHolderRecycler viewholderListaTipoRondin;
    private Context context;
    /**
     * The single pending timer that undoes a finish confirmation; only one confirmation is pending
     * at a time, because arming a new one runs and cancels the old one first.
     */
    private Handler handler;
    private Runnable runnable;

    public AdapterEntradasSalidasList(ArrayList<ListaEntradasSalidasLista> entradasSalidasRecycler) {
        this.entradasSalidasRecycler = entradasSalidasRecycler;
    }

    @NonNull
    @Override
    public AdapterEntradasSalidasList.ViewHolderRecycler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item6,parent,false);
        // Kept for the click handlers, which cast it to EntradasSalidas.
        context = parent.getContext();
        vista.setFocusable(true);

        return new ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecycler holder, int position) {
        // These fields are overwritten for each bound row; the handlers read their own row again
        // by adapter position.
        viewholderListaTipoRondin  = holder ;
        id_2 = entradasSalidasRecycler.get(position).getId();
        nombre = entradasSalidasRecycler.get(position).getNombre();
        instruccion = entradasSalidasRecycler.get(position).getInstruccion();
        id_categoria = entradasSalidasRecycler.get(position).getId_categoria();
        descripcion_categoria = entradasSalidasRecycler.get(position).getDescripcion_categoria();
        detalle = entradasSalidasRecycler.get(position).getDetalle();
        estatus = entradasSalidasRecycler.get(position).getEstatus();
        Log.e("id_obj",""+id_2);
        Log.e("nombre_obj",""+nombre);
        Log.e("estatus_obj",""+estatus);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        fecha_hora = sdf.format(cal.getTime());
        holder.name.setText(nombre);
        holder.instruction.setText(instruccion);
        holder.description_category.setText(descripcion_categoria);
        // The three checks are separate ifs, not an else chain; a status outside the four listed
        // sets neither button, so the reused holder keeps the visibility of the row it showed
        // before.
        if(estatus.equals("INIT")){
            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);
        }if(estatus.equals("IN_PROCESS")){
            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);
        }if(estatus.equals("END") || estatus.equals("CANCELLED")){
            holder.btn_comenzar.setVisibility(View.VISIBLE);
            holder.btn_terminar.setVisibility(View.GONE);
        }

        holder.select_inform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again at tap time, so the INIT set by the start handler lets its
                // own performClick open the detail.
                int posiTion2 = holder.getAdapterPosition();
                estatus = entradasSalidasRecycler.get(posiTion2).getEstatus();
                if(estatus.equals("IN_PROCESS") || estatus.equals("INIT")) {
                    id_2 = entradasSalidasRecycler.get(posiTion2).getId();
                    detalle = entradasSalidasRecycler.get(posiTion2).getDetalle();
                    nombre = entradasSalidasRecycler.get(posiTion2).getNombre();
                    ((EntradasSalidas)context).seleccionarDetalleEntradasSalidas(id_2,nombre,detalle,posiTion2);
                }else{
                    Toast.makeText(context,"Comienza el informe para ver los detalles.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.btn_comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(check_click == 0) {
                    check_click = 1;
                    // This holder's buttons are changed directly instead of notifying the adapter;
                    // the model is set to INIT below so that a later rebind shows the same state.
                    holder.btn_comenzar.setVisibility(View.GONE);
                    int posiTion3 = holder.getAdapterPosition();
                    id_2 = entradasSalidasRecycler.get(posiTion3).getId();
                    nombre = entradasSalidasRecycler.get(posiTion3).getNombre();
                    estatus = entradasSalidasRecycler.get(posiTion3).getEstatus();
                    holder.btn_terminar.setVisibility(View.VISIBLE);
                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                    holder.btn_terminar.setTextColor(context.getResources().getColor(R.color.blanco));
                    holder.btn_terminar.setText("Terminar");
                    entradasSalidasRecycler.get(posiTion3).setEstatus("INIT");
                    ((EntradasSalidas)context).comenzarEntradasSalidas(id_2);
                    Toast.makeText(context, "Informe iniciado.", Toast.LENGTH_LONG).show();
                    // Opens the detail at once; the select handler sees the new INIT status and
                    // calls seleccionarDetalleEntradasSalidas.
                    holder.select_inform.performClick();
                }
            }
        });

        holder.btn_terminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is treated as the first one unless a confirmation is armed for this same
                // report; a tap on another report's finish button validates that report and arms
                // it instead.
                if(check_terminar == 0 || !String.valueOf(entradasSalidasRecycler.get(holder.getAdapterPosition()).getId()).equals(id_terminar)) {
                    holder.btn_comenzar.setVisibility(View.GONE);
                    int posiTion3 = holder.getAdapterPosition();
                    id_2 = entradasSalidasRecycler.get(posiTion3).getId();
                    nombre = entradasSalidasRecycler.get(posiTion3).getNombre();
                    estatus = entradasSalidasRecycler.get(posiTion3).getEstatus();
                    detalle = entradasSalidasRecycler.get(posiTion3).getDetalle();
                    Log.e("Detalle!!1",detalle);
                    try {
                        // detalle is a JSON array of groups; each group's componentes value parses
                        // as a JSON array of components with requirido and valor keys.
                        JSONArray json_grupos = new JSONArray(detalle);
                        int tamano_tmp = json_grupos.length();

                        int check_completo = 1 ;
                        for(int i=0; i < tamano_tmp; i++){
                            Log.e("objeto",String.valueOf(json_grupos.get(i)));
                            JSONObject obj_tmp = new JSONObject(String.valueOf(json_grupos.get(i)));
                            String str_componentes = obj_tmp.getString("componentes");
                            Log.e("componentes",str_componentes);
                            JSONArray componentes_tmp = new JSONArray(str_componentes);
                            Log.e("componentes",String.valueOf(componentes_tmp));
                            int tamano_2 = componentes_tmp.length();
                            for(int j = 0; j < tamano_2; j++){
                                JSONObject datos_tmp = new JSONObject(String.valueOf(componentes_tmp.get(j)));
                                Log.e("datoss!!!",String.valueOf(datos_tmp));
                                String componente_requerido = datos_tmp.getString("requirido");
                                if(componente_requerido.equals("true")){
                                    String valor_final = datos_tmp.getString("valor");
                                    // A required component counts as empty when valor is the text
                                    // "null" or holds only whitespace.
                                    if(valor_final.equals("null") || valor_final.trim().equals("")){
                                        check_completo =  0;
                                        // Pushing both counters past their bounds ends both loops
                                        // at the first empty required field; for example, with 3
                                        // groups i becomes 4, and the outer test 4 < 3 fails.
                                        j = tamano_2 + 1;
                                        i = tamano_tmp + 1;
                                    }
                                }
                            }
                        }

                        if(check_completo == 0){
                            Toast.makeText(context,"Completa los campos requeridos.",Toast.LENGTH_LONG).show();
                            // Opens the detail so the missing required fields can be filled in.
                            holder.select_inform.performClick();
                        }else {

                            Toast.makeText(context, "Vuelve a presionar para confirmar.", Toast.LENGTH_LONG).show();
                            holder.btn_terminar.setText("Confirmar");
                            holder.btn_terminar.setBackgroundResource(R.drawable.boton_v);
                            // If another report's confirmation is still pending, its reset runs
                            // now so that button shows Terminar again before this one is armed.
                            if(handler != null) {
                                handler.removeCallbacks(runnable);
                                runnable.run();
                            }
                            check_terminar = 1;
                            id_terminar = String.valueOf(id_2);
                            // After 4000 ms without a second tap, the reset clears check_terminar
                            // and restores this holder's label and background, so the next tap
                            // validates the report again.
                            handler = new Handler();
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    check_terminar = 0;
                                    holder.btn_terminar.setText("Terminar");
                                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                                }
                            }, 4000);
                        }

                    }catch (JSONException e){
                        // A detalle that fails to parse is rethrown unchecked instead of being
                        // shown as a toast.
                        throw new RuntimeException(e);
                    }



                }else {
                    // Second tap within the window: the pending reset is cancelled so it cannot
                    // relabel this button after the report has been sent.
                    handler.removeCallbacks(runnable);
                    check_terminar = 0;
                    holder.btn_terminar.setVisibility(View.GONE);
                    holder.btn_terminar.setText("Terminar");
                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                    int posiTion3 = holder.getAdapterPosition();
                    id_2 = entradasSalidasRecycler.get(posiTion3).getId();
                    ((EntradasSalidas) context).enviarEntradasSalidas(id_2);
                    Log.e("Terminamos!!!!!!", "XXXX");
                }
            }
        });
    }

    public void pedidos_espera(String id_pedido) {
        Log.e("id_activyty", "" + id_pedido);
    }

    @Override
    public int getItemCount() {
        return entradasSalidasRecycler.size();
    }

    /**
     * Caches the views of item6 once per inflated row; the detalle_lista layout is the tap target
     * that opens a report's detail.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder{


        TextView name;
        TextView instruction;
        TextView description_category;
        TextView date;
        LinearLayout select_inform;
        TextView btn_comenzar;
        TextView btn_terminar;
        TextView msj_final;
        TextView id_inform;


        public ViewHolderRecycler(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nombre);
            instruction = itemView.findViewById(R.id.instruccion);
            description_category = itemView.findViewById(R.id.descripcion_categoria);
            date = itemView.findViewById(R.id.fecha_hora);
            select_inform = itemView.findViewById(R.id.detalle_lista);
            btn_comenzar = itemView.findViewById(R.id.btn_comenzar);
            btn_terminar = itemView.findViewById(R.id.btn_terminar);
            msj_final = itemView.findViewById(R.id.msj_final);
        }
    }

}
