package app.task;

import android.content.Context;
import android.os.AsyncTask;

import c.g.b.a.j.a.s52;

/**
 * Runs a background call with the stored string and context; failures are
 * ignored.
 */
public class StoreTask extends AsyncTask<String, Void, String> {

	public Context context;
	public String url;

	// Constructor
	public StoreTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	// Async thread
	@Override
	public String doInBackground(String... params) {
		try {
			// Any exception from this call is swallowed, so the task ends the same way whether it
			// succeeds or fails.
			s52.b(url, context);
		} catch (Exception ignored) {
		}
		// The result is always null.
		return null;
	}

	// UI thread callbacks
	@Override
	public void onPreExecute() {
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
}
