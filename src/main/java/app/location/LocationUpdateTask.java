/*
 * Runs off the main thread to record a user's coordinates. It builds a MongoDB filter matching the
 * UUID field to userId and a $set update holding LocationLat and LocationLong, and passes both to
 * ds.a. The task returns null, and any exception along the way is swallowed.
 */
package app.location;

import android.content.Context;
import android.os.AsyncTask;

import c.g.b.a.j.a.s52;
import c.k.z0.b_2;
import com.mongodb.client.model.Filters;
import org.bson.Document;
import org.bson.conversions.Bson;


public class LocationUpdateTask extends AsyncTask {

    public double latitude;
    public double longitude;
    public String userId;

    /**
     * The Context is accepted but not stored; only the coordinates and userId are kept for
     * doInBackground.
     */
    public LocationUpdateTask(Context context, double latitude, double longitude, String userId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.userId = userId;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object[] objects) {
        b_2<Document> ds = null;
        try {

            String user = userId;

            ds = s52.c().a("user");
            // Matches only documents whose UUID field equals userId exactly.
            Bson query = Filters.eq("UUID", user);

            Document newValue = new Document();
            newValue.append("LocationLat", this.latitude);
            newValue.append("LocationLong", this.longitude);
            final Document nv = new Document();
            // Wrapping the fields in $set changes just LocationLat and LocationLong and leaves
            // other fields of the matched document as they are.
            nv.append("$set", newValue);

            ds.a(query, nv);

        } catch (final Exception e) {
        }
        // The result is always null, whether or not the update call threw.
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }


}
