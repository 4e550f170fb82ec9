/*
 * Places a marker on a map for the user's position and shares it as a maps link. The position
 * comes either from Play Services location updates or from a draggable manual marker. onCreate
 * checks Play Services, builds the map and location request, and seeds manual mode when the gps
 * provider is off. onStart and onStop connect and disconnect the location client, and once
 * connected it feeds onLocationChanged. The share buttons record sendType and open an
 * EditMessageDialogFragment, whose positive callback reads sendType to pick the SMS, email or
 * WhatsApp intent.
 */
package fi.peldevo.iamhere;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MainActivity extends Activity implements LocationListener,
 GooglePlayServicesClient.ConnectionCallbacks,
 GooglePlayServicesClient.OnConnectionFailedListener ,
 EditMessageDialogFragment.EditMessageDialogListener {

 private LocationClient mLocationClient;
 private LocationRequest mLocationRequest;
 private GoogleMap map;
 /**
  * Stays null until the manual marker in onCreate or the first location fix creates it; the share
  * handlers and the switch refuse to act while it is null.
  */
 private Marker locationMarker;
 /**
  * Set when the switch returns to GPS mode so that the next fix recenters the camera once, then
  * cleared there.
  */
 private boolean switchedToGPS = false;
 /**
  * Empty until a share button sets it to "SMS", "Email" or "WhatsApp"; onDialogPositiveClick
  * compares against these exact strings, so any other value sends nothing.
  */
 private String sendType = "";

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main);
  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

  // serviceAvailable shows its own error dialog on failure; map and mLocationClient then stay
  // null, which is why stopLocationClient checks for null and startLocationClient re-checks
  // availability.
  if (serviceAvailable()) { // Google Play Services are available
   initMap();
   initLocationListener();

   // With the gps provider off, start in manual mode: a draggable marker at fixed default
   // coordinates, zoom 2 for a wide view, and the switch checked.
   if (! GPSOn()) {
       locationMarker = map.addMarker(new MarkerOptions()
               .position(new LatLng(40.7141667,-74.0063889))
               .title("Manual location")
               .draggable(true)
               .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

       // Center camera
       map.moveCamera(CameraUpdateFactory.newLatLngZoom(
               new LatLng(40.7141667,-74.0063889), 2));

       Switch locSwitch = (Switch) findViewById(R.id.locationSwitch);
       // Checked means manual mode; onLocationChanged and locationSwitchPressed both read the
       // switch this way.
       locSwitch.setChecked(true); // Switch manual locationing based on GPS availability

       TextView infoTextView = (TextView) findViewById(R.id.infoTextView);
       infoTextView.setText("Location is disabled in the phone settings.\nUsing manual mode.\nYou can drag the marker to point your location.\nClick below buttons to share your location.");
   } else {
       TextView infoTextView = (TextView) findViewById(R.id.infoTextView);
       infoTextView.setText("Finding your location, please wait...");
   }

  }


        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The switch is enabled even when Play Services are unavailable.
        Switch locSwitch = (Switch) findViewById(R.id.locationSwitch);
        locSwitch.setEnabled(true);

 }

 /**
  * Re-runs the Play Services check on every call, so the error dialog can reappear; a successful
  * connect leads to onConnected.
  */
 public void startLocationClient() {
  if (serviceAvailable()) { // Google Play Services are available
      mLocationClient.connect();
  }
 }

 /**
  * Only reports whether the "gps" provider is enabled in settings, not whether a fix exists; other
  * providers are not considered.
  */
 public boolean GPSOn() {
  final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
  if ( manager.isProviderEnabled( "gps" ) ) {
    return true;
  } else {
    return false;
  }

 }

 @Override
 public void onStart() {
  super.onStart();
  // Connecting here and disconnecting in onStop limits updates to the visible lifetime; the client
  // connects even in manual mode, and onLocationChanged then leaves the marker alone.
  startLocationClient();
 }

 /**
  * Updates are removed only while connected, but disconnect is called either way; also used when
  * the switch selects manual mode.
  */
 public void stopLocationClient() {
  if (mLocationClient != null) {
      if (mLocationClient.isConnected()) {
          mLocationClient.removeLocationUpdates(this);
      }
      mLocationClient.disconnect();
  }
 }

 @Override
 public void onStop() {
  stopLocationClient();
  super.onStop();
 }

 @Override
 public void onConnected(Bundle dataBundle) {
  // Updates can only be requested after the connection completes, using the request built in
  // initLocationListener.
  mLocationClient.requestLocationUpdates(mLocationRequest, this);

 }

 @Override
 public void onDisconnected() {

 }

 /**
  * No resolution or retry is attempted, so after a failure no fix arrives and the marker is not
  * created from GPS.
  */
 @Override
 public void onConnectionFailed(ConnectionResult result) {

 }

 @Override
 public void onLocationChanged(Location location) {
  // The first fix creates a non-draggable marker and centers the camera at zoom 14; later fixes
  // reuse it.
  if (locationMarker == null) {
      locationMarker = map.addMarker(new MarkerOptions()
              .position(new LatLng(location.getLatitude(), location.getLongitude()))
              .title("Your location")
              .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

      // Center camera first time
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(
              new LatLng(location.getLatitude(), location.getLongitude()), 14));
  }

  Switch locSwitch = (Switch) findViewById(R.id.locationSwitch);
  // Unchecked means GPS mode; in manual mode fixes never move the marker the user dragged.
  if (! locSwitch.isChecked()) {
   locationMarker.setPosition(new LatLng(location.getLatitude(),
    location.getLongitude()));
   // The camera follows only once after switching back to GPS, so the user can pan freely between
   // fixes.
   if (switchedToGPS) { //Center to GPS location
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
      new LatLng(location.getLatitude(), location.getLongitude()),
      14));
    switchedToGPS = false;
   }
  }

  // Runs on every fix in either mode, replacing any manual-mode text.
  TextView infoTextView = (TextView) findViewById(R.id.infoTextView);
  infoTextView.setText("Location is found.\nClick below buttons to share your location.");

 }

 private void initLocationListener() {
  // setInterval takes milliseconds; setFastestInterval(1000) bounds delivery to at most one update
  // per second.
  mLocationRequest = LocationRequest.create();
  mLocationRequest.setInterval(5);

  mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  mLocationRequest.setFastestInterval(1000);

  // The activity serves as context and both connection callbacks; nothing connects until
  // startLocationClient.
  mLocationClient = new LocationClient(this, this, this);

 }

 /**
  * Any result other than SUCCESS shows the Play Services error dialog with request code 0 and
  * returns false.
  */
 private boolean serviceAvailable() {
  boolean serviceStatus = false;
  int resultServiceId = GooglePlayServicesUtil
    .isGooglePlayServicesAvailable(this);
  if (resultServiceId != ConnectionResult.SUCCESS) {
   GooglePlayServicesUtil.getErrorDialog(resultServiceId, this, 0)
     .show();
  } else {
   serviceStatus = true;
  }
  return serviceStatus;

 }

 private void initMap() {
  MapFragment mapFragment = (MapFragment) getFragmentManager()
    .findFragmentById(R.id.map);
  map = mapFragment.getMap();
  map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

  // Check marker drag events on manual mode
  map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

   @Override
   public void onMarkerDragStart(Marker marker) {
    // Drag started
   }

   @Override
   public void onMarkerDragEnd(Marker marker) {
    // Drag stopped

   }

   @Override
   public void onMarkerDrag(Marker marker) {
    // Marker is being dragged

   }
  });

 }

