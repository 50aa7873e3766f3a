// Stand-in for the AndroidX file provider's Uri mapping (outside code, not served as a jar here).
// Only maps files to content Uris; it is not a ContentProvider and serves no file data.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileProvider {

    /** The Uri mapping for the provider with this authority. */
    public static b_2 a(Context context, String authority) {
        if (authority == null || authority.isEmpty()) {
            throw new IllegalArgumentException("authority must be non-empty");
        }
        return new b_2(authority);
    }

    /** Maps a file to content://<authority>/<canonical file path>, each path segment Uri-encoded. */
    public static class b_2 {

        private final String authority;

        b_2(String authority) {
            this.authority = authority;
        }

        public Uri a(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
            }
            Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority);
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    builder.appendPath(segment);
                }
            }
            return builder.build();
        }
    }
}
