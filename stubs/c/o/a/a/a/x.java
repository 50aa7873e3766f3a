// Stand-in for the Twitter kit user session (outside code, not served): the token of a signed-in user and the
// user's profile, both as handed in with the authorization result (see c.o.a.a.a.y.j).
package c.o.a.a.a;

import c.o.a.a.a.a0.q;

public class x extends n {
    public final String userName;
    public final String token;
    public final String secret;
    public final q user;

    public x(long id, String userName, String token, String secret, q user) {
        super(id);
        this.userName = userName;
        this.token = token;
        this.secret = secret;
        this.user = user;
    }
}
