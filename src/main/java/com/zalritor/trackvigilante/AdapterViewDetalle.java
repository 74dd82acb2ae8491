/*
 * Displays views that already exist instead of inflating one per row. Each ObjetoFormulario
 * supplies its own View through getVista, and each row is only a LinearLayout container from
 * item_view_detalle. On every bind, that view is detached from its current parent and the
 * container is cleared. The view is then added, so one form view can move between recycled rows as
 * the list scrolls.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterViewDetalle extends RecyclerView.Adapter<AdapterViewDetalle.ViewHolderRecycler>{
    ViewHolderRecycler viewholderDetalleComponentes;
    private ArrayList<ObjetoFormulario> componentesAdapter;
    private Context context;
    private AdapterCaracteristicasMensajes activity;
    private View componentes_view;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public AdapterViewDetalle(ArrayList<ObjetoFormulario> componentesAdapter) {
        this.componentesAdapter = componentesAdapter;

    }
    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_detalle,parent, false);
        context = parent.getContext();
        vista.setFocusable(true);
        return new ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(final ViewHolderRecycler holder, final int position){
        viewholderDetalleComponentes = holder;
        // The view belongs to the data object, so the same instance returns on every bind of this
        // position.
        componentes_view = componentesAdapter.get(position).getVista();

        // addView throws IllegalStateException for a child that already has a parent. That parent
        // may be another row's container or a layout outside the list.
        ViewGroup parent = (ViewGroup) componentes_view.getParent();
        // Desconectar la vista de su padre actual si no es null
        if (parent != null) {
            parent.removeView(componentes_view);
        }
        // Un contenedor reciclado aún guarda la vista de la posición anterior
        holder.contenedor_componentes.removeAllViews();
        // A container that held position 0's view and is now bound to position 5 ends up holding
        // only position 5's view.
        holder.contenedor_componentes.addView(componentes_view);
    }

    @Override
    public int getItemCount() {
        // One row for each ObjetoFormulario in the constructor's list.
        return componentesAdapter.size();
    }

    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        LinearLayout contenedor_componentes;

        public ViewHolderRecycler(View itemView) {
            super(itemView);
            contenedor_componentes = itemView.findViewById(R.id.contenedor_componentes);
        }
    }

}
