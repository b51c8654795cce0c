package com.alraro.bengalinewspaper.RadioManagerService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Entry point of the FM radio for the screens: one shared instance that sends play requests to
 * RadioService. The context of the latest with() call receives the service's
 * NotificationListener / ExoplayerListener callbacks when it implements them.
 */
public class RadioManager {

    /**
     * Created once and never cleared; it keeps the latest context until the next with() call
     * replaces it.
     */
    private static RadioManager instance;
    private Context context;
    private Context boundContext;

    /**
     * Both callbacks do nothing; binding only keeps the service created while bound.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager();
        }
        // Replaced on every call, so service callbacks go to the screen that called with() last.
        instance.context = context;
        return instance;
    }

    /**
     * The context given to the latest with() call, or null before the first one.
     */
    static Context currentContext() {
        return instance == null ? null : instance.context;
    }

    /**
     * Pauses or resumes when url is the stream already playing or paused; otherwise starts
     * playing url. The service is started if needed, so no bind() is required.
     */
    public void playOrPause(String url, String name, String image) {
        Intent intent = new Intent(context, RadioService.class);
        intent.putExtra(RadioService.EXTRA_URL, url);
        intent.putExtra(RadioService.EXTRA_NAME, name);
        intent.putExtra(RadioService.EXTRA_IMAGE, image);
        context.startService(intent);
    }

    public void bind() {
        // A second bind() while bound is ignored, even from another context; only boundContext is
        // ever unbound.
        if (boundContext == null) {
            boundContext = context;
            boundContext.bindService(new Intent(boundContext, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (boundContext != null) {
            try {
                boundContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                // The binding already ended with its destroyed context.
            }
            // Cleared even when unbinding failed, so a later bind() binds again.
            boundContext = null;
        }
    }
}
