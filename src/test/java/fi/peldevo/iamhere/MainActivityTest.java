/*
 * Robolectric tests that drive MainActivity through its screen. Each test launches it with
 * Start.launch, with GPS and Play services on or off, and feeds GPS fixes through the shadow
 * LocationManager. It then presses switches and buttons and checks the dialogs, toasts, texts and
 * started intents that result. The helpers chain: share clicks a button and returns the newest
 * dialog, send presses a dialog button and returns the next started intent, and chosen reads the
 * intent carried in that intent's EXTRA_INTENT. The main looper is idled after each UI step so
 * that posted work runs before the asserts.
 */
package fi.peldevo.iamhere;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The message expected when GPS is off at launch and no fix has arrived; the SMS, email and
     * WhatsApp tests compare the shared text with it.
     */
    private static final String MANUAL = "I am here: http://maps.google.com/?q=40.7141667,-74.0063889";
    private final LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);

    private void fix(double latitude, double longitude) {
        // Advancing the main looper's clock first gives each fix a later elapsed-realtime
        // timestamp than the one before, and it runs any work posted within those two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        // Location updates are registered on the main looper, so a fix reaches the listener only
        // when that looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog share(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recently shown dialog. When the click shows none, an earlier dialog
        // comes back, so tests that expect none first call ShadowDialog.reset or compare against
        // that earlier dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText message(AlertDialog dialog) {
        return (EditText) dialog.findViewById(android.R.id.edit);
    }

    private static Intent send(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started, which the tests read as "nothing sent"; each call
        // consumes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent chosen(Activity activity, int button) {
        // The started intent wraps the share intent in EXTRA_INTENT; this returns that inner
        // intent for inspection.
        return send(share(activity, button), BUTTON_POSITIVE).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void startShowsTheModeThatTheGpsProviderAllows() {
        MainActivity activity = Start.launch(true, true).get();
        assertEquals("Finding your location, please wait...", text(activity, R.id.infoTextView));
        // With GPS enabled the switch starts unchecked; with GPS disabled it starts checked, which
        // the switch test shows is manual mode.
        assertFalse(((Switch) activity.findViewById(R.id.locationSwitch)).isChecked());

        activity = Start.launch(false, true).get();
        assertTrue(((Switch) activity.findViewById(R.id.locationSwitch)).isChecked());
        assertTrue(text(activity, R.id.infoTextView).startsWith("Location is disabled in the phone settings."));
    }

    @Test
    public void fixesMoveTheMarkerWhileTheActivityIsStarted() {
        ActivityController<MainActivity> controller = Start.launch(true, true);
        fix(60.1, 24.9);
        fix(60.2, 25.0);
        MainActivity activity = controller.get();
        assertTrue(text(activity, R.id.infoTextView).startsWith("Location is found."));
        // The map text still shows the first fix, 60.1,24.9, after the second fix arrived, while
        // the shared message below carries 60.2,25.0.
        assertEquals("Map centred on 60.1,24.9 at zoom 14.0", text(activity, R.id.map));
        controller.pause().stop();
        // This fix arrives while the activity is stopped and is not applied: after the restart the
        // message still holds 60.2,25.0, not 61.0,26.0.
        fix(61.0, 26.0);
        controller.restart().resume();
        assertEquals("I am here: http://maps.google.com/?q=60.2,25.0", message(share(activity, R.id.smsButton)).getText().toString());
    }

    @Test
    public void smsSendsTheEditedMessage() {
        MainActivity activity = Start.launch(false, true).get();
        AlertDialog dialog = share(activity, R.id.smsButton);
        assertEquals(MANUAL, message(dialog).getText().toString());
        message(dialog).setText("Meet me here");
        Intent intent = send(dialog, BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals("Meet me here", intent.getStringExtra("sms_body"));

        // Makes startActivity throw ActivityNotFoundException for an intent that no installed
        // activity handles. The second send therefore takes the no-client path: it starts nothing
        // and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(send(share(activity, R.id.smsButton), BUTTON_POSITIVE));
        assertEquals("No SMS client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailOffersTheMailClients() {
        Intent email = chosen(Start.launch(false, true).get(), R.id.emailButton);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("I am here", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MANUAL, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppSharesOnlyWhenInstalled() {
        MainActivity activity = Start.launch(false, true).get();
        assertNull(send(share(activity, R.id.whatsAppButton), BUTTON_POSITIVE));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        Intent intent = chosen(activity, R.id.whatsAppButton);
        assertEquals("text/plain", intent.getType());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals(MANUAL, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancelOrNoPositionSendsNothing() {
        assertNull(send(share(Start.launch(false, true).get(), R.id.smsButton), BUTTON_NEGATIVE));

        // Clears the dialog left over from the SMS share, so the null below proves that the email
        // button opened no dialog while GPS had no fix yet.
        ShadowDialog.reset();
        assertNull(share(Start.launch(true, true).get(), R.id.emailButton));
        assertEquals("Location isn't available yet, please wait...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchTogglesBetweenGpsAndManualMode() {
        MainActivity activity = Start.launch(true, true).get();
        Switch locationSwitch = (Switch) activity.findViewById(R.id.locationSwitch);
        // When clicked before any fix, the switch refuses manual mode with a toast and stays
        // unchecked.
        locationSwitch.performClick();
        assertEquals("Initializing, please wait...", ShadowToast.getTextOfLatestToast());
        assertFalse(locationSwitch.isChecked());

        fix(60.1, 24.9);
        locationSwitch.performClick();
        // In manual mode fixes are not followed, and the info text reports manual mode instead.
        fix(61.0, 26.0);
        assertTrue(text(activity, R.id.infoTextView).startsWith("Using manual mode."));
        locationSwitch.performClick();
        assertEquals("Finding your location, please wait...", text(activity, R.id.infoTextView));
        fix(62.0, 27.0);
        assertEquals("Map centred on 62.0,27.0 at zoom 14.0", text(activity, R.id.map));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the GPS provider disabled, the first click moves to manual mode. The second click,
        // back to GPS, is refused with a toast, so the switch stays checked.
        locationSwitch.performClick();
        locationSwitch.performClick();
        assertTrue(locationSwitch.isChecked());
        assertEquals("GPS is OFF!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayServicesShowTheirErrorAndMakeNoMap() {
        MainActivity activity = Start.launch(true, false).get();
        // The Play services error dialog shown at launch, built by
        // GooglePlayServicesUtil.getErrorDialog.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // Getting the same dialog back means the SMS button opened no new one.
        assertSame(error, share(activity, R.id.smsButton));
        assertEquals("Location isn't available yet, please wait...", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void menuOpensAboutAndHowToUse() {
        MainActivity activity = Start.launch(true, true).get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int item : new int[] {R.id.action_about, R.id.action_howtouse}) {
            activity.onOptionsItemSelected(menu.findItem(item));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> screen = item == R.id.action_about ? AboutActivity.class : HowToUseActivity.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
            // The first child of the content view is the inflated layout root, which is expected
            // to be a TextView holding the screen's string.
            TextView shown = (TextView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(opened.getString(item == R.id.action_about ? R.string.about_text : R.string.howtouse_text),
                    shown.getText().toString());
        }
    }
}
