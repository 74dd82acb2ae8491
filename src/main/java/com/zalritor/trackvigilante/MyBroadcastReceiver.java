/*
 * On each broadcast, logs the "data" and "json_data" string extras, but only when "data" is
 * present.
 */
package com.zalritor.trackvigilante;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonString = intent.getStringExtra("data");
        String json_data = intent.getStringExtra("json_data");
        if (jsonString != null) {
            Log.e("Extra",jsonString);
            Log.e("Extra2",json_data);
        }
    }
}
