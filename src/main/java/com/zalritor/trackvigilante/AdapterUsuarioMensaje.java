/*
 * Lists users by name from UsuarioMensaje entries in the item_usuario_mensaje layout. Tapping a
 * name passes that user's id and name to the hosting MensajesPrincipal through seleccionarUsuario.
 * The context saved in onCreateViewHolder is later cast to MensajesPrincipal, so the adapter only
 * works inside that activity.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterUsuarioMensaje extends RecyclerView.Adapter<AdapterUsuarioMensaje.ViewHolderRecycler> {

    ViewHolderRecycler viewholderUsuarioMensaje;

    private Context context;

    private ArrayList<UsuarioMensaje> usuarioMensajeRecycler;

    /**
     * Shared across binds and clicks; between events they hold whichever row was handled last.
     */
    private String user;
    private String nombre;


    public AdapterUsuarioMensaje(ArrayList<UsuarioMensaje> usuarioMensajeRecycler) {

        this.usuarioMensajeRecycler = usuarioMensajeRecycler;

    }

    @Override
    public AdapterUsuarioMensaje.ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usuario_mensaje, parent, false);

        context = parent.getContext();
        vista.setFocusable(true);


        return new AdapterUsuarioMensaje.ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(AdapterUsuarioMensaje.ViewHolderRecycler holder, int position) {

        viewholderUsuarioMensaje = holder;

        user = usuarioMensajeRecycler.get(position).getId();
        nombre = usuarioMensajeRecycler.get(position).getNombre();

        holder.tv_nombre.setText(nombre);

        holder.tv_nombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is taken when the click happens, so the callback gets the row
                // currently shown, even if the list changed after binding.
                int posiTion2 = holder.getAdapterPosition();


                user = usuarioMensajeRecycler.get(posiTion2).getId();
                nombre = usuarioMensajeRecycler.get(posiTion2).getNombre();

                ((MensajesPrincipal) context).seleccionarUsuario(user, nombre);


            }
        });

    }

    @Override
    public int getItemCount() {
        return usuarioMensajeRecycler.size();
    }

    public class ViewHolderRecycler extends RecyclerView.ViewHolder {

        TextView tv_nombre;


        public ViewHolderRecycler(View itemView) {
            super(itemView);

            tv_nombre = itemView.findViewById(R.id.tv_nombre);
        }

    }
}
