package com.alraro.bengalinewspaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alraro.bengalinewspaper.RadioManagerService.MediaNotificationManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the one RadioService the screens start, as the system does. */
public abstract class RadioTestBase extends AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<RadioService> radio;

    /**
     * Also waits for a notification update still running on the service's thread: the host keeps
     * posted notifications across tests, so a late one would show in the next test.
     */
    @After
    public void stopRadio() throws InterruptedException {
        if (radio != null) {
            // The executor is read before destroy; awaitTermination returns early only once
            // destroy has shut it down, otherwise after 10 seconds.
            ExecutorService notifier = ReflectionHelpers.getField(radio.get(), "notifier");
            radio.destroy();
            notifier.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    /** Like waitUntil, handing every service start the app asked for to the RadioService. */
    protected void waitFor(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                // Created on the first start only, so one RadioService takes every start in a
                // test, as on a device.
                if (radio == null) {
                    radio = Robolectric.buildService(RadioService.class).create();
                }
                // onStartCommand is called directly because the host does not deliver started
                // services.
                radio.get().onStartCommand(intent, 0, 0);
            }
            // The condition is checked only after the queued starts are drained on each poll.
            return condition.getAsBoolean();
        });
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** RadioService's notification shows the title and the play (paused) or pause icon. */
    protected boolean notified(String title, int playPauseIcon) {
        Notification notification = notification(MediaNotificationManager.NOTIFICATION_ID);
        // actions[1] is the play/pause button, so the notification needs at least two actions.
        return notification != null && title.equals(notification.extras.getString(Notification.EXTRA_TITLE))
                && notification.actions[1].icon == playPauseIcon;
    }

    /** Fills Constant.fmChannelsList with the served channels, as the FM grid does. */
    protected void loadChannels() {
        // The list is static, so channels from earlier tests or screens are cleared first.
        Constant.fmChannelsList.clear();
        for (String name : new String[] {"FM Sunrise", "FM Melody", "FM Talk"}) {
            // For example "FM Sunrise" gives baseUrl/stream/fm_sunrise and the image
            // baseUrl/img/fm_sunrise.png.
            String file = server.baseUrl() + "/stream/" + name.toLowerCase().replace(' ', '_');
            HashMap<String, String> channel = new HashMap<>();
            channel.put("name", name);
            channel.put("url", file);
            channel.put("image", file.replace("/stream/", "/img/") + ".png");
            Constant.fmChannelsList.add(channel);
        }
    }
}
