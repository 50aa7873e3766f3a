/*
 * Checks for pending notice documents addressed to the user whose UUID is stored in the
 * AppUserData preferences, and posts system notifications for them. onStartCommand starts a
 * FetchNotifyTask; unless the stored Online value is "1", its worker thread runs four queries, one
 * per NotifyShurui value, and fills the shared list and count fields. It then calls
 * postNotifications, which turns the newest document of each non-empty list into a NotifyRecord
 * through buildNotice and passes it to showNotification. When every count is zero and the profile
 * values are stored, a general notice is posted instead. showNotification keeps a JSON list of
 * NotifyRecord so that a repeat notice for the same aiteId and kind reuses its notification id,
 * while a new pair takes the next number from a stored counter.
 */
package net.veltenia.barcode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.model.NotifyRecord;
import app.sorting.NotifyRecordComparator;

import c.g.b.a.j.a.s52;
import c.k.d0;
import c.k.w;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;
import org.bson.Document;
import org.bson.conversions.Bson;

public class PushNotifyService extends Service {

    /**
     * Assigned to the service in onCreate and again in onStartCommand. The task, postNotifications
     * and showNotification all reach resources and preferences through it, so it must be set
     * before the task runs.
     */
    public Context context;

    /**
     * One result list per NotifyShurui value: 1 messages, 2 matching, 3 suki, 4 miru. Each list is
     * ordered newest UpdateDate first, and postNotifications reads only element 0.
     */
    public List<Document> messageList;
    public List<Document> matchingList;
    public List<Document> sukiList;
    public List<Document> miruList;
    /**
     * Written on the task's worker thread and read by postNotifications to decide which kinds are
     * posted. If a query throws part-way, the counts after it keep their earlier values.
     */
    public int messageCount = 0;
    // Matching count plus message count
    public int totalCount = 0;
    public int sukiCount = 0;
    public int miruCount = 0;
    public class FetchNotifyTask extends AsyncTask<String, Void, Void> {
        /**
         * The Context argument is not stored; the work reads the outer service's context field.
         */
        public FetchNotifyTask(Context context) {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                SharedPreferences appData = context.getSharedPreferences(context.getResources().getString(R.string.AppUserData), Context.MODE_PRIVATE);
                String online = appData.getString(context.getResources().getString(R.string.Online), "0");

                // A missing Online value reads as "0", so the queries still run.
                if (!"1".equals(online)) {
                    String userUuid = appData.getString(getResources().getString(R.string.UUID), "");

                    // Lấy thông báo Like
                    c.k.z0.b_2<Document> querySuki = s52.c().a("notifycation");
                    // The descending UpdateDate sort is assigned before the results are collected,
                    // so element 0 is the most recently updated notice.
                    Bson dataConditionSuki = Filters.and(Filters.eq("AiteId", userUuid), Filters.eq("NotifyShurui", "3"));
                    d0 storeSuki = (d0) querySuki;
                    w findSuki = (w) storeSuki.a(dataConditionSuki, storeSuki.b);
                    Bson dataCondition1Suki = Sorts.descending("UpdateDate");
                    findSuki.i.h = dataCondition1Suki;
                    sukiList = (List) findSuki.a().a(new ArrayList<>());
                    sukiCount = sukiList.size();

                    // マッチング判定
                    c.k.z0.b_2<Document> query = s52.c().a("notifycation");
                    Bson dataCondition = Filters.and(Filters.eq("AiteId", userUuid), Filters.eq("NotifyShurui", "2"));
                    d0 store = (d0) query;
                    w find = (w) store.a(dataCondition, store.b);
                    Bson dataCondition1 = Sorts.descending("UpdateDate");
                    find.i.h = dataCondition1;
                    matchingList = (List) find.a().a(new ArrayList<>());
                    // totalCount holds the matching count here and gains messageCount below.
                    // Example: 2 matches and 3 messages give 5, and postNotifications recovers 5 −
                    // 3 = 2 matches.
                    totalCount = matchingList.size();

                    // Lấy thông báo message
                    c.k.z0.b_2<Document> queryMessage = s52.c().a("notifycation");
                    Bson dataConditionMessage = Filters.and(Filters.eq("AiteId", userUuid), Filters.eq("NotifyShurui", "1"));
                    d0 storeMessage = (d0) queryMessage;
                    w findMessage = (w) storeMessage.a(dataConditionMessage, storeMessage.b);
                    Bson dataCondition1Message = Sorts.descending("UpdateDate");
                    findMessage.i.h = dataCondition1Message;
                    messageList = (List) findMessage.a().a(new ArrayList<>());
                    messageCount = messageList.size();
                    totalCount = totalCount + messageCount;

                    // Lấy thông báo Miru
                    c.k.z0.b_2<Document> queryMiru = s52.c().a("notifycation");
                    Bson dataConditionMiru = Filters.and(Filters.eq("AiteId", userUuid), Filters.eq("NotifyShurui", "4"));
                    d0 storeMiru = (d0) queryMiru;
                    w findMiru = (w) storeMiru.a(dataConditionMiru, storeMiru.b);
                    Bson dataCondition1Miru = Sorts.descending("UpdateDate");
                    findMiru.i.h = dataCondition1Miru;
                    miruList = (List) findMiru.a().a(new ArrayList<>());
                    miruCount = miruList.size();

                    // Runs on this worker thread because buildNotice opens a network stream for
                    // the profile image, which Android refuses on the main thread.
                    postNotifications();
                }
            } catch (Exception e) {
                // A failing query skips posting for this run.
                e.getMessage();
            }

