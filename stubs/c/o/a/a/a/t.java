// Stand-in for the Twitter kit config (outside code, not served): context, logger, auth config and debug flag.
// The executor and the last argument have no counterpart here (nothing runs in the background).
package c.o.a.a.a;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class t {
    final Context context;
    final c_2 logger;
    public final r authConfig;
    final boolean debug;

    public t(Context context, c_2 logger, r authConfig, ExecutorService executor, Boolean debug, Object unused) {
        this.context = context;
        this.logger = logger;
        this.authConfig = authConfig;
        this.debug = Boolean.TRUE.equals(debug);
    }
}
