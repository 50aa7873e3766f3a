// Stand-in for the document-store client library (outside code, not served): update options.
// a(true) makes an update insert a new document when the filter matches none (upsert).
package c.k.z0.e;

public class f_2 {
    /** Read by the collection when it runs the update. */
    public boolean upsert;

    public f_2 a(boolean upsert) {
        this.upsert = upsert;
        return this;
    }
}
