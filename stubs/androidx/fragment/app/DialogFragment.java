// Stand-in for the AndroidX dialog fragment (outside code, not served as a jar here).
// Built on the platform android.app.DialogFragment, so onCreateDialog, arguments, getActivity and
// dismiss behave as on the platform.
package androidx.fragment.app;

/**
 * A platform fragment here; the AndroidX DialogFragment is a support fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    /** Adds this dialog to the manager's activity under the tag and shows it (the commit runs on the main looper). */
    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}
