/*
 * Started service that uploads an entry/exit check-in. It reads the report fields and three
 * content URIs from the start intent and builds the target URL from Servidor.servidor_https. On a
 * worker thread it opens the value, photo and video URIs and gives their streams to
 * SubirComponenteEntradaSalida.doStart. If a URI cannot be opened, it broadcasts
 * ACTION_UPLOAD_ERROR only within this app.
 */
package com.zalritor.trackvigilante;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServicioEntradasSalidas extends Service {
    /**
     * These action strings equal those of ServicioInformes, so a receiver cannot tell from the
     * action which service sent it.
     */
    public static final String ACTION_UPLOAD_COMPLETED = "com.trackapp.ACTION_UPLOAD_COMPLETED";
    public static final String ACTION_UPLOAD_ERROR = "com.trackapp.ACTION_UPLOAD_ERROR";
    private ExecutorService executorService ;
    private Context context;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service itself is kept as the context passed to the upload component.
        context = this;
        Servidor serv = new Servidor();
        String url_server = serv.servidor_https;
        final String urlString = url_server +"/api-mob/entradasSalidas/checkin";

        final String token = intent.getStringExtra("token");
        final String id_informe = intent.getStringExtra("id_informe");
        final String id_informe_detalle = intent.getStringExtra("id_informe_detalle");
        final String latitud = intent.getStringExtra("latitud");
        final String longitud = intent.getStringExtra("longitud");
        final String valor = intent.getStringExtra("valor");
        final String uriValor = intent.getStringExtra("uriValor");
        final String nombreValor = intent.getStringExtra("nombreValor");
        final String urlFoto = intent.getStringExtra("urlFoto");
        final String nombreFoto = intent.getStringExtra("nombreFoto");
        final String urlVideo = intent.getStringExtra("urlVideo");
        final String nombreVideo = intent.getStringExtra("nombreVideo");
        final String tipo = intent.getStringExtra("tipo");

        // Log rejects a null message, so id_informe, id_informe_detalle, valor, tipo, latitud and
        // longitud must be present in the intent.
        Log.e("id_informe2",id_informe);
        Log.e("id_informe_detalle2",id_informe_detalle);
        Log.e("valor2",valor);
        Log.e("tipo2",tipo);
        Log.e("lat2",latitud);
        Log.e("lbg2",longitud);

        // Each start command gets its own single-thread executor, so the file opening and upload
        // run off the main thread.
        executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The component gets the URL, token and all extras, and only then are the streams
                // opened and handed to it.
                SubirComponenteEntradaSalida subirComponente = new SubirComponenteEntradaSalida(urlString,token, id_informe, id_informe_detalle, latitud, longitud, "0",valor,nombreValor,urlFoto,nombreFoto,urlVideo,nombreVideo,tipo,context);
                try {
                    // All three URIs must open through the content resolver. A missing file throws
                    // FileNotFoundException, which is reported as an upload error. The
                    // streams are opened as value, photo, video but passed to doStart as photo,
                    // video, value.
                    ParcelFileDescriptor file = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(uriValor), "r");
                    ParcelFileDescriptor fileFoto = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(urlFoto), "r");
                    ParcelFileDescriptor fileVideo = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(urlVideo), "r");
                    FileInputStream inputStream = new FileInputStream(file.getFileDescriptor());
                    FileInputStream inputStreamOto = new FileInputStream(fileFoto.getFileDescriptor());
                    FileInputStream inputStreamVideo = new FileInputStream(fileVideo.getFileDescriptor());
                    subirComponente.doStart(inputStreamOto,inputStreamVideo,inputStream);
                } catch (FileNotFoundException e) {
                    // String.valueOf turns a null message into "null", and setPackage limits
                    // delivery to receivers in this app.
                    sendBroadcast(new Intent(ACTION_UPLOAD_ERROR).putExtra("error", String.valueOf(e.getMessage())).setPackage(getPackageName()));
                }
            }
        });



        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // redeliver this upload.
        return Service.START_NOT_STICKY;

    }
}
