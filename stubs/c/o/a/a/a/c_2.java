// Stand-in for the Twitter kit logger (outside code, not served): logs messages at or above its level.
package c.o.a.a.a;

import android.util.Log;

public class c_2 {
    private final int level;

    public c_2(int level) {
        this.level = level;
    }

    void debug(String message) {
        if (level <= Log.DEBUG) {
            Log.d("Twitter", message);
        }
    }
}
