/*
 * Shows the loaded user's coin count with the Coin label and hides the progress bar. It then
 * copies the user's IsShowAd, CurrentPlayGameDate, Clicks, ErrorAuthCount and AiteReferral values
 * into the AppUserData preferences. Between those writes it keeps a daily marker: when the stored
 * ReadNewsCurrentDate differs from today, it records today and empties ReadNewsIdList.
 */
package app.listing;

import android.annotation.SuppressLint;
import android.view.View;

import c.g.b.a.j.a.s52;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

public class UserDataSaver implements Runnable {

    public final MainActivity.LoadUserProgressTask holder;

    public UserDataSaver(MainActivity.LoadUserProgressTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Any exception ends the remaining steps silently, so later preferences keep their earlier
        // values.
        try {
            // Coins
            String coins = String.valueOf(s52.b(holder.user, "Coin")) +
                    " " + holder.activity.getResources().getString(R.string.Coin);
            // The text is the s52.b value, a space, then the Coin string, so a value of 120 gives
            // "120 " plus that label.
            holder.textView.setText(coins);
            // The progress bar is hidden only after setText succeeds; an earlier exception leaves
            // it visible.
            holder.progressBar.setVisibility(View.INVISIBLE);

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

            // ReadNewsCurrentDate
            String readNewsCurDate = holder.activity.getStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.ReadNewsCurrentDate), "");
            // Today as eight digits, year then month then day, in the device's default time zone.
            @SuppressLint("SimpleDateFormat") String currentDateString = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
            // The "" default never matches, so a missing stored date also triggers the reset; on a
            // later call the same day nothing changes.
            if (!currentDateString.equals(readNewsCurDate)) {
                holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                        holder.activity.getResources().getString(R.string.ReadNewsCurrentDate), currentDateString);
                holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                        holder.activity.getResources().getString(R.string.ReadNewsIdList), "");
            }

            // AiteReferral
            String aiteReferral = s52.c(holder.user, "AiteReferral");
            // A null referral is saved as the text "null" by String.valueOf.
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.AiteReferral), String.valueOf(aiteReferral));

        } catch (Exception ignored) {
        }
    }
}
