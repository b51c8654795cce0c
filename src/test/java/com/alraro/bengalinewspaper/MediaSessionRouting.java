package com.alraro.bengalinewspaper;

import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The host's part that a device's media session service plays: a MediaController's play, pause
 * and stop reach the session's callback. Robolectric's session manager drops them (no-op proxies).
 * Installed for every test by robolectric.properties.
 */
@Implements(value = MediaSessionManager.class, isInAndroidSdk = false)
public class MediaSessionRouting extends ShadowMediaSessionManager {

    /**
     * The session answers only getController, so a MediaController built on it sends its transport
     * calls to the controller proxy below.
     */
    @Implementation
    protected ISession createSession(MediaSession.CallbackStub callback, String tag, Bundle info) {
        // The callback always gets this process's pid and uid as the caller, since controller and
        // session share one process.
        ISessionController controller = proxy(ISessionController.class, (p, method, args) -> {
            String name = method.getName();
            if (name.equals("play")) {
                callback.onPlay((String) args[0], Process.myPid(), Process.myUid());
            } else if (name.equals("pause")) {
                callback.onPause((String) args[0], Process.myPid(), Process.myUid());
            } else if (name.equals("stop")) {
                callback.onStop((String) args[0], Process.myPid(), Process.myUid());
            }
            // Every other controller call gets its return type's default from proxy.
            return null;
        });
        return proxy(ISession.class, (p, method, args) -> method.getName().equals("getController") ? controller : null);
    }

    /** An interface whose calls go to answer; asBinder gives one Binder, null answers the type's default. */
    private static <T> T proxy(Class<T> type, InvocationHandler answer) {
        Binder binder = new Binder();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
            // asBinder gives the same Binder on every call, because it is created once for each
            // proxy.
            Object value = method.getName().equals("asBinder") ? binder : answer.invoke(p, method, args);
            // A null return for a primitive return type would throw when unboxed, so those calls
            // get zero or false instead.
            return value != null ? value : ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
        }));
    }
}
