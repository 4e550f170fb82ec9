/*
 * Shows the static how-to-use screen from its layout resource, with no logic or state of its own.
 */
package fi.peldevo.iamhere;

import android.app.Activity;
import android.os.Bundle;

public class HowToUseActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_howtouse);
   }
   
}
