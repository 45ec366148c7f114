/*
 * Stand-in for the old support library's android.support.v4.app.Fragment, a type Glide 3's
 * with(...) overloads name. The app's fragments are androidx ones: nothing makes an instance of
 * this; it is here so the overloads resolve.
 */
package android.support.v4.app;

public class Fragment {
}