//Send by SMS

public void smsLocation(View view){
 if (locationMarker == null) {
     Toast.makeText(getApplicationContext(), "Location isn't available yet, please wait...", Toast.LENGTH_LONG).show();
 }
 else {
  // Recorded before the dialog opens so the positive callback knows the channel; a later share
  // button overwrites it.
  sendType = "SMS";
  String locationString = "I am here: http://maps.google.com/?q="
   + locationMarker.getPosition().latitude
   + ","
   + locationMarker.getPosition().longitude;
  // Show edit text message dialogue
  EditMessageDialogFragment eDialog = new EditMessageDialogFragment();
  eDialog.setMessage(locationString);
  eDialog.show(getFragmentManager(), "Send Message");

 }

}

//Send by email

public void emailLocation(View view){
 // Same flow as smsLocation; only sendType differs.
 if (locationMarker == null) {
     Toast.makeText(getApplicationContext(), "Location isn't available yet, please wait...", Toast.LENGTH_LONG).show();
 }
 else {
   sendType = "Email";
  String locationString = "I am here: http://maps.google.com/?q="
   + locationMarker.getPosition().latitude
   + ","
   + locationMarker.getPosition().longitude;
  // Show edit text message dialogue
  EditMessageDialogFragment eDialog = new EditMessageDialogFragment();
  eDialog.setMessage(locationString);
  eDialog.show(getFragmentManager(), "Send Message");

 }

}

