// Stand-in for the vision library's barcode result (outside code, not served): d is the raw value.
package c.g.b.a.q.e;

public class a_2 {
    public String d;

    public a_2(String rawValue) {
        this.d = rawValue;
    }
}
