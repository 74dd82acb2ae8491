/*
 * Binds a list of report entries to RecyclerView rows and turns taps on each row into calls on the
 * hosting InformesLista screen. Each row shows name, instruction and category, plus either a start
 * or a finish button chosen by the entry's status string. Starting marks the entry INIT, tells the
 * host and opens its detail. Finishing first checks the entry's JSON detail for blank required
 * values, then asks for a second tap within 4000 ms before telling the host to send the report.
 * The bound values, the confirm flag and the pending reset runnable are adapter-wide fields shared
 * by every row.
 */
package com.zalritor.trackvigilante;

import android.annotation.SuppressLint;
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

/**
 * Keeps the list it is given by reference, so status changes made here through setEstatus also
 * show in the caller's list.
 */
public class AdapterInformesList  extends RecyclerView.Adapter<AdapterInformesList.ViewHolderRecycler> {
    private ArrayList<ListaInformesLista> informesRecycler;
    /**
     * Taken from the parent in onCreateViewHolder; the click handlers cast it to InformesLista, so
     * the RecyclerView must live in that activity or the cast throws ClassCastException.
     */
    private Context context;
    ViewHolderRecycler viewholderListaTipoRondin;
    private String nombre;
    private String id_2;
    private String instruccion;
    private String id_categoria;
    private String descripcion_categoria;
    private String detalle;
    private String estatus;
    private String fecha_hora;
    /**
     * Raised while a start click is handled and cleared at the end of the same handler.
     */
    private int check_click = 0;
    /**
     * Set to 1 once a finish tap passes the required-field check, and back to 0 by the delayed
     * reset or the confirming tap; one flag serves all rows.
     */
    private int check_terminar = 0;
    /**
     * Created on each armed finish tap; the confirming tap uses it to cancel the stored runnable.
     */
    private Handler handler;
    private RecyclerView recyclerView;
    private Runnable runnable;
    private AdapterCaracteristicasMensajes activity;
    private TextView aceptar_pedido;

