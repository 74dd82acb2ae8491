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

/**
 * Single-choice list of round types. The chosen row gets a blue border, and the choice is reported
 * to the host screen.
 */
public class AdapterTipoEntradasSalidasLista extends RecyclerView.Adapter<AdapterTipoEntradasSalidasLista.ViewHolderRecycler> {

    private ArrayList<ListaTipoRondin> pedidosEsperarecycler;

    private RecyclerView recyclerView;
    private AdapterCaracteristicasMensajes activity;
    private TextView aceptar_pedido;
    private Context context;
    private String id_2;
    private String tipoRondin;

    ViewHolderRecycler viewholderListaTipoRondin;

    /**
     * -1 means nothing is selected yet. This is an adapter position.
     */
    private int selectedPosition = -1;


    public AdapterTipoEntradasSalidasLista(ArrayList<ListaTipoRondin> pedidosEsperarecycler) {
        this.pedidosEsperarecycler = pedidosEsperarecycler;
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
                .inflate(R.layout.item5, parent, false);
        context =parent.getContext();

        vista.setFocusable(true);
        // The host context is kept for the cast to EntradasSalidas on click.
        return new AdapterTipoEntradasSalidasLista.ViewHolderRecycler(vista);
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
    public void onBindViewHolder(final AdapterTipoEntradasSalidasLista.ViewHolderRecycler holder, final int  position) {

        viewholderListaTipoRondin=holder;

        id_2 = pedidosEsperarecycler.get(position).getId();
        tipoRondin = pedidosEsperarecycler.get(position).getDescripcion();

        holder.category_rondin.setText(tipoRondin);

            // The border is set on every bind. Otherwise a recycled view would keep the highlight
            // of the row it showed before.
            int backgroundColor = (position == selectedPosition) ? R.drawable.border_azul : R.drawable.border;
            holder.category_rondin.setBackgroundResource(backgroundColor);



        holder.select_rondin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {


               int adapterPosition = holder.getAdapterPosition();
                // Id and description are reread at click time. The id_2 and tipoRondin fields are
                // shared by all rows.
                id_2 = pedidosEsperarecycler.get(adapterPosition).getId();
                tipoRondin = pedidosEsperarecycler.get(adapterPosition).getDescripcion();


               // Se marca el elemento seleccionado y se desmarca el anterior
               int previousSelectedPosition = selectedPosition;
               selectedPosition = position;

               // Only the old and new rows are rebound. For example, choosing row 2 after row 5
               // redraws rows 5 and 2.
               notifyItemChanged(previousSelectedPosition);
               notifyItemChanged(selectedPosition);

               ((EntradasSalidas) context).seleccionarTipoEntradasSalidas(id_2, tipoRondin);

           }
       });
    }





    /**
     * Only logs the given id at error level.
     */
    public void pedidos_espera(String id_pedido){

        Log.e("id_activyty", "" + id_pedido);

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return pedidosEsperarecycler.size();
    }

    /**
     * <p>ViewHolderRecycler object containing the Views for each item.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {

        TextView id_ronda;
        TextView category_rondin;
        LinearLayout select_rondin;

        public ViewHolderRecycler(final View itemView) {
            super(itemView);

            category_rondin = itemView.findViewById(R.id.categoria_rondin);
            select_rondin = itemView.findViewById(R.id.seleccionar_rondin);



        }

    }


}
