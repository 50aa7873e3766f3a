// Stand-in for the Google services task library (outside code, not served): a task that is already complete,
// with either a result or an exception. Listeners run on the main looper, as the real library calls them.
package c.g.b.a.p;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class f_2<TResult> {
    private final TResult result;
    private final Exception exception;

    @SuppressWarnings("unchecked")
    public f_2(Object result, Exception exception) {
        this.result = (TResult) result;
        this.exception = exception;
    }

    /** The result; the failure is thrown as is when it is of the given class, wrapped otherwise. */
    public <X extends Exception> TResult a(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        // Any other failure is wrapped in IllegalStateException, where the library throws
        // RuntimeExecutionException.
        throw new IllegalStateException(exception);
    }

    /** Completion listener: called once, success or failure, unless the activity is gone by then. */
    public f_2<TResult> a(Activity activity, c_2<TResult> listener) {
        post(activity, () -> listener.a(this));
        return this;
    }

    /** Success listener: called with the result only when the task succeeded. */
    public f_2<TResult> a(Activity activity, e_2<? super TResult> listener) {
        if (exception == null) {
            post(activity, () -> listener.onSuccess(result));
        }
        return this;
    }

    private static void post(Activity activity, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The call is skipped only for a destroyed activity, while the library already drops
            // activity-scoped listeners at onStop.
            if (!activity.isDestroyed()) {
                call.run();
            }
        });
    }
}
