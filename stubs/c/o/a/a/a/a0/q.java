// Stand-in for the Twitter kit user model (outside code, not served): id, name, e-mail and profile image URL.
package c.o.a.a.a.a0;

public class q {
    private final long id;
    public final String name;
    public final String email;
    public final String profileImageUrl;

    public q(long id, String name, String email, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.profileImageUrl = profileImageUrl;
    }

    public long a() {
        return id;
    }
}
