/*
 * Shows quick alerts as rows with a name and a detail, and passes a tap on a row's alert button to
 * the hosting AlertasRapidas activity as that row's id, name and detail. The context saved when a
 * row view is created is the one cast to AlertasRapidas on each tap, so the adapter needs that
 * activity as its host.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterAlertasRapidas extends RecyclerView.Adapter<AdapterAlertasRapidas.ViewHolderRecycler>{
    private ArrayList<ListaAlertasRapidas> alertasRapidasRecycler;
    private String id_2 ;
    private String name;
    private String detail;
    private int selectedPosition = RecyclerView.NO_POSITION;
    ViewHolderRecycler viewholderAlertasRapidas;
    private RecyclerView recyclerView;
    private TextView aceptar_pedido;
    private AdapterCaracteristicasMensajes activity;
    private Context context;

    public AdapterAlertasRapidas(ArrayList<ListaAlertasRapidas> alertasRapidasRecycler) {
        this.alertasRapidasRecycler = alertasRapidasRecycler ;
    }

    @NonNull
    @Override
    public AdapterAlertasRapidas.ViewHolderRecycler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertas_rapidas,parent,false);
        // Kept for the click handler, which casts it to AlertasRapidas, so a list hosted by any
        // other context throws ClassCastException on the first tap.
        context = parent.getContext();
        vista.setFocusable(true);

        return new ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecycler holder, int position) {
        // These fields are overwritten on every bind, so they only hold the last row bound; the
        // click handler reads its own row again rather than trusting them.
        viewholderAlertasRapidas = holder ;
        id_2 = alertasRapidasRecycler.get(position).getId();
        name = alertasRapidasRecycler.get(position).getName();
        detail = alertasRapidasRecycler.get(position).getDetail();
        holder.nombre.setText(name);
        holder.detalle.setText(detail);
        holder.btn_alertar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not taken from the bind argument, because the
                // holder is reused for other rows and the list may have shifted since binding.
                int position_tmp = holder.getAbsoluteAdapterPosition();
                id_2 = alertasRapidasRecycler.get(position_tmp).getId();
                name = alertasRapidasRecycler.get(position_tmp).getName();
                detail = alertasRapidasRecycler.get(position_tmp).getDetail();
                ((AlertasRapidas)context).verAlerta(id_2,name,detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alertasRapidasRecycler.size();
    }

    /**
     * Looks up the row views of item_alertas_rapidas once per inflated row, for binding and for
     * the click handler.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView nombre;
        TextView detalle;
        TextView btn_alertar;
        LinearLayout select_rondin;

        public ViewHolderRecycler(@NonNull View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombre);
            detalle = itemView.findViewById(R.id.detalle);
            btn_alertar = itemView.findViewById(R.id.btn_alertar);
        }
    }
}
