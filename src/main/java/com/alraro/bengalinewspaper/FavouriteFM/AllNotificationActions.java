/*
 * Relays a "PLAYER_ACTIONS" broadcast as a new "FM_ACTIONS" broadcast, carrying over only its
 * "PlayerValues" string extra.
 */
package com.alraro.bengalinewspaper.FavouriteFM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AllNotificationActions extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Intents with any other action are ignored.
        if(intent.getAction().equals("PLAYER_ACTIONS"))
        {
            Intent newbroadcast = new Intent("FM_ACTIONS");
            newbroadcast.putExtra("PlayerValues",intent.getStringExtra("PlayerValues"));
            context.sendBroadcast(newbroadcast);
        }
    }
}
