// Stand-in for the Twitter kit API client (outside code, not served): hands out the services of one session.
package c.o.a.a.a;

import com.twitter.sdk.android.core.services.AccountService;

public class l {
    private final x session;

    l(x session) {
        this.session = session;
    }

    public <S> S a(Class<S> service) {
        // Only AccountService is served, while the Twitter kit builds any service interface.
        if (service == AccountService.class) {
            return service.cast(new AccountService(session));
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }
}
