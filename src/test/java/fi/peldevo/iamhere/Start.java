/*
 * Launches MainActivity for the tests and for a printable start scenario. launch installs the Play
 * services package when asked, sets whether the GPS provider is enabled, and builds the activity
 * through its full setup lifecycle. start prints the info text, the switch state and label, and
 * the labels of the share buttons.
 */
package fi.peldevo.iamhere;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start (see README): MainActivity on a device with Play services; prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static ActivityController<MainActivity> launch(boolean gps, boolean playServices) {
        Application application = RuntimeEnvironment.getApplication();
        if (playServices) {
            PackageInfo services = new PackageInfo();
            services.packageName = "com.google.android.gms";
            // Installing this package is what makes
            // GooglePlayServicesUtil.isGooglePlayServicesAvailable report SUCCESS.
            shadowOf(application.getPackageManager()).installPackage(services);
        }
        // This must come before setup, because the mode the activity starts in depends on the
        // provider's state at launch.
        shadowOf(application.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void start() {
        // The system property gps=off launches with GPS disabled (manual mode); any other value,
        // or none, leaves GPS enabled.
        MainActivity activity = launch(!"off".equals(System.getProperty("gps")), true).get();
        Switch locationSwitch = activity.findViewById(R.id.locationSwitch);
        System.out.println(activity.<TextView>findViewById(R.id.infoTextView).getText() + "\n["
                + (locationSwitch.isChecked() ? "x] " : " ] ") + locationSwitch.getText());
        for (int id : new int[] {R.id.smsButton, R.id.emailButton, R.id.whatsAppButton}) {
            System.out.print("[" + activity.<TextView>findViewById(id).getText() + "] ");
        }
    }
}