public void whatsAppLocation(View view) {
    // Same flow as smsLocation, with sendType "WhatsApp".
    if (locationMarker == null) {
        Toast.makeText(getApplicationContext(), "Location isn't available yet, please wait...", Toast.LENGTH_LONG).show();
    }
    else {
        sendType = "WhatsApp";
        String locationString = "I am here: http://maps.google.com/?q="
                + locationMarker.getPosition().latitude
                + ","
                + locationMarker.getPosition().longitude;
        // Show edit text message dialogue
        EditMessageDialogFragment eDialog = new EditMessageDialogFragment();
        eDialog.setMessage(locationString);
        eDialog.show(getFragmentManager(), "Send Message");
    }
}

 //GPS/Manual Switch handling

 public void locationSwitchPressed(View view) {
  // The switch has already toggled by the time this runs, so isChecked gives the newly chosen
  // mode.
  Switch locSwitch = (Switch) findViewById(R.id.locationSwitch);

  if (locationMarker == null) {
      Toast.makeText(this, "Initializing, please wait...", Toast.LENGTH_SHORT).show();
      // With no marker yet, the toggle is undone so the switch keeps matching the actual mode.
      locSwitch.setChecked(!locSwitch.isChecked());
  }
  else {
      // Manual mode makes the marker draggable and stops updates; onStart reconnects later, but
      // checked mode keeps fixes from moving the marker.
      if (locSwitch.isChecked()) { // Manual mode selected
          locationMarker.setDraggable(true);
          stopLocationClient();
          TextView locationText = (TextView) findViewById(R.id.infoTextView);
          locationText.setText("Using manual mode.\nYou can drag the marker to point your location.\nClick below buttons to share your location.");
      } else if (!GPSOn()) {
          locSwitch.setChecked(true);
          Toast.makeText(this, "GPS is OFF!", Toast.LENGTH_SHORT).show();
      } else { // GPS mode selected
          if (locationMarker != null) {
              locationMarker.setDraggable(false);
          }
          // Reconnecting restarts updates, and switchedToGPS makes the next fix recenter the
          // camera.
          startLocationClient();
          TextView locationText = (TextView) findViewById(R.id.infoTextView);
          locationText.setText("Finding your location, please wait...");
          switchedToGPS = true;
      }
  }

 }


 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  // Inflate the menu; this adds items to the action bar if it is present.
  getMenuInflater().inflate(R.menu.main, menu);
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {

  boolean result = true;

  int id = item.getItemId();
  // Menu items without their own branch fall through to the superclass, whose result is returned.
  if (id == R.id.action_about) {
   Intent intent = new Intent(this, AboutActivity.class);
   startActivity(intent);
  } else if (id == R.id.action_howtouse) {
   Intent intent = new Intent(this, HowToUseActivity.class);
   startActivity(intent);
  } else {
   result =  super.onOptionsItemSelected(item);
  }

  return result;
 }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, String message) {
        // The message is the text edited in the dialog; SMS uses ACTION_VIEW with the SMS/MMS type
        // and an sms_body extra, and a toast replaces the crash when nothing handles it.
        if (sendType.equals("SMS")) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", message);
            sendIntent.setType("vnd.android-dir/mms-sms");
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, "No SMS client installed.", Toast.LENGTH_LONG).show();
            }
        }
        else if (sendType.equals("Email")) {
            // Email intent
            Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            // setType clears the mailto data set in the constructor, so the chooser matches apps
            // by the message/rfc822 type.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "I am here");
            email.putExtra(Intent.EXTRA_TEXT, message);
            try {
                startActivity(Intent.createChooser(email, "Choose an email client from..."));

            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, "No email client installed.", Toast.LENGTH_LONG).show();
            }
        }
        else if (sendType.equals("WhatsApp")) {
            // getPackageInfo throws NameNotFoundException when the package is absent, skipping
            // straight to the toast before any intent starts.
            PackageManager pm = this.getPackageManager();
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                //Check if package exists or not. If not then code
                //in catch block will be called
                intent.setPackage("com.whatsapp");

                intent.putExtra(Intent.EXTRA_TEXT, message);
                // Because the intent is restricted to one package, the chooser lists only that
                // app's share targets.
                startActivity(Intent.createChooser(intent, "Share with"));

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }        }
    }

 @Override
 public void onDialogNegativeClick(DialogFragment dialog) {
     // User clicked cancel, do nothing.
 }

}
