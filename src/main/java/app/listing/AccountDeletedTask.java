/*
 * Runs after a user-data deletion task finishes. It closes that task's progress dialog, shows a
 * custom toast with the account-deleted string, and logs the user out about one second later.
 */
package app.listing;

import java.util.Timer;
import java.util.TimerTask;

import net.veltenia.barcode.MainShori;
import net.veltenia.barcode.R;

import toast.CustomToast;

public class AccountDeletedTask implements Runnable {
    public final MainShori.DeleteUserDataTask owner;

    public AccountDeletedTask(MainShori.DeleteUserDataTask owner) {
        this.owner = owner;
    }
            
    @Override
    public void run() {
        try {
             
            owner.mainShori.progressDialog.dismiss();
            CustomToast myAlert = new CustomToast(owner.mainShori, owner.mainShori.getResources().getString(R.string.deleteaccountseikou), 1000, "CUSTOM", 3, R.drawable.info532white, "#FE2EF7");
            myAlert.show();

            // Logout is put off by 1000 ms and runs on the Timer's own thread, rather than
            // straight after show() on this one.
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            owner.mainShori.logout();                             
                            mTimer.cancel();
                        }}, 1000);
                                          
          }
          catch (Exception ex) {
            // On any failure the dialog is still closed, but no logout is scheduled.
            owner.mainShori.progressDialog.dismiss();
          }
      }
}
