// Stand-in for the image-loading library's request builder (outside code, not served): wraps a
// Picasso 2.5.2 RequestCreator. Field d = true asks for the image to appear without the fade-in
// (Picasso's noFade()); a(int) sets the placeholder; a(ImageView, callback) starts the load.
package c.m.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class v {

    /** When true, the loaded image replaces the placeholder at once instead of fading in. */
    public boolean d;

    private final RequestCreator creator;

    v(RequestCreator creator) {
        this.creator = creator;
    }

    /** Shows this drawable resource in the target until the image arrives. */
    public v a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    /** Loads the image into target (main thread only); callback may be null. */
    public void a(ImageView target, Callback callback) {
        if (d) {
            creator.noFade();
        }
        creator.into(target, callback);
    }
}
