// Stand-in for the Twitter kit call result (outside code, not served): the data of a successful call.
package c.o.a.a.a;

public class m<T> {
    public final T a;

    public m(T data) {
        a = data;
    }
}
