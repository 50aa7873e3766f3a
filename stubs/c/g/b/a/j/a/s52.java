// Stand-in for an outside static helper class (outside code, not served). Its store members run on the
// served MongoDB sync driver: the first use starts one in-memory MongoServer bound to 127.0.0.1 on a
// random port, unless the system property store.uri names another server's connection string.
// The other members: the Online flag, root / emulator checks, completed tasks, the notification
// badge and screen wake-up, and a download into app storage.
package c.g.b.a.j.a;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import c.k.d0;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.model.Filters;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bson.Document;

public final class s52 {

    /** The map's marker-icon factory; the map stand-in sets it. */
    public static c.g.b.a.j.j.d_2 a_5;

    /** System property: a connection string of the server to use instead of the in-memory one. */
    public static final String URI_PROPERTY = "store.uri";
    /** Database of the app's records (user, funimage, notifycation, setting, ...). */
    public static final String APP_DATABASE = "app";
    /** Database of the access tokens (collection token). */
    public static final String TOKEN_DATABASE = "token";

    private static final String REFERRAL_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/su",
        "/system/bin/failsafe/su", "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su",
        "/data/local/xbin/su", "/vendor/bin/su", "/system/app/Superuser.apk"
    };

    private static MongoServer server;
    private static MongoClient client;

    private s52() {
    }

    // ---- store ----

    private static synchronized MongoClient client() {
        if (client == null) {
            String uri = System.getProperty(URI_PROPERTY);
            if (uri == null || uri.trim().isEmpty()) {
                server = new MongoServer(new MemoryBackend());
                server.bind("127.0.0.1", 0);
                uri = "mongodb://127.0.0.1:" + server.getLocalAddress().getPort();
            }
            client = MongoClients.create(uri.trim());
        }
        return client;
    }

    /** The app database. */
    public static c.k.z0.a_2 c() {
        return new c.k.z0.a_2(client().getDatabase(APP_DATABASE));
    }

    /** The token database. */
    public static c.k.z0.a_2 d() {
        return new c.k.z0.a_2(client().getDatabase(TOKEN_DATABASE));
    }

    /** The field as text: null when absent or null, a string as is, any other value as its String.valueOf. */
    public static String c(Document document, String key) {
        Object value = document.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The field as an int: 0 when absent, null or not a number; a number is cut to int; text is parsed. */
    public static int b(Document document, String key) {
        Object value = document.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The field as a double: 0.0 when absent, null or not a number; text is parsed. */
    public static double a(Document document, String key) {
        Object value = document.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    /** The user record (collection user of the app database) whose UUID is uuid, or null when there is none. */
    public static Document c(String uuid) {
        d0<Document> users = (d0<Document>) c().a("user");
        List<Document> found = users.a(Filters.eq("UUID", uuid)).a(new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new unique id for a record key. */
    public static String f() {
        return UUID.randomUUID().toString();
    }

    /** A new device UUID. */
    public static String h() {
        return UUID.randomUUID().toString();
    }

    /** A new 8-character referral code that no user record holds yet as myReferralKey. */
    public static String g() {
        d0<Document> users = (d0<Document>) c().a("user");
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int n = 0; n < 8; n++) {
                code.append(REFERRAL_ALPHABET.charAt(RANDOM.nextInt(REFERRAL_ALPHABET.length())));
            }
            String key = code.toString();
            if (users.a(Filters.eq("myReferralKey", key)).a(new ArrayList<>()).isEmpty()) {
                return key;
            }
        }
    }

    // ---- app state and device ----

    /**
     * Stores the app's Online flag ("1" while an activity is visible, "0" otherwise) in the
     * preferences file AppUserData under the key Online, where PushNotifyService reads it.
     */
    public static void a(String flag, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(text(context, "AppUserData"), Context.MODE_PRIVATE);
        prefs.edit().putString(text(context, "Online"), flag).apply();
    }

    /** True on a rooted device: a build signed with test keys, or an su binary in a usual place. */
    public static boolean l() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True on an emulator, told by the build fields that emulator images carry. */
    public static boolean m() {
        String fingerprint = s(Build.FINGERPRINT);
        String model = s(Build.MODEL);
        String product = s(Build.PRODUCT);
        String hardware = s(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || s(Build.MANUFACTURER).contains("Genymotion")
                || (s(Build.BRAND).startsWith("generic") && s(Build.DEVICE).startsWith("generic"))
                || product.equals("google_sdk") || product.startsWith("sdk") || product.contains("emulator")
                || product.contains("simulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox");
    }

    // ---- completed tasks ----

    /** A task that completed with this result. */
    public static c.g.b.a.p.f_2<Object> a(Object result) {
        return new c.g.b.a.p.f_2<>(result, null);
    }

    /** A task that failed with this exception. */
    public static c.g.b.a.p.f_2<Object> a(Exception exception) {
        return new c.g.b.a.p.f_2<>(null, exception);
    }

    // ---- after posting notifications ----

    /**
     * Shows on the launcher icon how many of the app's notifications are showing now: sends the
     * launchers' badge broadcast (BADGE_COUNT_UPDATE) with that count. Returns the count, or -1 when
     * it cannot be known (before Android 6) or the app has no launcher activity.
     */
    public static int a(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return -1;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (manager == null || launch == null || launch.getComponent() == null) {
            return -1;
        }
        int count = manager.getActiveNotifications().length;
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        badge.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(badge);
        return count;
    }

    /**
     * Turns the screen on for a few seconds when it is off, so a notification just posted is seen.
     * Needs the WAKE_LOCK permission; without it nothing happens. Returns true when it woke the screen.
     */
    public static boolean c(Context context) {
        if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power == null || power.isInteractive()) {
            return false;
        }
        @SuppressWarnings("deprecation")
        int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
        PowerManager.WakeLock lock = power.newWakeLock(flags, "app:notify");
        lock.acquire(5000L);
        return true;
    }

    // ---- background download ----

    /**
     * Downloads what url points at and stores it in the app's private files folder, named after the
     * last part of the url's path ("download" when it has none); an earlier copy is replaced only
     * once the new one is complete. Returns the stored file.
     */
    public static File b(String url, Context context) throws IOException {
        URL source = new URL(url);
        String name = source.getPath() == null ? "" : source.getPath();
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.matches("\\.+")) {
            name = "download";
        }
        File dir = context.getFilesDir();
        File target = new File(dir, name);
        File part = new File(dir, name + ".part");

        URLConnection connection = source.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("could not store " + target);
        }
        return target;
    }

    // ---- helpers ----

    /** The app's string resource of that name, or the name itself (the app's key strings hold their own name). */
    private static String text(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    private static String s(String value) {
        return value == null ? "" : value;
    }
}
