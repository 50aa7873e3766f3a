// Stand-in for the Google services task library (outside code, not served): a task's success listener.
package c.g.b.a.p;

public interface e_2<TResult> {
    void onSuccess(TResult result);
}
