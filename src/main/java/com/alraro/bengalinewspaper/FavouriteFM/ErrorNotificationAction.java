/*
 * Turns a "PLAYER_ERROR" broadcast into an "FM_ERROR" broadcast that carries no extras.
 */
package com.alraro.bengalinewspaper.FavouriteFM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ErrorNotificationAction extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("PLAYER_ERROR"))
        {
            Intent newbroadcast = new Intent("FM_ERROR");
            context.sendBroadcast(newbroadcast);
        }
    }
}
