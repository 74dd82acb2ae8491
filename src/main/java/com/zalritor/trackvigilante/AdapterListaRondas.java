package com.zalritor.trackvigilante;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for the list of rounds. It drives each row through INIT or IN_PROCESS, then
 * CONFIRMATION, then END or CANCELLED. The list, the status flag and the pending timer are shared
 * by every row.
 */
public class AdapterListaRondas extends RecyclerView.Adapter<AdapterListaRondas.ViewHolderRecycler> {

    private ArrayList<ListaRondas> rondasRecycler;

    private RecyclerView recyclerView;
    private AdapterCaracteristicasMensajes activity;
    private TextView aceptar_pedido;
    private Context context;
    private String id_2;
    private String nombre;
    private String instruccion;
    private String categoria;
    private String lectoTec;
    private String perceMint;
    private String detalle;
    private String estatus;
    private String totales;
    private  String cubiertos,minimo,id_descripcion;
    /**
     * One flag for the whole adapter, not one per row. 0 means idle. 1 means a finish is awaiting
     * or running its second press. While it is 1, every row's start button does nothing and every
     * row's finish button takes the confirmation branch. It returns to 0 only when a timer below
     * runs.
     */
    private int check_click =0;
    /**
     * Only the latest posted runnable is kept. The second press can cancel that one alone.
     */
    private  Handler handler;
    private  Runnable runable;
    private String fecha_hora;
    private String actual;
    private String randomFill;
    private String finalizeType;
    private String reasons;
    ViewHolderRecycler viewholderListaPedidosEspera;


