/*
 * A DialogFragment that shows one message with an OK button. newInstance sets the finishActivity
 * flag, and onDismiss reads it however the dialog closes, OK included.
 */
package util.permission.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import net.veltenia.barcode.R;

/**
 * Tells the user that the location permission is missing. Dismissing it finishes the activity
 * when finishActivity is set.
 */
public class PermissionDeniedDialog extends DialogFragment {

    public boolean finishActivity;

    /**
     * The flag is a plain field, not saved in the arguments bundle, so a fragment the system
     * recreates after a configuration change comes back with finishActivity false.
     */
    public static PermissionDeniedDialog newInstance(boolean finishActivity) {
        PermissionDeniedDialog dialog = new PermissionDeniedDialog();
        dialog.finishActivity = finishActivity;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so it only dismisses, and that still goes through
        // onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.location_permission_denied)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity is finished before super.onDismiss runs, and getActivity() must still be
        // attached here.
        if (finishActivity) {
            getActivity().finish();
        }
        super.onDismiss(dialog);
    }
}
