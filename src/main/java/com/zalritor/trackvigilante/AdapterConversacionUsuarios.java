/*
 * Binds the messages of one conversation (ListaConversacionUsuario) to the item2 layout. The
 * border marks whether the current user sent the message. The attachment's file extension decides
 * whether it is treated as a video, an image or a downloadable file. During binding, the
 * attachment views start hidden and a type label ("Video", "Imagen", "Archivo") is written into
 * the file_adjunto text view. The show_archivos click handler reads that label back to decide what
 * to reveal or open. The visible label therefore doubles as the state passed from binding to
 * clicking. The adapter-wide context, set in onCreateViewHolder, is used for preferences, the
 * media controller and starting activities.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterConversacionUsuarios extends RecyclerView.Adapter<AdapterConversacionUsuarios.ViewHolderRecycler> {

    private ArrayList<ListaConversacionUsuario> pedidosEsperarecycler;

    private RecyclerView recyclerView;

    private Context context;

    private TextView aceptar_pedido;

    private AdapterCaracteristicasMensajes activity;

    private SharedPreferences sharedPreferences;

    private String id_2;

    private String emisor;

    private String id_emisor;

    private String fecha_hora;

    private String cuerpo_mensaje;

    private String archivo_adjunto;

    ViewHolderRecycler viewholderConversaacionUsuario;

    private String id_usuario;

    private String receptor;


    public AdapterConversacionUsuarios (ArrayList<ListaConversacionUsuario> pedidosEsperarecycler ){

        this.pedidosEsperarecycler = pedidosEsperarecycler;

    }

    @Override
    public AdapterConversacionUsuarios.ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {

        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item2,parent ,false );

        // Stored for onBindViewHolder, which needs it for SharedPreferences, the MediaController
        // and startActivity.
        context = parent.getContext();

        vista.setFocusable(true);


        return new AdapterConversacionUsuarios.ViewHolderRecycler(vista);
    }

    @Override
    public void onBindViewHolder(ViewHolderRecycler holder,final int position) {

        viewholderConversaacionUsuario = holder;

        id_2 = pedidosEsperarecycler.get(position).getId();

        id_emisor= pedidosEsperarecycler.get(position).getId_emisor();

        emisor = pedidosEsperarecycler.get(position).getEmisor();

        fecha_hora = pedidosEsperarecycler.get(position).getFecha_hora();

        cuerpo_mensaje = pedidosEsperarecycler.get(position).getCuerpo_mensaje();

        archivo_adjunto = pedidosEsperarecycler.get(position).getArchivo_adjunto();


        sharedPreferences = context.getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        // The logged-in user's id is stored under "uid" in the "Usuario" preferences. With the
        // default "no_hay", no message matches, so every row gets the blue-line border.
        id_usuario = sharedPreferences.getString("uid","no_hay");

        Log.e("UID!", id_usuario);
        Log.e("UID! mensaje", id_emisor);

        // Both branches set a background because holders are recycled. Without the else branch, a
        // row could keep the border of the message previously bound to the same holder.
        if(id_usuario.equals(id_emisor)){
            holder.contenedor.setBackgroundResource(R.drawable.border_mensaje);
        }else{
            holder.contenedor.setBackgroundResource(R.drawable.border_linea_azul);
        }

        // A fresh controller is created on every bind and anchored to this row's video view, so
        // its playback controls attach to the right item.
        MediaController mediaController = new MediaController(context);
        mediaController.setAnchorView(holder.video_attached);

        holder.video_attached.setMediaController(mediaController);



        Log.e("todosArchivosADJUNTOs",archivo_adjunto);
        // An empty name or "vacioArchivo.jpg" means the message has no attachment, and the whole
        // attachment area is hidden.
        if(archivo_adjunto.equals("") || archivo_adjunto.equals("vacioArchivo.jpg")){
            holder.show_archivos.setVisibility(View.GONE);
            holder.view_box_resources.setVisibility(View.GONE);
            holder.file_adjunto.setVisibility(View.GONE);
            holder.file_indicated.setVisibility(View.GONE);
        }
        else{

            holder.view_box_resources.setVisibility(View.VISIBLE);

            holder.file_adjunto.setVisibility(View.VISIBLE);
            holder.show_archivos.setVisibility(View.VISIBLE);

            holder.file_indicated.setVisibility(View.VISIBLE);

            // Resets the inner views and texts before choosing a type. A recycled holder would
            // otherwise keep the previous row's video or image visibility, label or URL, and the
            // click handler reads the label and URL.
            holder.constrain_video.setVisibility(View.GONE);
            holder.video_attached.setVisibility(View.GONE);
            holder.imagen_adjunta.setVisibility(View.GONE);
            holder.file_adjunto.setText("");
            holder.urlFile.setText("");

            // The extension is the text after the last dot, lowercased. For example, "clip.MP4"
            // splits to ["clip","MP4"] and gives "mp4". A name without a dot yields the whole
            // name. A trailing dot, as in "a.", splits to ["a"] because split drops trailing empty
            // strings.
            String[] partes    = archivo_adjunto.split("\\.");
            String archivoSuffix = partes[partes.length - 1].toLowerCase(Locale.ROOT);

            // The stored attachment is a file name relative to this base URL; the two are
            // concatenated to form the full address.
            String url_server = com.obteza.android.trackvigilante.common.Config.getBASE_URL();

            // The video URI is set now, but the video view stays GONE until the user taps
            // show_archivos.
            if(archivoSuffix.equals("mp4")|| archivoSuffix.equals("3gp")||archivoSuffix.equals("avi")||archivoSuffix.equals("mkv")
                    ||archivoSuffix.equals("wmv" )) {
                holder.file_adjunto.setText("Video");
                holder.video_attached.setVideoURI(Uri.parse(url_server+archivo_adjunto));
                Log.e("urlFile", String.valueOf(Uri.parse(url_server+archivo_adjunto)));

            }

            // Picasso loads into the image view while it is still GONE, so the picture is ready
            // when the click reveals it.
            if(archivoSuffix.equals("jpeg") ||
                    archivoSuffix.equals("jpg")||
                    archivoSuffix.equals("png")||
                    archivoSuffix.equals("gif")||
                    archivoSuffix.equals("bmp")){
                holder.file_adjunto.setText("Imagen");
                holder.img_tipo_archivo.setImageResource(R.drawable.img);
                Picasso.get().load(url_server+archivo_adjunto).into(holder.imagen_adjunta);
                Log.e("urlFile", url_server+archivo_adjunto);

            }

            // The full URL is kept in the hidden urlFile text so the click handler can open it.
            // Extensions outside these lists leave the label empty, and a click then only shows
            // the empty box.
            if(archivoSuffix.equals("xlsx") || archivoSuffix.equals("pdf")){
                holder.file_adjunto.setText("Archivo");
                holder.img_tipo_archivo.setImageResource(R.drawable.file);
                holder.urlFile.setText(url_server+archivo_adjunto);
                Log.e("urlFile", archivo_adjunto);


            }

        }


        // Reveals the resource box, then acts according to the label written during binding.
        holder.show_archivos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.view_box_resources.setVisibility(View.VISIBLE);

                String tipoArchivoMultimedia = String.valueOf(holder.file_adjunto.getText());
                Log.e("ARCHIVOS",tipoArchivoMultimedia);


                if(tipoArchivoMultimedia.equals("Video")){

                    holder.constrain_video.setVisibility(View.VISIBLE);
                    holder.video_attached.setVisibility(View.VISIBLE);

                }

                if(tipoArchivoMultimedia.equals("Imagen")){

                    // The button is hidden after an image is shown, so the image branch runs once
                    // per bind. The video branch leaves the button visible.
                    holder.show_archivos.setVisibility(View.GONE);

                    holder.imagen_adjunta.setVisibility(View.VISIBLE);

                    holder.imagen_adjunta.setBackgroundResource(R.drawable.border_radius);
                    ViewGroup.LayoutParams params = holder.imagen_adjunta.getLayoutParams();

                    // Only the width is changed to wrap the loaded image; the height keeps its
                    // layout value.
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.imagen_adjunta.setLayoutParams(params);

                }

                if(tipoArchivoMultimedia.equals("Archivo")){

                    String urlArchivoDescarga = String.valueOf(holder.urlFile.getText());
                    Log.e("preIntentoDesCarga", urlArchivoDescarga);

                    // Hands the URL to whatever app handles ACTION_VIEW for it. If no installed
                    // app can handle it, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlArchivoDescarga));
                    context.startActivity(intent);

                }


            }
        });



        holder.date_hour.setText(fecha_hora);
        holder.body_message.setText(cuerpo_mensaje);

    }



    public void pedidos_espera(String id_pedido){
        Log.e("id_activyty", ""+id_pedido);
    }

    @Override
    public int getItemCount() {
        return pedidosEsperarecycler.size();
    }

    public class ViewHolderRecycler extends RecyclerView.ViewHolder {

        /**
         * Only file_adjunto, date_hour and body_message among these are looked up in the
         * constructor; emis, id_menssage and file_adjunto2 stay null.
         */
        TextView emis,id_menssage,file_adjunto2,date_hour,body_message,file_adjunto;

        LinearLayout view_detalle_pedido;
        VideoView video_attached;
        ShapeableImageView imagen_adjunta;
        LinearLayout view_box_resources;
        LinearLayout show_archivos;
        ConstraintLayout constrain_video;
        LinearLayout file_indicated;
        TextView urlFile;
        ImageView img_tipo_archivo;
        LinearLayout contenedor;


        public ViewHolderRecycler(View itemView){
            super(itemView);

            date_hour = itemView.findViewById(R.id.fecha_hora);
            body_message = itemView.findViewById(R.id.cuerpo_mensaje);
            file_adjunto = itemView.findViewById(R.id.archivo_adjunto);

            view_detalle_pedido = itemView.findViewById(R.id.ver_detalle_conversacion);
            video_attached = itemView.findViewById(R.id.video_adjunto);
            imagen_adjunta = itemView.findViewById(R.id.imagen_adjunta);
            view_box_resources = itemView.findViewById(R.id.caja_recursos_multimedia);
            show_archivos = itemView.findViewById(R.id.mostrar_archivo);
            constrain_video = itemView.findViewById(R.id.constraint_video);
            file_indicated = itemView.findViewById(R.id.indicador_archivo);
            urlFile = itemView.findViewById(R.id.urlArchivo);
            img_tipo_archivo = itemView.findViewById(R.id.img_tipo_archivo);
            contenedor = itemView.findViewById(R.id.contenedor);

        }

    }

}
