// Stand-in for an outside helper class (not served): the app's document store, whose server can't be had, is
// handed on to an in-memory MongoDB server (mongo-java-server, started in process on 127.0.0.1) through the
// served MongoDB driver, unless the system property store.uri names another server. It also holds the device
// checks, completed tasks, the Online flag, the notification alerts and a URL download that the app calls.
package c.g.b.a.j.a;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import c.k.d0;
import c.k.z0.b_2;

import com.mongodb.MongoClientSettings;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import g.a.c1.a_2;
import g.a.v0;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bson.BsonDocument;
import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.Document;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.DocumentCodec;
import org.bson.codecs.EncoderContext;
import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistries;
import org.bson.codecs.configuration.CodecRegistry;
import org.bson.conversions.Bson;

public class s52 {

    /** The marker-icon factory of the map; the map stand-in sets it. */
    public static c.g.b.a.j.j.d_2 a_5;

    private static MongoClient client;

    /** A database of the store: a(name) is its collection of documents. */
    public static class Database {
        private final MongoDatabase database;

        Database(MongoDatabase database) {
            this.database = database;
        }

        public b_2<v0> a(String name) {
            return new d0<>(database.getCollection(name, v0.class));
        }
    }

    private static synchronized MongoClient client() {
        if (client == null) {
            String uri = System.getProperty("store.uri");
            if (uri == null || uri.isEmpty()) {
                MongoServer server = new MongoServer(new MemoryBackend());
                server.bind("127.0.0.1", 0);
                uri = "mongodb://127.0.0.1:" + server.getLocalAddress().getPort();
            }
            CodecRegistry registry = CodecRegistries.fromRegistries(
                    CodecRegistries.fromProviders(new DocumentProvider()),
                    MongoClientSettings.getDefaultCodecRegistry());
            client = MongoClients.create(MongoClientSettings.builder()
                    .applyConnectionString(new com.mongodb.ConnectionString(uri))
                    .codecRegistry(registry).build());
        }
        return client;
    }

    /** The app's database. */
    public static Database c() {
        return new Database(client().getDatabase("barcode"));
    }

    /** The database of access tokens. */
    public static Database d() {
        return new Database(client().getDatabase("token"));
    }

    /** The user record of this UUID, or null. */
    public static v0 c(String uuid) {
        List<v0> users = ((d0<v0>) c().a("user")).a(a("UUID", (Object) uuid)).a(new ArrayList<>());
        return users.isEmpty() ? null : users.get(0);
    }

    public static a_2 a(a_2 filter) {
        return filter;
    }

    public static a_2 a(a_2... filters) {
        return wrap(Filters.and(filters));
    }

    public static a_2 b(a_2... filters) {
        return wrap(Filters.or(filters));
    }

    public static a_2 a(String key, Object value) {
        return wrap(Filters.eq(key, value));
    }

    public static a_2 b(String key, Object value) {
        return wrap(Filters.lt(key, value));
    }

    /** Sorts by the given fields, highest first. */
    public static a_2 a(String[] keys) {
        return wrap(Sorts.descending(keys));
    }

    private static a_2 wrap(Bson bson) {
        return new a_2() {
            @Override
            public <T> BsonDocument toBsonDocument(Class<T> documentClass, CodecRegistry registry) {
                return bson.toBsonDocument(documentClass, registry);
            }
        };
    }

    /** The field as text, or null when it is absent. */
    public static String c(v0 document, String key) {
        return document.c(key);
    }

    /** The field as a whole number; 0 when it is absent or not a number. */
    public static int b(v0 document, String key) {
        Object value = document.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field as a decimal number; 0 when it is absent or not a number. */
    public static double a(v0 document, String key) {
        Object value = document.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new unique record id. */
    public static String f() {
        return UUID.randomUUID().toString();
    }

    /** A new device UUID. */
    public static String h() {
        return UUID.randomUUID().toString();
    }

    /** A new referral code: eight letters and digits. */
    public static String g() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int n = 0; n < 8; n++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }

    /** Stores the app's Online flag ("1" while an activity is visible) where the notification service reads it. */
    public static void a(String online, Context context) {
        context.getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit().putString("Online", online).commit();
    }

    /** True on a rooted device: a su binary on the usual paths or a test-keys build. */
    public static boolean l() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : Arrays.asList("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True on an emulator, told by its build fields. */
    public static boolean m() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** A completed task with this result. */
    public static c.g.b.a.p.f_2 a(Object result) {
        return new c.g.b.a.p.f_2<>(result, null);
    }

    /** A completed task that failed with this exception. */
    public static c.g.b.a.p.f_2 a(Exception exception) {
        return new c.g.b.a.p.f_2<>(null, exception);
    }

    /** Wakes the screen for a few seconds after a notice is posted. */
    public static void a(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "barcode:notify")
                .acquire(3000);
    }

    /** Vibrates briefly to announce a notice. */
    public static void c(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
    }

    /** Downloads the URL and stores it in the app's files, named by the URL's last path segment. */
    public static void b(String url, Context context) throws java.io.IOException {
        String path = new URL(url).getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File target = new File(context.getFilesDir(), name.isEmpty() ? "index" : name);
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Reads and writes v0 documents with the driver's document codec. */
    private static class DocumentProvider implements CodecProvider {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Codec<T> get(Class<T> type, CodecRegistry registry) {
            if (type != v0.class) {
                return null;
            }
            DocumentCodec documents = new DocumentCodec(registry);
            return (Codec<T>) new Codec<v0>() {
                @Override
                public v0 decode(BsonReader reader, DecoderContext context) {
                    v0 document = new v0();
                    document.putAll(documents.decode(reader, context));
                    return document;
                }

                @Override
                public void encode(BsonWriter writer, v0 value, EncoderContext context) {
                    documents.encode(writer, value, context);
                }

                @Override
                public Class<v0> getEncoderClass() {
                    return v0.class;
                }
            };
        }
    }
}
