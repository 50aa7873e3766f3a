// Stand-in for the document-store client library (outside code, not served): a document, an ordered
// map of field names to values (nested documents are v0 too).
package g.a;

import java.util.LinkedHashMap;

public class v0 extends LinkedHashMap<String, Object> {

    public v0() {
    }

    public v0(String key, Object value) {
        put(key, value);
    }

    /** Appends a field and returns this document, so calls chain. */
    public v0 a(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The field as a string; null when the field is absent; a non-string value throws ClassCastException. */
    public String c(String key) {
        return (String) get(key);
    }
}