    public AdapterInformesList(ArrayList<ListaInformesLista> informesRecycler) {
        this.informesRecycler= informesRecycler;
    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item6,parent, false);
        context = parent.getContext();
        vista.setFocusable(true);
        return new ViewHolderRecycler(vista);
    }

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull AdapterInformesList.ViewHolderRecycler holder,@SuppressLint("RecyclerView") int position) {
        // These fields are overwritten by every bind, so they hold the last bound row, not any
        // particular one; the listeners below reload what they need at click time.
        viewholderListaTipoRondin=holder;
        id_2= informesRecycler.get(position).getId();
        nombre= informesRecycler.get(position).getNombre();
        instruccion= informesRecycler.get(position).getInstruccion();
        id_categoria= informesRecycler.get(position).getId_categoria();
        descripcion_categoria= informesRecycler.get(position).getDescripcion_categoria();
        detalle= informesRecycler.get(position).getDetalle();
        estatus= informesRecycler.get(position).getEstatus();
        Log.e("id_obj",""+ id_2);
        Log.e("nombre_obj",""+ nombre);
        Log.e("estatus_obj",""+ estatus);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        fecha_hora = sdf.format(cal.getTime());
        holder.name.setText(nombre);
        holder.instruction.setText(instruccion);
        holder.description_category.setText(descripcion_categoria);
        // Statuses other than these four leave both buttons as the recycled view last had them.
        if(estatus.equals("INIT")){
            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);

        }
        if(estatus.equals("IN_PROCESS")){
            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);

        }
        if(estatus.equals("END")||estatus.equals("CANCELLED")){
            holder.btn_comenzar.setVisibility(View.VISIBLE);
            holder.btn_terminar.setVisibility(View.GONE);

        }
        holder.select_inform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, since items may have moved since this bind.
                int position = holder.getAdapterPosition();
                estatus = informesRecycler.get(position).getEstatus();
                // Only started reports open their detail; for example an END entry gets the toast
                // and no detail.
                if(estatus.equals("IN_PROCESS")||estatus.equals("INIT")) {
                    id_2 = informesRecycler.get(position).getId();
                    detalle = informesRecycler.get(position).getDetalle();
                    nombre = informesRecycler.get(position).getNombre();
                    ((InformesLista)context).seleccionarDetalleInforme(id_2,nombre,detalle,position);
                }else{
                    Toast.makeText(context,context.getString(R.string.comienza_informe), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //BOTON PARA COMENZAR
        holder.btn_comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check_click==0) {
                    check_click=1;
                    holder.btn_comenzar.setVisibility(View.GONE);
                    int position = holder.getAdapterPosition();
                    id_2 = informesRecycler.get(position).getId();
                    nombre = informesRecycler.get(position).getNombre();
                    estatus = informesRecycler.get(position).getEstatus();
                    holder.btn_terminar.setVisibility(View.VISIBLE);
                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                    holder.btn_terminar.setTextColor(context.getResources().getColor(R.color.blanco));
                    holder.btn_terminar.setText(context.getString(R.string.terminar));
                    // Updated before the row click below so that the click sees INIT and opens the
                    // detail instead of showing the "start first" toast.
                    informesRecycler.get(position).setEstatus("INIT");
                    Log.e("prueba doble","pasoAdapter!!!!!!");
                    ((InformesLista)context).comenzarInforme(id_2);
                    Toast toast_2 =Toast.makeText(context,context.getString(R.string.informe_comenzado), Toast.LENGTH_LONG);
                    toast_2.show();
                    // Opens the detail of the report just started, through the row listener above.
                    holder.select_inform.performClick();
                    check_click=0;
                }

            }
        });
        //TERMINAR

        holder.btn_terminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirming branch needs both the shared flag armed and this row's button
                // showing the confirm text; if another row armed the flag but this button still
                // reads terminar, this first-tap branch runs again.
                if(check_terminar==0 || !holder.btn_terminar.getText().toString().equals(context.getString(R.string.confirmar))) {
                    holder.btn_comenzar.setVisibility(View.GONE);
                    //Click Terminar
                    int position = holder.getAdapterPosition();
                    id_2 = informesRecycler.get(position).getId();
                    nombre = informesRecycler.get(position).getNombre();
                    estatus = informesRecycler.get(position).getEstatus();
                    detalle = informesRecycler.get(position).getDetalle();
                    Log.e("Detalle!!1", detalle);
                    try {
                        // detalle is a JSON array of groups, each with a componentes array of
                        // fields carrying requirido and valor; a malformed string or a missing key
                        // ends in the RuntimeException below.
                        JSONArray json_grupos = new JSONArray(detalle);
                        int tamano_tmp= json_grupos.length();
                        int check_completo=1;
                        for(int i=0;i<tamano_tmp;i++){
                            Log.e("objeto", String.valueOf(json_grupos.get(i)));
                            // Re-parsing the text of each element accepts an element stored either
                            // as an object or as a string holding JSON, and getString on
                            // componentes works the same way.
                            JSONObject obj_tmp= new JSONObject(String.valueOf(json_grupos.get(i)));
                            String str_componentes= obj_tmp.getString("componentes");
                            Log.e("componentes",str_componentes);
                            JSONArray componentes_tmp= new JSONArray(str_componentes);
                            Log.e("componentes", String.valueOf(componentes_tmp));
                            int tamano_2= componentes_tmp.length();
                            for(int j=0;j<tamano_2;j++){
                                JSONObject datos_tmp= new JSONObject(String.valueOf(componentes_tmp.get(j)));
                                Log.e("datoss!!!", String.valueOf(datos_tmp));
                                if(datos_tmp.getString("requirido").equals("true")) {
                                    String valor_final= datos_tmp.getString("valor");
                                    // A JSON null read through getString comes back as the text
                                    // null, so it counts as empty, as does a value made only of
                                    // spaces.
                                    if((valor_final.equals("null"))||(valor_final.trim().equals(""))){
                                       check_completo=0;
                                       // Pushing both indices past their bounds ends both loops at
                                       // once; with 2 groups, j becomes tamano_2+1 and i becomes
                                       // 3, so no further field is checked.
                                       j=tamano_2+1;
                                       i=tamano_tmp+1;
                                    }
                                }
                            }
                        }
                        if(check_completo==0){
                            Toast toast_2 = Toast.makeText(context, context.getString(R.string.completa_requeridos), Toast.LENGTH_LONG);
                            toast_2.show();
                            // Opens the detail so the missing required values can be filled in.
                            holder.select_inform.performClick();
                        }else{
                            Toast toast_2 = Toast.makeText(context, context.getString(R.string.vuelve_presionar), Toast.LENGTH_LONG);
                            toast_2.show();
                            holder.btn_terminar.setText(context.getString(R.string.confirmar));
                            holder.btn_terminar.setBackgroundResource(R.drawable.boton_v);
                            check_terminar=1;
                            handler = new Handler();
                            // Second step of a two-tap confirm: the flag stays armed for 4000 ms,
                            // and a second tap on this row's terminar button within that time sends the report;
                            // after it the button goes back to its first-tap look.
                            handler.postDelayed(runnable =new Runnable() {
                                public void run() {
                                   check_terminar=0;
                                    holder.btn_terminar.setText(context.getString(R.string.terminar));
                                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                                }
                            }, 4000);
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }else{
                    // handler is non-null here because the flag can only be 1 after a first tap
                    // assigned it; cancelling stops the delayed reset from changing the text of
                    // this button later.
                    handler.removeCallbacks(runnable);
                    check_terminar=0;
                    // The button is hidden so the report cannot be sent twice from this row until
                    // it is bound again.
                    holder.btn_terminar.setVisibility(View.GONE);
                    holder.btn_terminar.setText(context.getString(R.string.terminar));
                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                    int position = holder.getAdapterPosition();
                    id_2 = informesRecycler.get(position).getId();
                    Log.e("prueba","adapterAntes");
                    ((InformesLista) context).enviarInforme(id_2);
                    Log.e("Terminamos!!!!!!","XXXX");
                }




            }
        });
   }

   /**
    * Only logs the given id.
    */
   public void pedidos_espera(String id_pedido){
        Log.e("id_activyty", ""+ id_pedido);
   }

    @Override
    public int getItemCount() {
        // Counts the list's current size, so rows added or removed elsewhere show after the
        // adapter is notified.
        return informesRecycler.size();
    }

    /**
     * Looks up every view of an item6 row once, when the row is inflated, so binding only sets
     * text, visibility and listeners.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView name,id_inform,instruction,date,description_category,btn_comenzar,btn_terminar,msj_final;
        LinearLayout select_inform;
        public ViewHolderRecycler(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nombre);
            instruction = itemView.findViewById(R.id.instruccion);
            description_category = itemView.findViewById(R.id.descripcion_categoria);
            date = itemView.findViewById(R.id.fecha_hora);
            select_inform= itemView.findViewById(R.id.detalle_lista);
            btn_comenzar= itemView.findViewById(R.id.btn_comenzar);
            btn_terminar= itemView.findViewById(R.id.btn_terminar);
            msj_final= itemView.findViewById(R.id.msj_final);


        }
    }


}
