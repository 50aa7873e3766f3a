// Stand-in for the Twitter kit callback (outside code, not served): success with a result, or failure.
package c.o.a.a.a;

import com.twitter.sdk.android.core.TwitterException;

public abstract class b_2<T> {
    public abstract void a(m<T> result);

    public abstract void a(TwitterException exception);
}
