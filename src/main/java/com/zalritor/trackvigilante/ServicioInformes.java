/*
 * Started service that uploads a report check-in to the "/api-mob/report/checkin" path on
 * Servidor.servidor_https. On a worker thread it opens the value, photo and video content URIs
 * from the start intent and hands their streams to SubirComponente.doStart. If a file cannot be
 * opened, it broadcasts ACTION_UPLOAD_ERROR restricted to this package.
 */
package com.zalritor.trackvigilante;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServicioInformes extends Service {
    /**
     * These actions share their values with ServicioEntradasSalidas, so receivers see the same
     * broadcasts from both services.
     */
    public static final String ACTION_UPLOAD_COMPLETED = "com.trackapp.ACTION_UPLOAD_COMPLETED";
    public static final String ACTION_UPLOAD_ERROR = "com.trackapp.ACTION_UPLOAD_ERROR";
    private ExecutorService executorService ;
    private Context context;


    @Override
    public IBinder onBind(Intent intent) {
        // A null binder makes this a started-only service.
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        Servidor serv = new Servidor();
        String url_server = serv.servidor_https;
        final String urlString = url_server +"/api-mob/report/checkin";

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
        // The token is read last but passed second to the upload component.
        final String token = intent.getStringExtra("token");

        // A new single-thread executor per start command keeps the file access and upload off the
        // main thread.
        executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SubirComponente subirComponente = new SubirComponente(urlString,token, id_informe, id_informe_detalle, latitud, longitud, "0",valor,nombreValor,urlFoto,nombreFoto,urlVideo,nombreVideo,tipo,context);
                try {
                    // uriValor, urlFoto and urlVideo must all be non-null, because Uri.parse
                    // throws on null. A file that cannot be opened is reported as an upload
                    // error. doStart receives the streams as photo, video, value.
                    ParcelFileDescriptor file = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(uriValor), "r");
                    ParcelFileDescriptor fileFoto = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(urlFoto), "r");
                    ParcelFileDescriptor fileVideo = getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(urlVideo), "r");
                    FileInputStream inputStream = new FileInputStream(file.getFileDescriptor());
                    FileInputStream inputStreamOto = new FileInputStream(fileFoto.getFileDescriptor());
                    FileInputStream inputStreamVideo = new FileInputStream(fileVideo.getFileDescriptor());
                    subirComponente.doStart(inputStreamOto,inputStreamVideo,inputStream);
                } catch (FileNotFoundException e) {
                    // The exception message, or "null" if absent, goes in the "error" extra, and
                    // delivery is limited to this package.
                    sendBroadcast(new Intent(ACTION_UPLOAD_ERROR).putExtra("error", String.valueOf(e.getMessage())).setPackage(getPackageName()));
                }
            }
        });



        // A killed process does not restart this service with the pending intent.
        return Service.START_NOT_STICKY;

    }
}
