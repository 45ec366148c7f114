/*
 * Stand-in for the old support library's android.support.v4.app.FragmentActivity, a type Glide 3's
 * with(...) overloads name. The app's activities are androidx ones: nothing makes an instance of
 * this; it is here so the overloads resolve.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
