// Stand-in for the document-store client library (outside code, not served): a collection of
// documents of type T. c.k.d0 implements it on the served MongoDB driver.
package c.k.z0;

import c.k.w;
import com.mongodb.client.model.UpdateOptions;
import org.bson.Document;
import org.bson.conversions.Bson;

public interface b_2<T> {

    /** Find the documents that match the filter, read as the given class; runs when the result is read. */
    <R> w<R> a(Bson filter, Class<R> type);

    /** Find the documents that match the filter, read as this collection's document class. */
    w<T> a(Bson filter);

    /** Insert one document. */
    void a(T document);

    /** Update the first document that matches ($set, $inc ...); returns how many were modified. */
    long a(Bson filter, Document update);

    /** Update the first matching document with options (upsert); returns how many were modified. */
    long a(Bson filter, Document update, UpdateOptions options);

    /** Delete the first matching document (many false) or all of them (many true); returns how many. */
    long a(Bson filter, boolean many);
}
