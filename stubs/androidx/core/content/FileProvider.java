// Stand-in for the AndroidX file provider (outside code, not served as a jar here): the ContentProvider
// that the manifest declares. It maps a file under one of the paths named in the provider's
// android.support.FILE_PROVIDER_PATHS meta-data to content://<authority>/<path name>/<relative path>,
// refuses other files and undeclared authorities, and opens a mapped file for the app that gets the Uri.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class FileProvider extends ContentProvider {

    private static final String PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** The content Uri of a file under one of the paths that the provider with this authority declares. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    /** The Uri mapping of the provider that the manifest declares with this authority. */
    private static SimplePathStrategy getPathStrategy(Context context, String authority) {
        // Reads the meta-data anew on each call; AndroidX caches each authority's mapping in a
        // static map.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("No file provider declared for authority " + authority);
        }
        SimplePathStrategy mapping = new SimplePathStrategy(authority);
        try (XmlResourceParser paths = info.loadXmlMetaData(context.getPackageManager(), PATHS)) {
            if (paths == null) {
                throw new IllegalArgumentException("Missing " + PATHS + " meta-data");
            }
            for (int type = paths.next(); type != XmlResourceParser.END_DOCUMENT; type = paths.next()) {
                if (type != XmlResourceParser.START_TAG || "paths".equals(paths.getName())) {
                    continue;
                }
                // The app declares external-files-path entries only.
                if ("external-files-path".equals(paths.getName())) {
                    File base = context.getExternalFilesDir(null);
                    String path = paths.getAttributeValue(null, "path");
                    mapping.roots.put(paths.getAttributeValue(null, "name"),
                            (path == null ? base : new File(base, path)).getCanonicalFile());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to read " + PATHS, e);
        }
        return mapping;
    }

    /** Maps files under the declared paths to content Uris and back. */
    static class SimplePathStrategy {

        private final String authority;
        final Map<String, File> roots = new LinkedHashMap<>();

        SimplePathStrategy(String authority) {
            this.authority = authority;
        }

        Uri getUriForFile(File file) {
            String path = canonical(file).getPath();
            // The first matching root in declaration order wins; AndroidX takes the most specific
            // one, so overlapping roots can map differently.
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if (path.startsWith(rootPath + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                            .appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/")).build();
                }
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }

        File file(Uri uri) {
            File root = uri.getPathSegments().isEmpty() ? null : roots.get(uri.getPathSegments().get(0));
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            String rest = uri.getPath().substring(uri.getPathSegments().get(0).length() + 1);
            File file = canonical(new File(root, rest));
            if (!file.getPath().startsWith(root.getPath() + "/")) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        }

        private static File canonical(File file) {
            try {
                return file.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // No attachInfo check here: AndroidX throws SecurityException when the provider is
        // exported or does not grant Uri permissions.
        return true;
    }

    private File file(Uri uri) {
        return getPathStrategy(getContext(), uri.getAuthority()).file(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** The display name and size of the mapped file. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        // The projection is ignored and both columns always come back; AndroidX returns only the
        // requested ones of these two.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = file(uri).getName();
        String type = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
