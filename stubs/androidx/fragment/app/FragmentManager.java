// Stand-in for the AndroidX fragment manager (outside code, not served as a jar here).
// Wraps the activity's platform android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {

    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    /** Finds the fragment with the given view id (e.g. one declared by a layout <fragment> tag), or null. */
    public Fragment a(int id) {
        // Gives platform fragments; the AndroidX manager holds only support fragments.
        return platform.findFragmentById(id);
    }
}
