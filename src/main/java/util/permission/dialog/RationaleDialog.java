/*
 * A DialogFragment that shows the location rationale. newInstance stores the request code and the
 * finishActivity flag. OK's listener clears the flag and requests the permission, then onDismiss
 * finishes the activity only if the flag is still set, which is the case when the user leaves by
 * back or an outside touch.
 */
package util.permission.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import net.veltenia.barcode.R;

/**
 * Explains why the location permission is needed. OK asks for ACCESS_FINE_LOCATION with the
 * given request code; closing it any other way finishes the activity when finishActivity is set.
 */
public class RationaleDialog extends DialogFragment {

    public int requestCode;

    public boolean finishActivity;

    /**
     * Both values are plain fields, not arguments, so a fragment the system recreates comes back
     * with requestCode 0 and finishActivity false.
     */
    public static RationaleDialog newInstance(int requestCode, boolean finishActivity) {
        RationaleDialog dialog = new RationaleDialog();
        dialog.requestCode = requestCode;
        dialog.finishActivity = finishActivity;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.permission_rationale_location)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer comes to the activity's onRequestPermissionsResult, so the
                        // activity stays open.
                        finishActivity = false;
                        // requestCode comes back unchanged in the activity's
                        // onRequestPermissionsResult, which lets the activity match the answer to
                        // this request.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // OK's listener runs before the dialog is dismissed, so only OK reaches this point with
        // the flag already cleared.
        if (finishActivity) {
            getActivity().finish();
        }
        super.onDismiss(dialog);
    }
}
