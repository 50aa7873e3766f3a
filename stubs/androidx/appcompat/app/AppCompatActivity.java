// Stand-in for the AndroidX app-compat activity base class (outside code, not served as a jar here).
// It is a plain android.app.Activity, so Robolectric's ActivityController drives its lifecycle.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    /** Manager over this activity's platform fragments (layout <fragment> tags and shown dialogs). */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            // Wraps the platform manager; in AndroidX the support manager keeps its own fragments,
            // apart from platform ones.
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /** Runs after onResume, once per resume, like the library's activity does. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    /** Called when the fragments are resumed; finishes any fragment transactions still pending. */
    protected void onResumeFragments() {
        getFragmentManager().executePendingTransactions();
    }
}
