/*
 * Clicks MainActivity's drawer rows and checks what each one does: the intents it starts, the push
 * switch in preferences, the storage-permission flow behind sharing, the sleep-timer dialog and
 * the exit dialog shown on back press. Each test builds a fresh MainActivity after clearing the
 * static closingTimer. The teardown cancels any timer a test started, so no timer outlives its
 * test or reaches the next one through that static field.
 */
package com.alraro.bengalinewspaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's actions on MainActivity. */
public class DrawerTest extends AppTestBase {

    /**
     * The store page is expected twice: from the drawer's rating row and from the exit dialog's
     * positive button.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.alraro.bengalinewspaper";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openMain() {
        // closingTimer is static, so a timer left by an earlier test would break the null check in
        // the sleep-timer test; it is cleared before the activity is built.
        MainActivity.closingTimer = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void cancelTimer() {
        if (MainActivity.closingTimer != null) {
            MainActivity.closingTimer.cancel();
        }
    }

    /**
     * Clicks the view with this id and returns the next activity main's shadow recorded as
     * started, or null if the click started none.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerRowsStartTheirIntentsAndStorePush() {
        assertEquals(MainActivity.class.getName(), click(R.id.home_relative).getComponent().getClassName());

        // The feedback mail intent is read from the application's shadow, not main's, so this row
        // is not checked through the click helper.
        main.findViewById(R.id.holy_relative).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent rate = click(R.id.rating_relative);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        // Once the storage permission is granted, the share row skips the request and opens a
        // chooser at once.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.audio_relative).getAction());

        // The switch toggles the boolean "push" key in the "push" preferences. Each read uses the
        // opposite default, so an assertion fails if the key was never written.
        SharedPreferences push = app.getSharedPreferences("push", 0);
        main.findViewById(R.id.swit).performClick();
        assertFalse(push.getBoolean("push", true));
        main.findViewById(R.id.swit).performClick();
        assertTrue(push.getBoolean("push", false));
    }

    @Test
    public void shareAsksForStorageThenSharesOrWarns() {
        // With the permission denied, the share row asks for it instead of sharing.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        click(R.id.audio_relative);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The result is sent back with request code 7. A denial shows a toast and starts nothing;
        // a later grant for the same request opens the chooser.
        main.onRequestPermissionsResult(7, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please  allow  permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(7, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void sleepTimerRejectsZeroAndStartsTheDefault() {
        // Progress 0 is refused: a toast appears, the dialog stays open and no timer is made.
        // txt_close then dismisses it, so the second click opens a fresh dialog.
        main.findViewById(R.id.sleepTime_relative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(0);
        dialog.findViewById(R.id.txt_setTimer).performClick();
        assertEquals("Please set valid time", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(MainActivity.closingTimer);
        dialog.findViewById(R.id.txt_close).performClick();

        // Reopened without moving the seek bar, the dialog accepts its default time: set closes it
        // and stores a timer in the static field, which cancelTimer later stops.
        main.findViewById(R.id.sleepTime_relative).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_setTimer).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(MainActivity.closingTimer);
    }

    @Test
    public void backOpensTheExitDialogWhoseRateOpensTheStore() {
        // Back press shows the exit dialog instead of finishing. Its positive button dismisses the
        // dialog and opens the store page.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
