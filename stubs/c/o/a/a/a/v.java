// Stand-in for the Twitter kit core (outside code, not served): the session manager (field a) and the API
// client for the active session (c()). One core per application; f() fails before p.a(config).
package c.o.a.a.a;

import android.app.ActivityThread;
import android.app.Application;

public class v {
    private static v instance;

    public final f_2<x> a = new f_2<>();
    public final t config;
    private final Application application;

    private v(t config, Application application) {
        this.config = config;
        this.application = application;
    }

    static synchronized void init(t config) {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new v(config, current);
            if (config.debug && config.logger != null) {
                config.logger.debug("initialized for consumer key " + config.authConfig.consumerKey);
            }
        }
    }

    public static synchronized v f() {
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            throw new IllegalStateException("Must initialize Twitter before using f()");
        }
        return instance;
    }

    /** The API client for the active session. */
    public l c() {
        return new l(a.a());
    }
}
