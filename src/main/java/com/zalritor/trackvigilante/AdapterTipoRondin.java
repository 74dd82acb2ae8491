/*
 * Lists ListaTipoRondin entries as tappable rows built from item5, with at most one row
 * highlighted through selectedPosition. onBindViewHolder writes the description and chooses
 * border_azul or border depending on whether the row is the selected one. It also wires a click
 * handler that moves the selection and requests a rebind of the previous and new rows. The handler
 * then reports the id and description to seleccionarTipoRondin on the Context saved in
 * onCreateViewHolder, so this adapter must be hosted by a Ronda.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterTipoRondin extends RecyclerView.Adapter<AdapterTipoRondin.ViewHolderRecycler>{
    ViewHolderRecycler viewholderListaTipoRondin;
    private ArrayList<ListaTipoRondin> pedidosEsperarecycler;
    private Context context;
    private TextView aceptar_pedido;
    private AdapterCaracteristicasMensajes activity;
    private String id_2;
    private String tipoRondin;
    /**
     * Starts at NO_POSITION so no row is highlighted before the first click.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public AdapterTipoRondin(ArrayList<ListaTipoRondin> pedidosEsperarecycler) {
        this.pedidosEsperarecycler = pedidosEsperarecycler;

    }
    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item5,parent, false);
        // Saved so the click handler can cast it to the host screen.
        context = parent.getContext();
        vista.setFocusable(true);
        return new ViewHolderRecycler(vista);
    }
    @Override
    public void onBindViewHolder(final ViewHolderRecycler holder, final int position){
        viewholderListaTipoRondin = holder;
        id_2 = pedidosEsperarecycler.get(position).getId();
        tipoRondin = pedidosEsperarecycler.get(position).getDescripcion();
        holder.category_rondin.setText(tipoRondin);

        // Recycled rows must be reset in both directions. With selectedPosition 0, only row 0 is
        // drawn with border_azul.
        int backgroundResource = (position == selectedPosition) ? R.drawable.border_azul : R.drawable.border ;
        holder.category_rondin.setBackgroundResource(backgroundResource);

        holder.select_rondin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Later binds overwrite id_2 and tipoRondin, so the clicked row's values are read
                // again using the holder's position at click time.
                int posiTion2 = holder.getAdapterPosition();
                id_2 = pedidosEsperarecycler.get(posiTion2).getId();
                tipoRondin = pedidosEsperarecycler.get(posiTion2).getDescripcion();
                int previousSelectedPosition = selectedPosition;
                selectedPosition = position;
                // Rebinding both rows swaps the highlight. Going from row 3 to row 0 rebinds row 3
                // with border and row 0 with border_azul.
                notifyItemChanged(previousSelectedPosition);
                notifyItemChanged(selectedPosition);
                ((Ronda)context).seleccionarTipoRondin(id_2,tipoRondin);
            }
        });
    }

    public void pedidos_espera(String id_pedido){
        Log.e("id_activyty", ""+id_pedido);
    }
    @Override
    public int getItemCount() {
        // One row for each entry in the list given to the constructor.
        return pedidosEsperarecycler.size();
    }
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView category_rondin;
        LinearLayout select_rondin;
        TextView id_ronda;

        public ViewHolderRecycler(View itemView) {
            super(itemView);
            // Only these two views are looked up: the text/border view and the click target.
            category_rondin = itemView.findViewById(R.id.categoria_rondin);
            select_rondin = itemView.findViewById(R.id.seleccionar_rondin);
        }
    }

}
