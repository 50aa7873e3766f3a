// Stand-in for the Twitter kit auth config (outside code, not served): the app's consumer key and secret.
package c.o.a.a.a;

public class r {
    public final String consumerKey;
    public final String consumerSecret;

    public r(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
