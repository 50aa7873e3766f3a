/*
 * Covers smaller pieces. StoreTask copies a URL's content into the app's files, and CipherBase
 * handles blocks and cloning. MainActivity copies to the clipboard and launches the camera or
 * gallery after permission results, and MainActivityListToken supplies a Gson list type. The
 * cipher test reads CipherImpl's output back through a plain AES/ECB decryption with the same key
 * to see which bytes were enciphered.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.crypto.CipherBase;
import app.task.StoreTask;

import com.google.gson.Gson;

import crypto.engine.CipherImpl;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    /**
     * The smallest CipherBase subclass, with the name "t", an empty init and an empty finish, so
     * the cipher test measures only CipherBase's own update, clone and blockSize.
     */
    static class Transform extends CipherBase {
        Transform(CipherImpl cipher) {
            super("t", cipher);
        }

        @Override
        public void init(Map params) {
        }

        @Override
        public byte[] finish() {
            return new byte[0];
        }
    }

    @Test
    public void storeTaskStoresTheUrlContentInTheAppFiles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File source = File.createTempFile("page", ".txt");
        Files.write(source.toPath(), "hello".getBytes());
        // The URL is a file URI, and the stored copy takes the source file's name in
        // getFilesDir().
        new StoreTask(activity, source.toURI().toString()).execute();
        File stored = new File(activity.getFilesDir(), source.getName());
        // The copy arrives after execute returns, so the test waits for the file.
        Wait.until(stored::exists);
        assertEquals("hello", new String(Files.readAllBytes(stored.toPath())));
    }

    /**
     * NoPadding requires a whole number of 16-byte blocks. ECB deciphers each block on its own, so
     * the plaintext can be checked with no IV.
     */
    private static byte[] decipher(byte[] key, byte[] enciphered) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return aes.doFinal(enciphered);
    }

    @Test
    public void cipherBaseEnciphersThroughItsCipherAndClonesIt() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        byte[] text = "-a text of more than thirty-two bytes".getBytes();
        // A 16-byte key with a block size of 16. The wrapper's blockSize is taken from the cipher,
        // and is 0 with no cipher.
        CipherImpl cipher = new CipherImpl(key, 16);
        Transform transform = new Transform(cipher);
        assertEquals(16, transform.blockSize);
        // Passes 20 bytes from offset 1: one full block (text bytes 1 to 16) reaches the cipher,
        // and the remaining 4 (bytes 17 to 20) wait in the buffer.
        transform.update(text, 1, 20);
        assertEquals(16, cipher.output().length);
        assertArrayEquals(Arrays.copyOfRange(text, 1, 17), decipher(key, cipher.output()));

        // The clone gets its own cipher, which carries the first block and the 4 waiting bytes.
        // Adding 12 more (bytes 21 to 32) makes 16 and emits a second block. The copy's output is
        // then bytes 1 to 32, while the original still holds only 16.
        Transform copy = (Transform) transform.clone();
        assertNotSame(cipher, copy.cipher);
        copy.update(text, 21, 12);
        assertEquals(16, cipher.output().length);
        assertArrayEquals(Arrays.copyOfRange(text, 1, 33), decipher(key, ((CipherImpl) copy.cipher).output()));

        // With no cipher, blockSize is 0 and clone keeps the null instead of failing.
        Transform bare = new Transform(null);
        assertEquals(0, bare.blockSize);
        assertNull(((Transform) bare.clone()).cipher);
    }

    @Test
    public void clipboardCameraAndGalleryFollowThePermissionResults() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The copied code must come back as the first item of the primary clip.
        activity.copyToClipboard("8934567890123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8934567890123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Permission request 1 with CAMERA granted starts the capture with request code 2 and an
        // EXTRA_OUTPUT content URI from the app's file provider.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, granted);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("net.veltenia.android.fileprovider", output.getAuthority());
        // Writing through that URI lands in a single JPEG_*.jpg file under the external Pictures
        // directory, so the URI points at the file created for the photo.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write("frame".getBytes());
        }
        File[] photos = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().startsWith("JPEG_") && photos[0].getName().endsWith(".jpg"));
        assertEquals("frame", new String(Files.readAllBytes(photos[0].toPath())));

        // For storage request 4, a grant starts ACTION_PICK with code 1 and a denial starts
        // nothing.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, granted);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void listTokenGivesGsonAnObjectList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token's type makes Gson build a list of objects: two elements from the JSON array,
        // with the string kept as "a".
        ArrayList<Object> list = new Gson().fromJson("[1, \"a\"]", new MainActivityListToken(activity).getType());
        assertEquals(2, list.size());
        assertEquals("a", list.get(1));
    }
}
