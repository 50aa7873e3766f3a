/*
 * Copies five user fields into the AppUserData preferences, in order: IsShowAd under the
 * IsShowAdOneUser key, then CurrentPlayGameDate, Clicks, ErrorAuthCount and AiteReferral. Fields
 * read with s52.c are stored as returned, and those read with s52.b are converted with
 * String.valueOf. Each value is saved as a string under a key taken from string resources.
 */
package app.listing;

import c.g.b.a.j.a.s52;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

public class ReferralSaver implements Runnable {

    public final MainActivity.LoadUserTask holder;

    public ReferralSaver(MainActivity.LoadUserTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // If any step throws, the later fields are not written and keep their earlier stored
        // values; the exception is dropped.
        try {
            // IsShowAd
            String isShowAdOne = s52.c(holder.user, "IsShowAd");
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.IsShowAdOneUser), isShowAdOne);

            // CurrentPlayGameDate
            String currentPlayGameDate = s52.c(holder.user, "CurrentPlayGameDate");
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.CurrentPlayGameDate), currentPlayGameDate);

            // Clicks
            String clicks = String.valueOf(s52.b(holder.user, "Clicks"));
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.Clicks), clicks);

            // ErrorAuthCount
            String errorAuthCount = String.valueOf(s52.b(holder.user, "ErrorAuthCount"));
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.ErrorAuthCount), errorAuthCount);

            // AiteReferral
            String aiteReferral = s52.c(holder.user, "AiteReferral");
            // Unlike the first two fields, a null here is saved as the text "null" by
            // String.valueOf.
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.AiteReferral), String.valueOf(aiteReferral));

        } catch (Exception ignored) {
        }
    }
}
