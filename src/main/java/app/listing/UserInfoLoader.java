/*
 * Fills the user info screen from owner.user: a name line, the first non-empty email among the
 * Facebook, Google and Twitter keys, the InsertDate reformatted as a registration date, and a
 * status label. It then hides the loading spinner. Each value comes from s52.c on owner.user and
 * is shown after a resource label and a space.
 */
package app.listing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.g.b.a.j.a.s52;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.veltenia.barcode.R;
import net.veltenia.barcode.UserInfoActivity;

public class UserInfoLoader implements Runnable {
    public final UserInfoActivity.UserFetchTask owner;

    public UserInfoLoader(UserInfoActivity.UserFetchTask owner) {
        this.owner = owner;
    }
            
    @Override
    public void run() {
        try {
            TextView name = (TextView) owner.userInfoActivity.findViewById(R.id.user_name);
            name.setText(owner.userInfoActivity.getResources().getString(R.string.tennguoidung) + " " + s52.c(owner.user, "UserName"));

            String email = s52.c(owner.user, "EmailFacebook");
            // Only an empty string moves on to the next source. A null does not equal "", so it is
            // kept, and the concatenation shows it as "null".
            if("".equals(email)) {
              email = s52.c(owner.user, "EmailGoogle");
            }
            if("".equals(email)) {
              email = s52.c(owner.user, "EmailTwitter");
            }
            TextView email_ = (TextView) owner.userInfoActivity.findViewById(R.id.email);
            email_.setText(owner.userInfoActivity.getResources().getString(R.string.emainguoidung) + " " + email); 

            //register date
            String registerDate = "";
            String registerDate_raw = s52.c(owner.user, "InsertDate");
            // If InsertDate does not parse as yyyyMMddHHmmss, _date stays null and no date is
            // shown.
            Date _date = null;
            try {
              _date = new SimpleDateFormat("yyyyMMddHHmmss").parse(registerDate_raw);
            }catch (Exception e) {
              String stackTrace = e.getMessage();
            }            
            // The time part is dropped; only year, month and day are shown, joined by slashes.
            if (_date != null) registerDate = new SimpleDateFormat("yyyy/MM/dd").format(_date);
            
            TextView registerDate_ = (TextView) owner.userInfoActivity.findViewById(R.id.register_date);
            registerDate_.setText(owner.userInfoActivity.getResources().getString(R.string.registerdate) + " " + registerDate);

            String account_status = s52.c(owner.user, "status");
            // A missing status ("") counts as normal, like "0". "1" and "2" get their own labels,
            // and any other value leaves the text view as it was.
            if("0".equals(account_status) || "".equals(account_status)) {
               TextView account_status_ = (TextView) owner.userInfoActivity.findViewById(R.id.account_status);
               account_status_.setText(owner.userInfoActivity.getResources().getString(R.string.binhthuong));
            }

            if("1".equals(account_status)) {
               TextView account_status_ = (TextView) owner.userInfoActivity.findViewById(R.id.account_status);
               account_status_.setText(owner.userInfoActivity.getResources().getString(R.string.canhbao));
            }

            if("2".equals(account_status)) {
               TextView account_status_ = (TextView) owner.userInfoActivity.findViewById(R.id.account_status);
               account_status_.setText(owner.userInfoActivity.getResources().getString(R.string.khoa));
            }

            // The spinner is hidden only when every step above succeeded; an exception jumps to
            // the empty catch and leaves it visible.
            ProgressBar progress_getinfo = (ProgressBar) owner.userInfoActivity.findViewById(R.id.progress_getinfo);
            progress_getinfo.setVisibility(View.INVISIBLE);  
          }
          catch (Exception ex) {                                              
          }
      }
}
