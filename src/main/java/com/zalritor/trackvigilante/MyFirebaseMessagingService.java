/*
 * Receives Firebase Cloud Messaging messages. For any message that carries a notification payload,
 * it turns the message's data map into a JSON string and passes it on three ways: as an
 * app-internal broadcast on action com.seguridad.broadcastMesagge, through LocalBroadcastManager,
 * and as the extra of a system notification that opens MensajesPrincipal. onMessageReceived
 * registers the receiver for that broadcast lazily, and sendNotification runs only after the
 * broadcast is sent. Messages without a notification part are only logged by sender.
 */
package com.zalritor.trackvigilante;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    MensajesPrincipal mensajesPrincipal = new MensajesPrincipal();
    /**
     * Null until the first notification message arrives; it guards registration so that one
     * receiver is registered per service instance.
     */
    private MyBroadcastReceiver objReciver;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("From: " + remoteMessage.getFrom());

        // Solo se procesan los mensajes que traen notificación.
        if (remoteMessage.getNotification() != null) {
            System.out.println("MENSAJE Notification Cuerpo: " + remoteMessage.getNotification().getBody());
            // Both forms of the data map are sent on. jsonString is JSON and json_data is the
            // map's toString form: for data {id=5} they are {"id":"5"} and {id=5}.
            JSONObject arreglo_data = new JSONObject(remoteMessage.getData());
            Log.e("devuser", String.valueOf(remoteMessage.getData()));
            String json_data = String.valueOf(remoteMessage.getData());

            Log.e("firebaseSERVICE3333", String.valueOf(arreglo_data));
            String jsonString =arreglo_data.toString();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.seguridad.broadcastMesagge"); //  a String filter for your intent

            if (objReciver == null) {
                objReciver = new MyBroadcastReceiver();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 added the export flag for receivers registered at runtime;
                    // RECEIVER_NOT_EXPORTED limits this one to broadcasts from this app.
                    this.registerReceiver(objReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    this.registerReceiver(objReciver, intentFilter);
                }
            }


            Intent intent = new Intent();
            intent.putExtra("data", jsonString);
            intent.putExtra("json_data",json_data);

            intent.setAction("com.seguridad.broadcastMesagge");
            // Limits delivery to receivers inside this app's own package.
            intent.setPackage(getPackageName());
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendBroadcast(intent);
            // Runs after the broadcast, with a fixed title, the notification body as text and the
            // JSON string as the data.
            sendNotification(remoteMessage.getFrom(),remoteMessage.getNotification().getBody(),String.valueOf(arreglo_data));
             }

    }

    private void sendNotification(String messageFrom, String messageBody,String arreglo_data) {

            // Convierte el objeto JSON a una Cadena
        Intent intent = new Intent(this, MensajesPrincipal.class);

        String jsonString =arreglo_data.toString();

        intent.putExtra("data",jsonString);
        Log.e("firebaseSERVICE", String.valueOf(jsonString));
        intent.setAction("realizando_action.broadcastMesagge");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
// Agrega el FLAG_ACTIVITY_CLEAR_TOP para eliminar las actividades que estén sobre ella en la pila.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification replaces the previous extras; a mutability flag is required from Android
        // 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same activity intent also goes out as a local broadcast, reaching receivers
        // registered with LocalBroadcastManager for action realizando_action.broadcastMesagge.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        String channelId = "TrackApp";
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle("TrackApp")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before notify on Android 8 and later; re-creating an existing
            // id keeps the user's settings for it.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "TrackApp",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new notification replaces the one still shown instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
