/*
 * Shows the tasks of a round as rows with a label and content, and chooses for each row whether
 * its check button, its attach button or neither is visible, from the row's status, its orden and
 * the actual count that all rows share. Checking a task tells the Ronda activity, marks the row
 * CHECKED, raises actual on every row, refreshes the whole list and moves the activity's marker.
 * Attaching evidence hands the row's id, label, comment, image, video and position to Ronda. Both
 * handlers cast the context saved in onCreateViewHolder to Ronda, so the adapter needs that
 * activity as its host.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterDetalleRonda extends RecyclerView.Adapter<AdapterDetalleRonda.ViewHolderRecycler>{
    private ArrayList<ListaDetalleRonda> detalleRecycler;
    private String id_2;
    private String series;
    private String etiqueta;
    private String contenido;
    private String orden;
    private String locacion;
    private String status;
    private String actual;
    private String totales;
    private String video;
    private String imagen;
    private String comentario;
    private String randomFill;
    ViewHolderRecycler viewholderListaPedidosEspera;
    private RecyclerView recyclerView;
    private TextView aceptar_pedido;
    private Context context;
    private AdapterCaracteristicasMensajes activity;

    public AdapterDetalleRonda(ArrayList<ListaDetalleRonda> detalleRecycler) {
        this.detalleRecycler = detalleRecycler ;
    }

    @NonNull
    @Override
    public AdapterDetalleRonda.ViewHolderRecycler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item4,parent,false);
        // Kept for the click handlers, which cast it to Ronda.
        context = parent.getContext();
        vista.setFocusable(true);

        return new ViewHolderRecycler(vista);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecycler holder, int position) {
        // These fields are rewritten for each bound row and so hold only the last one; the
        // handlers read their own row again by adapter position.
        viewholderListaPedidosEspera = holder;
        id_2 = detalleRecycler.get(position).getId();
        series = detalleRecycler.get(position).getSeries();
        etiqueta = detalleRecycler.get(position).getEtiqueta();
        contenido = detalleRecycler.get(position).getContenido();
        orden = detalleRecycler.get(position).getOrden();
        locacion = detalleRecycler.get(position).getLocasion();
        status = detalleRecycler.get(position).getStatus();
        actual = detalleRecycler.get(position).getActual();
        totales = detalleRecycler.get(position).getTotales();
        video = detalleRecycler.get(position).getVideo();
        imagen = detalleRecycler.get(position).getImagen();
        comentario = detalleRecycler.get(position).getComentario();
        randomFill = detalleRecycler.get(position).getRandomFill();
        holder.nombre.setText(etiqueta);
        holder.descripcion.setText(contenido);
        // actual, totales and orden arrive as strings and are parsed on every bind; a value that
        // is not a whole number throws NumberFormatException here.
        int actual_int = Integer.parseInt(actual);
        int totales_int = Integer.parseInt(totales);
        int orden_int = Integer.parseInt(orden);
        // With randomFill "true" tasks may be done in any order, so status alone decides:
        // UNCHECKED shows the check button and any other status shows the attach button.
        if(randomFill.equals("true")) {
            if (status.equals("UNCHECKED")) {
                holder.btn_check.setVisibility(View.VISIBLE);
                holder.btn_adjuntar.setVisibility(View.GONE);
            } else {
                holder.btn_check.setVisibility(View.GONE);
                holder.btn_adjuntar.setVisibility(View.VISIBLE);
            }
        }else{
            // In fixed order a task is open once orden is at most actual; for example, with actual
            // 2, orden 1 and 2 are open and orden 3 shows neither button. The check button is made
            // INVISIBLE, so it keeps its space in the layout, while the attach button is GONE.
            if(orden_int < (actual_int+1)){
                if (status.equals("UNCHECKED")) {
                    holder.btn_check.setVisibility(View.VISIBLE);
                    holder.btn_adjuntar.setVisibility(View.GONE);
                } else {
                    holder.btn_check.setVisibility(View.GONE);
                    holder.btn_adjuntar.setVisibility(View.VISIBLE);
                }
            }else{
                holder.btn_check.setVisibility(View.INVISIBLE);
                holder.btn_adjuntar.setVisibility(View.GONE);
            }
        }

        holder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time because the holder may have been bound to another row since
                // onBindViewHolder ran.
                int posiTion2 = holder.getAdapterPosition();
                id_2 = detalleRecycler.get(posiTion2).getId();
                ((Ronda)context).checkTarea(id_2);
                int cuenta_tmp = getItemCount();
                Log.e("Actual_1",String.valueOf(actual_int));
                // actual_int is the count captured when this row was bound; notifyDataSetChanged
                // below rebinds every row, so the next tap starts from the new count.
                String actual_final = String.valueOf(actual_int+1);
                Log.e("Actual_1",actual_final);
                detalleRecycler.get(posiTion2).setStatus("CHECKED");
                // The incremented actual is written to every row, which unlocks the next orden.
                // For example, with actual 2 and 5 rows, positions 0 to 4 become "3", so any row
                // checked next starts from the same count.
                for (int i = 0; i < cuenta_tmp; i++) {
                    detalleRecycler.get(i).setActual(actual_final);
                }
                // A full refresh is needed because actual changed on every row and the next
                // orden's buttons have to switch.
                notifyDataSetChanged();
                ((Ronda)context).cambiarMarcador(actual_int);
                Toast.makeText(context,"Tarea completada, ahora puedes adjuntar evidencia.",Toast.LENGTH_SHORT).show();
            }
        });

        holder.btn_adjuntar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evidence fields are read from the tapped row, not from the fields set during
                // binding, which belong to whichever row was bound last.
                int posiTion2 = holder.getAdapterPosition();
                id_2 = detalleRecycler.get(posiTion2).getId();
                etiqueta = detalleRecycler.get(posiTion2).getEtiqueta();
                comentario = detalleRecycler.get(posiTion2).getComentario();
                video = detalleRecycler.get(posiTion2).getVideo();
                imagen = detalleRecycler.get(posiTion2).getImagen();
                Log.e("Comentario",comentario);
                Log.e("Foto",imagen);
                Log.e("Video",video);
                ((Ronda)context).evidenciaRonda(id_2,etiqueta,comentario,imagen,video,posiTion2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return detalleRecycler.size();
    }

    /**
     * Caches the label, description and two image buttons of item4 once per inflated row.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView nombre;
        TextView descripcion;
        ImageView btn_check;
        ImageView btn_adjuntar;
        public ViewHolderRecycler(@NonNull View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombre);
            descripcion = itemView.findViewById(R.id.descripcion);
            btn_check = itemView.findViewById(R.id.btn_check);
            btn_adjuntar = itemView.findViewById(R.id.btn_adjuntar);
        }
    }
}