    /**
     * The caller's list is stored by reference. Status changes made here are visible to its owner.
     * The owner must notify the adapter after changing the list itself.
     */
    public AdapterListaRondas(ArrayList<ListaRondas> pedidosEsperarecycler) {
        this.rondasRecycler = pedidosEsperarecycler;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolderRecycler} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolderRecycler, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolderRecycler that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolderRecycler, int)
     */
    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item3, parent, false);
        // The host context is taken from the parent. Click handlers later cast it to Ronda or use
        // it for resources.
        context =parent.getContext();

        vista.setFocusable(true);
        return new ViewHolderRecycler(vista);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolderRecycler#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolderRecycler#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(ViewHolderRecycler, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolderRecycler which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final ViewHolderRecycler holder, final int  position) {
        viewholderListaPedidosEspera=holder;
        id_2 = rondasRecycler.get(position).getId();
        nombre = rondasRecycler.get(position).getNombre();
        instruccion = rondasRecycler.get(position).getInstruccion();
        categoria = rondasRecycler.get(position).getCategoria();
        lectoTec = rondasRecycler.get(position).getLectoTec();
        perceMint = rondasRecycler.get(position).getPerceMin();
        detalle = rondasRecycler.get(position).getDetalle();
        estatus = rondasRecycler.get(position).getStatus();
        id_descripcion =  rondasRecycler.get(position).getId_categoria();
        totales =  rondasRecycler.get(position).getTotales();
        cubiertos =  rondasRecycler.get(position).getCubiertos();
        minimo =   rondasRecycler.get(position).getPerceMin();
        actual =   rondasRecycler.get(position).getActual();
        randomFill =   rondasRecycler.get(position).getRandomFill();
        finalizeType = rondasRecycler.get(position).getFinalizeType();
        reasons = rondasRecycler.get(position).getReasons();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        fecha_hora=sdf.format(cal.getTime());

        holder.name.setText(nombre);
        holder.instruction.setText(instruccion);
        holder.categoria.setText(categoria);



        // Both counts must be decimal integer strings, or parseInt throws NumberFormatException.
        // For example, cubiertos "3" with minimum "5" gives 3 < 5, so blue with a plain check. "5"
        // gives green.
        int cubiertos_tmp = Integer.parseInt(cubiertos);
        int minimo_tmp = Integer.parseInt(perceMint);

        if(cubiertos_tmp>=minimo_tmp){
            //se aplica color al cubierto
            //cambiar el circulo del color con el cheque
            holder.contador.setTextColor(context.getResources().getColor(R.color.verde));
            holder.img_check.setImageResource(R.drawable.check_v);
        }else{
            holder.contador.setTextColor(context.getResources().getColor(R.color.azul));
            holder.img_check.setImageResource(R.drawable.check);
        }

        // Shows covered over total, for example "3/10".
        holder.contador.setText(cubiertos+"/"+totales);

        // Rows are recycled. Only the statuses handled below set the buttons. Any other status
        // keeps whatever the recycled view last showed.
        if (estatus.equals("INIT")){

            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);

        }
        if (estatus.equals("IN_PROCESS")){

            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);

        }
        if (estatus.equals("END") || estatus.equals("CANCELLED") ){

            holder.btn_comenzar.setVisibility(View.VISIBLE);
            holder.btn_terminar.setVisibility(View.GONE);

        }

        // A row bound while awaiting confirmation is stored as END. Its finish button is still
        // shown.
        if (estatus.equals("CONFIRMATION")  ){

            holder.btn_comenzar.setVisibility(View.GONE);
            holder.btn_terminar.setVisibility(View.VISIBLE);

            rondasRecycler.get(position).setStatus("END");

        }




        // The detail opens only for a round in INIT or IN_PROCESS. Any other status shows a toast
        // asking to start the round first. Values are reread at click time because the shared
        // fields may hold another row's data.
        holder.btn_descripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int position = holder.getAdapterPosition();

                estatus =  rondasRecycler.get(position).getStatus();
                totales =  rondasRecycler.get(position).getTotales();
                cubiertos =  rondasRecycler.get(position).getCubiertos();
                perceMint = rondasRecycler.get(position).getPerceMin();
                actual = rondasRecycler.get(position).getActual();
                randomFill = rondasRecycler.get(position).getRandomFill();
                finalizeType = rondasRecycler.get(position).getFinalizeType();
                reasons = rondasRecycler.get(position).getReasons();

                if (estatus.equals("IN_PROCESS")||estatus.equals("INIT")){
                    id_2 = rondasRecycler.get(position).getId();
                    nombre = rondasRecycler.get(position).getNombre();
                    detalle = rondasRecycler.get(position).getDetalle();
                    ((Ronda) context).mostrarDetalleRonda(id_2,nombre,detalle, totales, perceMint,cubiertos, actual, randomFill, finalizeType, reasons);

                }else{
                    Toast.makeText(context,context.getString(R.string.comienza_rondin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.btn_comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*If para evitar error al presionar los botones muy rapido antes de desactivar 2 veces el BTN
                 * esto por que puede cambiar el status y entonces puede dar error*/
                if(check_click ==0) {
                    // The start button is hidden first. A second tap cannot reach this code again
                    // until the row is rebound.
                    holder.btn_comenzar.setVisibility(View.GONE);

                    int position = holder.getAdapterPosition();
                    id_2 = rondasRecycler.get(position).getId();
                    nombre = rondasRecycler.get(position).getNombre();
                    // This status is read before it is set to INIT. So comenzarRondinClick
                    // receives the previous status, for example END or CANCELLED.
                    estatus = rondasRecycler.get(position).getStatus();
                    id_descripcion = rondasRecycler.get(position).getId_categoria();

                    holder.btn_terminar.setVisibility(View.VISIBLE);
                    holder.btn_terminar.setBackgroundResource(R.drawable.boton);
                    holder.btn_terminar.setTextColor(context.getResources().getColor(R.color.blanco));
                    holder.btn_terminar.setText(context.getString(R.string.terminar));

                    // Status must already be INIT before the performClick below. Otherwise the
                    // description handler would show the toast instead of opening the detail.
                    rondasRecycler.get(position).setStatus("INIT");
                    rondasRecycler.get(position).setActual("1");
                    //Aunq el cubierto ya sea 0 se resetea el resolv
                    rondasRecycler.get(position).setCubiertos("0");

                    ((Ronda) context).comenzarRondinClick(id_2, nombre, estatus, id_descripcion);

                    Toast.makeText(context, context.getString(R.string.tarea_comenzada), Toast.LENGTH_LONG).show();

                    /**Se manda a llamar la descripcion para que inmediatamente se seleccione */
                    holder.btn_descripcion.performClick();
                }
            }
        });

        holder.btn_terminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First press of the two-press finish. Only INIT or IN_PROCESS rows react.
                if(check_click ==0) {

                    int position = holder.getAdapterPosition();

                    estatus =  rondasRecycler.get(position).getStatus();
                    totales =  rondasRecycler.get(position).getTotales();
                    cubiertos =  rondasRecycler.get(position).getCubiertos();
                    perceMint = rondasRecycler.get(position).getPerceMin();

                    int cubiertos_tmp = Integer.parseInt(cubiertos);
                    int minimo_tmp = Integer.parseInt(perceMint);
                    int totales_tmp = Integer.parseInt(totales);


                    if (estatus.equals("IN_PROCESS") || estatus.equals("INIT")) {

                        // The row is set to CONFIRMATION. A second press within 4 s finishes the
                        // round. Otherwise the runnable below puts it back to INIT.
                        rondasRecycler.get(position).setStatus("CONFIRMATION");

                        // With total 10 and minimum 6: 4 covered gives red with the minimum-tasks
                        // message. 7 gives green with the same message. 10 gives green with the
                        // all-tasks message.
                        if (cubiertos_tmp < minimo_tmp) {

                            holder.btn_terminar.setBackgroundResource(R.drawable.boton_r);
                            holder.btn_terminar.setText(context.getString(R.string.confirmar));
                            //se aplica color al cubierto
                            holder.contador.setTextColor(view.getResources().getColor(R.color.rojo));
                            holder.img_check.setImageResource(R.drawable.check_r);
                            holder.msj_tareas.setVisibility(View.VISIBLE);
                            holder.msj_tareas.setTextColor(view.getResources().getColor(R.color.rojo));
                            holder.msj_tareas.setText(context.getString(R.string.tareas_minimas));
                        } else {
                            holder.btn_terminar.setBackgroundResource(R.drawable.boton_v);
                            holder.btn_terminar.setText(context.getString(R.string.confirmar));
                            //se aplica color al cubierto
                            holder.contador.setTextColor(view.getResources().getColor(R.color.verde));
                            holder.img_check.setImageResource(R.drawable.check_v);
                            //cambiar el circulo del color con el cheque
                            holder.msj_tareas.setVisibility(View.VISIBLE);
                            holder.msj_tareas.setTextColor(view.getResources().getColor(R.color.verde));

                            if (cubiertos_tmp == totales_tmp) {
                                holder.msj_tareas.setText(context.getString(R.string.tareas_cumplidas));
                            } else {

                                holder.msj_tareas.setText(context.getString(R.string.tareas_minimas));
                            }

                        }

                        check_click = 1;

                        Toast.makeText(context, context.getString(R.string.vuelve_presionar), Toast.LENGTH_SHORT).show();

                        // Si no se vuelve a presionar, se regresa al estatus inicial
                        handler = new Handler();
                        // Runs after 4000 ms if no second press cancels it. It uses the position,
                        // counts and holder captured at the first press. It restores INIT even if
                        // the row was IN_PROCESS. It also rebinds every row.
                        handler.postDelayed(runable = new Runnable() {
                            public void run() {
                                holder.msj_tareas.setVisibility(View.INVISIBLE);
                                holder.btn_terminar.setText(context.getString(R.string.terminar));
                                holder.btn_terminar.setBackgroundResource(R.drawable.boton);

                                rondasRecycler.get(position).setStatus("INIT");

                                notifyDataSetChanged();

                                if (cubiertos_tmp >= minimo_tmp) {
                                    //se aplica color al cubierto
                                    //cambiar el circulo del color con el cheque
                                    holder.contador.setTextColor(context.getResources().getColor(R.color.verde));
                                    holder.img_check.setImageResource(R.drawable.check_v);
                                } else {
                                    holder.contador.setTextColor(view.getResources().getColor(R.color.azul));
                                    holder.img_check.setImageResource(R.drawable.check);
                                }

                                check_click = 0;
                            }
                        }, 4000);

                    }
                }else{

                    // Second press. The row acts only if it is still in CONFIRMATION.
                    int position = holder.getAdapterPosition();

                    estatus =  rondasRecycler.get(position).getStatus();
                    totales =  rondasRecycler.get(position).getTotales();
                    cubiertos =  rondasRecycler.get(position).getCubiertos();
                    perceMint = rondasRecycler.get(position).getPerceMin();

                    int cubiertos_tmp = Integer.parseInt(cubiertos);
                    int minimo_tmp = Integer.parseInt(perceMint);
                    int totales_tmp = Integer.parseInt(totales);


                    if(estatus.equals("CONFIRMATION")){

                        // Hiding the button keeps a third press from restarting the 7 s timer and
                        // reporting the round again.
                        holder.btn_terminar.setVisibility(View.GONE);


                        id_2 = rondasRecycler.get(position).getId();
                        nombre = rondasRecycler.get(position).getNombre();
                        estatus = rondasRecycler.get(position).getStatus();
                        id_descripcion = rondasRecycler.get(position).getId_categoria();


                        if (cubiertos_tmp < minimo_tmp) {
                            holder.msj_tareas.setText(context.getString(R.string.no_cumpliste));
                        }


                        if (cubiertos_tmp == totales_tmp) {
                            holder.msj_tareas.setText(context.getString(R.string.tareas_cumplidas));
                        }

                        if(cubiertos_tmp>=minimo_tmp && cubiertos_tmp<totales_tmp){
                            holder.msj_tareas.setText(context.getString(R.string.tareas_minimas));
                        }


                        // The 4 s revert must be cancelled before runable is reassigned. Otherwise
                        // it would still fire and set INIT over the result.
                        handler.removeCallbacks(runable);
                        Toast.makeText(context, context.getString( R.string.rondin_finalizado), Toast.LENGTH_LONG).show();

                        handler = new Handler();
                        final ListaRondas ronda = rondasRecycler.get(position);
                        // Runs after 7000 ms. Below the minimum the round becomes CANCELLED,
                        // otherwise END. Then the row is reset so it can be started again.
                        // check_click returns to 0 only here.
                        handler.postDelayed(runable = new Runnable() {
                            public void run() {

                                if (cubiertos_tmp < minimo_tmp) {
                                    ronda.setStatus("CANCELLED");
                                }

                                if (cubiertos_tmp >= minimo_tmp) {
                                    ronda.setStatus("END");
                                }

                                /**Se resetea el detalle para cuando vuelva a ser iniciado */

                                ronda.setActual("1");
                                ronda.setCubiertos("0");
                                String detalle_old  = ronda.getDetalle();
                                // CHECKED is replaced before CHECK_IN. replaceAll takes a regular
                                // expression; the lookbehind leaves existing UNCHECKED entries
                                // untouched, and CHECK_IN matches literally.
                                String new_detalle = detalle_old.replaceAll("(?<!UN)CHECKED","UNCHECKED").replaceAll("CHECK_IN","UNCHECKED");
                                ronda.setDetalle(new_detalle);


                                holder.btn_terminar.setVisibility(View.GONE);
                                holder.btn_comenzar.setVisibility(View.VISIBLE);
                                holder.msj_tareas.setVisibility(View.INVISIBLE);
                                holder.contador.setTextColor(view.getResources().getColor(R.color.azul));
                                holder.img_check.setImageResource(R.drawable.check);
                                // Uses the total read at the second press.
                                holder.contador.setText("0/"+totales);


                                holder.btn_comenzar.setVisibility(View.VISIBLE);
                                check_click=0;


                            }
                        }, 7000);

                        ((Ronda) context).finalizarRondinClick(id_2, estatus, id_descripcion);



                    }
                }
            }
        });
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return rondasRecycler.size();
    }


    /**
     * <p>ViewHolderRecycler object containing the Views for each item.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {

        TextView name;
        TextView instruction;
        LinearLayout view_detail_rondin;
        TextView contador;
        TextView date;
        TextView categoria;
        LinearLayout btn_descripcion;
        TextView btn_comenzar;
        TextView btn_terminar;
        ImageView img_check;
        TextView msj_tareas;


        public ViewHolderRecycler(final View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.nombre);
            instruction = itemView.findViewById(R.id.instruccion);
            view_detail_rondin = itemView.findViewById(R.id.ver_detalle_rondin);
            contador = itemView.findViewById(R.id.contador);
            date = itemView.findViewById(R.id.fecha_hora);
            categoria= itemView.findViewById(R.id.categoria);
            btn_descripcion = itemView.findViewById(R.id.btn_descripcion);
            btn_comenzar = itemView.findViewById(R.id.btn_comenzar);
            btn_terminar = itemView.findViewById(R.id.btn_terminar);
            img_check = itemView.findViewById(R.id.img_check);
            msj_tareas = itemView.findViewById(R.id.msj_tareas);

        }
    }
}
