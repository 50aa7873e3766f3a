// Stand-in for the custom-toast library (outside code, not served): a real android.widget.Toast whose
// text is the given message. With style "CUSTOM" the toast shows the icon and text on a background of
// the given colour, whose corners are rounded by 4 dp per step of the int type (0 or less: square);
// any other style gives a plain text toast.
package c.h.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class a_2 {

    private static final int SHORT_MS = 2000;
    private static final int LONG_MS = 3500;
    private static final int DEFAULT_COLOR = 0xFF323232;

    private final Context context;
    private final CharSequence text;
    private final int durationMs;
    private final String style;
    private final int cornerType;
    private final int iconResId;
    private final String colorHex;

    public a_2(Context context, CharSequence text, int durationMs, String style, int cornerType,
            int iconResId, String colorHex) {
        this.context = context;
        this.text = text;
        this.durationMs = durationMs;
        this.style = style;
        this.cornerType = cornerType;
        this.iconResId = iconResId;
        this.colorHex = colorHex;
    }

    /**
     * Shows the toast. Durations up to 2000 ms use Toast.LENGTH_SHORT, longer ones LENGTH_LONG (the
     * platform cannot show a toast longer than that); a toast asked for less than its length is
     * cancelled after durationMs. Returns the toast shown.
     */
    public Toast a() {
        int length = durationMs > SHORT_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, length);
        if ("CUSTOM".equals(style)) {
            toast.setView(buildView());
        }
        toast.show();
        int platformMs = length == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS;
        if (durationMs > 0 && durationMs < platformMs) {
            new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMs);
        }
        return toast;
    }

    private LinearLayout buildView() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        GradientDrawable background = new GradientDrawable();
        background.setColor(parseColor(colorHex));
        if (cornerType > 0) {
            background.setCornerRadius(4 * cornerType * density);
        }
        layout.setBackground(background);

        if (iconResId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconResId);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(pad);
            layout.addView(icon, params);
        }

        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        layout.addView(message);
        return layout;
    }

    private static int parseColor(String hex) {
        if (hex == null) {
            return DEFAULT_COLOR;
        }
        try {
            return Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }
}
