/*
 * Gives c.h.a.a_2 a readable name. The constructor passes all seven arguments straight to super,
 * and show() calls the inherited a().
 */
package toast;

import android.content.Context;

/**
 * The app's custom toast: the same toast as the outside c.h.a.a_2, shown with show().
 */
public class CustomToast extends c.h.a.a_2 {

    public CustomToast(Context context, String text, int durationMs, String style, int type, int iconResId, String colorHex) {
        super(context, text, durationMs, style, type, iconResId, colorHex);
    }

    public void show() {
        a();
    }
}
