/*
 * Plain holder with public fields and no behavior. Because bitmap is transient, both Java
 * serialization and Gson leave it out, so a record read back from the JSON list has a null bitmap.
 */
package app.model;

import android.graphics.Bitmap;

/**
 * One notification of PushNotifyService. The list kept as JSON in default preferences under
 * NotifySeqList holds aiteId, seq and shurui; title and bitmap are only filled by buildNotice,
 * and the bitmap is transient so Gson skips it.
 */
public class NotifyRecord {

    public String title;

    public transient Bitmap bitmap;

    public String aiteId;

    // Notification id, as decimal text
    public String seq;

    // NotifyShurui kind, "1" to "5"
    public String shurui;
}