            return null;
        }

    }

    /**
     * For rows 1 to 4 it reads the first document of datas and passes its UserId to s52.c. The
     * returned document's UserName is prefixed to that kind's title string. Row 5 ignores datas
     * and uses the general title and the barcode drawable. Any other row yields an empty title
     * while aiteId and the bitmap are still set.
     */
    public static NotifyRecord buildNotice(List<Document> datas, Context context, int row) {

        NotifyRecord rtn = new NotifyRecord();
        try {
            String title = "";

            if (row != 5) {
                Document notice = datas.get(0);
                String aiteId = s52.c(notice, "UserId");

                Document user = s52.c(aiteId);
                String name = s52.c(user, "UserName");
                String url = "";
                try {
                    // The image id is read only when IsShowImageUrl is "1". A failure reading it
                    // is swallowed, and the request below still runs.
                    if ("1".equals(s52.c(user, "IsShowImageUrl"))) {
                        url = s52.c(user, "imageUrl");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // On an IOException the bitmap stays unset but the title is still built and
                    // returned.
                    URL bitmapUrl = new URL("https://drive.google.com/uc?authuser=0&export=download&id=" + url);

                    // try-with-resources closes the stream after decoding. decodeStream gives null
                    // for data it cannot decode.
                    try (InputStream picture = bitmapUrl.openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(picture);
                        rtn.bitmap = bitmap;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 1 | メッセージ |
                if (row == 1) {
                    title = name + " " + context.getResources().getString(R.string.mesagescreennotify);
                }
                // 2 | マッチング |
                if (row == 2) {
                    title = name + " " + context.getResources().getString(R.string.matchingcreennotify);
                }
                // 3 | スキ |
                if (row == 3) {
                    title = name + " " + context.getResources().getString(R.string.sukicreennotify);
                }
                // 4 | みる |
                if (row == 4) {
                    title = name + " " + context.getResources().getString(R.string.mirucreennotify);
                }

                rtn.aiteId = aiteId;
                rtn.title = title;
            } else {
                // Thông báo tổng quát
                rtn.aiteId = "barcode";
                rtn.title = context.getResources().getString(R.string.tinnhantongquat);
                rtn.bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.barcode)).getBitmap();
            }
        } catch (Exception e) {
            e.getMessage();
            // The partly filled record is dropped; the caller still gets a non-null object.
            return new NotifyRecord();
        }

        return rtn;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the work is driven by onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;

        new Thread(backgroundRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        try {
            FetchNotifyTask nyTask = new FetchNotifyTask(context);
            nyTask.execute();
        } catch (Exception e) {

        }
        return START_STICKY;
    }

    /**
     * Posts in the order message, matching, suki, miru, at most one notification per kind per
     * call. The lists and counts must already be filled by doInBackground. An exception stops the
     * remaining kinds for this call.
     */
    public void postNotifications() {
        try {
            // メッセージが届いた
            if (messageCount > 0) {
                NotifyRecord notice = buildNotice(messageList, context, 1);

                String title = notice.title;
                Bitmap bmApp = notice.bitmap;
                String aiteId = notice.aiteId;

                showNotification(aiteId, title, bmApp, "1");
            }

            // マッチング
            if (totalCount - messageCount > 0) {
                NotifyRecord notice = buildNotice(matchingList, context, 2);

                String title = notice.title;
                Bitmap bmApp = notice.bitmap;
                String aiteId = notice.aiteId;

                showNotification(aiteId, title, bmApp, "2");
            }

            // スキがついてます
            if (sukiCount > 0) {
                NotifyRecord notice = buildNotice(sukiList, context, 3);

                String title = notice.title;
                Bitmap bmApp = notice.bitmap;
                String aiteId = notice.aiteId;

                showNotification(aiteId, title, bmApp, "3");
            }

            // みる
            if (miruCount > 0) {
                NotifyRecord notice = buildNotice(miruList, context, 4);

                String title = notice.title;
                Bitmap bmApp = notice.bitmap;
                String aiteId = notice.aiteId;

                showNotification(aiteId, title, bmApp, "4");
            }

            // 到着情報なし
            if (messageCount == 0 && totalCount == 0 && sukiCount == 0 && miruCount == 0) {
                SharedPreferences appData = getSharedPreferences(getResources().getString(R.string.AppUserData), Context.MODE_PRIVATE);

                String uuid = appData.getString(getResources().getString(R.string.UUID), "");
                String userName = appData.getString(getResources().getString(R.string.userName), "");
                String nenrei = appData.getString(getResources().getString(R.string.Nenrei), "");
                String tanjoubi = appData.getString(getResources().getString(R.string.Tanjoubi), "");

                if (!"".equals(uuid) && !"".equals(userName) && !"".equals(nenrei) && !"".equals(tanjoubi)) {
                    // datas is null here; row 5 never reads it.
                    NotifyRecord notice = buildNotice(null, context, 5);

                    String title = notice.title;
                    Bitmap bmApp = notice.bitmap;
                    String aiteId = notice.aiteId;

                    showNotification(aiteId, title, bmApp, "5");
                }

            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Posts from whatever the shared fields currently hold; it runs no queries itself.
     */
    public Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
            postNotifications();

            s52.a(context);
            s52.c(context);
        }
    };

    @Override
    public void onDestroy() {
        // Whenever the service is destroyed, and likewise in onTaskRemoved, an explicit broadcast
        // targets BootCompleteBroadcastReceiver.
        Intent broadcastIntent = new Intent(this, BootCompleteBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent broadcastIntent = new Intent(this, BootCompleteBroadcastReceiver.class);
        sendBroadcast(broadcastIntent);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Chooses the notification id as well as building the notification. The NotifyRecord list
     * saved as JSON in the default SharedPreferences remembers the id given to each aiteId and
     * kind pair. The NotifySeq counter in AppUserData supplies the ids for new pairs.
     */
    public void showNotification(String aiteId, String title, Bitmap bmApp, String noticeShurui) {
        try {
            Notification.Builder builder = new Notification.Builder(this);

            Intent intent = new Intent(context, MainActivity.class);
            // Every notice uses request code 0 and flags 0 for the same MainActivity intent.
            PendingIntent pendingNotify = PendingIntent.getActivity(this, 0, intent, 0);

            builder.setContentIntent(pendingNotify);
            builder.setContentText(title);
            builder.setLargeIcon(bmApp);
            builder.setContentTitle(context.getResources().getString(R.string.tinhantukasegu));
            builder.setSmallIcon(R.drawable.heart24_notify_pink);
            builder.setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            SharedPreferences appData = context.getSharedPreferences(context.getResources().getString(R.string.AppUserData), Context.MODE_PRIVATE);
            // Last id handed out, stored as a string. It defaults to "0", so the first new pair
            // gets id 1.
            String seq = appData.getString(context.getResources().getString(R.string.NotifySeq), "0");

            ArrayList<NotifyRecord> notifyList;

            String notifyListName = context.getResources().getString(R.string.NotifySeqList);
            // shared読み込み
            try {

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                Gson gson = new Gson();
                String json = pref.getString(notifyListName, null);

                Type type = new TypeToken<ArrayList<NotifyRecord>>() {}.getType();
                // Gson's fromJson returns null for a null string, so a first run starts from an
                // empty list.
                notifyList = gson.fromJson(json, type);

                if (notifyList == null) {
                    notifyList = new ArrayList<NotifyRecord>();
                }

                // Order matters only when several records match below, because the loop keeps the
                // last match.
                Collections.sort(notifyList, new NotifyRecordComparator());

            } catch (Exception e) {
                notifyList = null;
            }

            boolean isExist = false;

            // The loop does not stop at the first hit, so the last record with the same aiteId and
            // kind supplies seq.
            for (NotifyRecord notify : notifyList) {
                if (aiteId.equals(notify.aiteId)) {

                    if (noticeShurui.equals(notify.shurui)) {
                        seq = notify.seq;
                        isExist = true;
                    }

                }
            }

            int currentSeq;
            // Example: NotifySeq holds "4". A known pair with stored seq "2" reuses id 2 and
            // leaves the counter at 4. An unknown pair gets 4 + 1 = 5, which is saved back as
            // NotifySeq.
            if (isExist) {
                currentSeq = Integer.parseInt(seq);
            } else {
                currentSeq = Integer.parseInt(seq) + 1;
            }

            SharedPreferences.Editor notifyEditor = appData.edit();
            if (!isExist) notifyEditor.putString(context.getResources().getString(R.string.NotifySeq), String.valueOf(currentSeq));
            // When the pair already exists the editor is empty and this commit changes nothing.
            notifyEditor.commit();

            if (!isExist) {
                NotifyRecord newNotify = new NotifyRecord();
                newNotify.aiteId = aiteId;
                newNotify.seq = String.valueOf(currentSeq);
                newNotify.shurui = noticeShurui;
                // The whole list is rewritten as JSON, so the next notice for this pair reuses
                // currentSeq.
                notifyList.add(newNotify);

                // shared書き込み
                try {
                    SharedPreferences m = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = m.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(notifyList);
                    editor.putString(notifyListName, json);
                    editor.commit();
                } catch (Exception e) {
                    e.getMessage();
                }

                // Gửi thông báo chuông
                builder.setDefaults(Notification.DEFAULT_SOUND);
                s52.c(context);

            }

            // Notifying with an id already in use replaces that notification instead of adding
            // another.
            notificationManager.notify(currentSeq, builder.build());
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
