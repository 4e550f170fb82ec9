/*
 * Inflates the about layout when the screen is created; the screen keeps no state and handles no
 * input.
 */
package fi.peldevo.iamhere;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static about screen showing the about layout, opened from the options menu.
 */
public class AboutActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_about);
   }

}
