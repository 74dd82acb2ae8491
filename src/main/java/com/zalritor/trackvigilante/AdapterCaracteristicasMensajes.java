/*
 * Shows a list of message summaries (ListaCaracteristicasMensajes) in the item1 layout. Each row
 * shows the other participant's name, the date and the body. Tapping a row's container hands that
 * row's fields to the hosting MensajesPrincipal through datosConversacion. The context captured in
 * onCreateViewHolder is shared by the view holder constructor, onBindViewHolder and the click
 * handler, so a holder must be created before any row is bound. The host context must be a
 * MensajesPrincipal, or the cast in the click handler throws ClassCastException.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterCaracteristicasMensajes extends RecyclerView.Adapter<AdapterCaracteristicasMensajes.ViewHolderRecycler> {

    private ArrayList<ListaCaracteristicasMensajes> pedidosEsperarecycler;

    private RecyclerView recyclerView;

    private Context context;

    private TextView aceptar_pedido;

    private AdapterCaracteristicasMensajes activity;

    private SharedPreferences sharedPreferences;

    /**
     * Row fields shared by every bind. After a pass they hold the last row bound, not any
     * particular row, which is why the click handler reads its row again.
     */
    private String id_2;

    private String id_conversacion;
    private String id_emisor;
    private String id_receptor;
    private String nombre_emisor;
    private String nombre_receptor;
    private String fecha;
    private String cuerpo;
    private String nombre_formal;
    private String archivo;
    private String firecode_receptor;
    private String firecode_emisor;

    ViewHolderRecycler viewholderListaPedidosEspera;


    public AdapterCaracteristicasMensajes (ArrayList<ListaCaracteristicasMensajes> pedidosEsperarecycler ){

        this.pedidosEsperarecycler = pedidosEsperarecycler;

    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item1,parent ,false );

        // Must be assigned before the holder is built on the next lines, because the
        // ViewHolderRecycler constructor reads this field to reach the assets.
        context = parent.getContext();
        vista.setFocusable(true);


        return new AdapterCaracteristicasMensajes.ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(ViewHolderRecycler holder,final int position) {

        viewholderListaPedidosEspera = holder;

        // Copies the row into the adapter-wide fields; only the values needed for display are used
        // during binding.
        id_2 = pedidosEsperarecycler.get(position).getId();

        id_conversacion = pedidosEsperarecycler.get(position).getId_conversacion();
        id_emisor = pedidosEsperarecycler.get(position).getId_emisor();
        id_receptor = pedidosEsperarecycler.get(position).getId_receptor();
        nombre_emisor = pedidosEsperarecycler.get(position).getNombre_emisor();
        nombre_receptor = pedidosEsperarecycler.get(position).getNombre_receptor();
        fecha = pedidosEsperarecycler.get(position).getFecha();
        cuerpo = pedidosEsperarecycler.get(position).getCuerpo();

        archivo = pedidosEsperarecycler.get(position).getArchivo();
        firecode_receptor= pedidosEsperarecycler.get(position).getFirecode_receptor();
        firecode_emisor = pedidosEsperarecycler.get(position).getFirecode_emisor();



        // The formal name of the logged-in user is stored under "nombre_formal" in the "Usuario"
        // preferences. If it is missing, the default "no_hay" matches no receiver, so the
        // receiver's name is shown.
        sharedPreferences = context.getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        nombre_formal = sharedPreferences.getString("nombre_formal", "no_hay");

        // Shows whoever is not the current user. For example, with nombre_formal "A", a row from
        // "B" to "A" shows "B", and a row from "A" to "B" shows "B". nombre_receptor must be
        // non-null for equals to be called.
        if(nombre_receptor.equals(nombre_formal)){
            holder.emis.setText(nombre_emisor);
        }
        else{
            holder.emis.setText(nombre_receptor);
        }


        holder.date_hour.setText(fecha);
        holder.body_message.setText(cuerpo);



        holder.btn_ver_conversacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, because
                // inserts or removals after binding shift rows. The holder must still map to a
                // valid adapter position.
                int posicion_adapter = holder.getAdapterPosition();

                id_2 = pedidosEsperarecycler.get(posicion_adapter).getId();

                id_conversacion = pedidosEsperarecycler.get(posicion_adapter).getId_conversacion();
                id_emisor = pedidosEsperarecycler.get(posicion_adapter).getId_emisor();
                id_receptor = pedidosEsperarecycler.get(posicion_adapter).getId_receptor();
                nombre_emisor = pedidosEsperarecycler.get(posicion_adapter).getNombre_emisor();
                nombre_receptor = pedidosEsperarecycler.get(posicion_adapter).getNombre_receptor();
                fecha = pedidosEsperarecycler.get(posicion_adapter).getFecha();
                cuerpo = pedidosEsperarecycler.get(posicion_adapter).getCuerpo();
                archivo = pedidosEsperarecycler.get(posicion_adapter).getArchivo();
                firecode_receptor=pedidosEsperarecycler.get(posicion_adapter).getFirecode_receptor();
                firecode_emisor= pedidosEsperarecycler.get(posicion_adapter).getFirecode_emisor();

                ((MensajesPrincipal)context).datosConversacion(id_2, id_conversacion, id_emisor,
                        id_receptor, nombre_emisor, nombre_receptor, fecha, cuerpo, archivo, firecode_emisor, firecode_receptor);
            }
        });

    }



    /**
     * Only writes the given id to the error log, under the tag "id_activyty".
     */
    public void pedidos_espera(String id_pedido){
        Log.e("id_activyty", ""+id_pedido);
    }

    @Override
    public int getItemCount() {
        return pedidosEsperarecycler.size();
    }

    /**
     * An inner (non-static) class, so it can read the adapter's context field set in
     * onCreateViewHolder.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {

        TextView emis,id_menssage,recept,acept_pedido,rech_pedido,file_adjunto,date_hour,body_message;

        LinearLayout btn_ver_conversacion;

        public ViewHolderRecycler(View itemView){
            super(itemView);



            Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");

            // Only these four views are looked up; the other declared TextViews stay null.
            emis = itemView.findViewById(R.id.emisor);

            date_hour = itemView.findViewById(R.id.fecha_hora);
            body_message=itemView.findViewById(R.id.cuerpo_mensaje);

            btn_ver_conversacion=itemView.findViewById(R.id.btn_ver_conversacion);

        }

    }

}
