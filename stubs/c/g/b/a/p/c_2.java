// Stand-in for the Google services task library (outside code, not served): a task's completion listener.
package c.g.b.a.p;

public interface c_2<TResult> {
    void a(f_2<TResult> task);
}
