// Stand-in for the image-loading library's entry point (outside code, not served): r.a(context)
// hands out a loader backed by Picasso 2.5.2 (Picasso.with(context)); r.a(path) starts a request.
package c.m.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class r {

    private final Picasso picasso;

    private r(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader for this context; all loaders share Picasso's process-wide instance. */
    public static r a(Context context) {
        return new r(Picasso.with(context));
    }

    /**
     * A request for the image at path (a URL, file path or content URI). As in Picasso, a null path
     * only shows the placeholder and an empty or blank one throws IllegalArgumentException.
     */
    public v a(String path) {
        return new v(picasso.load(path));
    }
}
