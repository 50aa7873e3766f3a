/*
 * Saves the first loaded user's IsClick value into the AppUserData preferences. Then, when that
 * value is not "1" and the activity's red button list is not empty, it overwrites the saved value
 * with "1" and passes "1" to updateIsClick.
 */
package app.listing;

import c.g.b.a.j.a.s52;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

public class ClickSaver implements Runnable {

    public final MainActivity.LoadUserAndRedButtonTask holder;

    public ClickSaver(MainActivity.LoadUserAndRedButtonTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {

            // Save the click flag
            String isClick = s52.c(holder.users.get(0), "IsClick");
            // String.valueOf turns a null IsClick into the text "null" before it is saved.
            holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                    holder.activity.getResources().getString(R.string.IsClick), String.valueOf(s52.c(holder.users.get(0), "IsClick")));

            // Calling equals on the literal also handles a null isClick.
            if (!"1".equals(isClick)) {
                if (holder.activity.redButtonList.size() > 0) {
                    holder.activity.saveStringPref(holder.activity.getResources().getString(R.string.AppUserData),
                            holder.activity.getResources().getString(R.string.IsClick), "1");
                    holder.activity.updateIsClick("1");
                }
            }
        } catch (Exception ignored) {
        }
    }
}
