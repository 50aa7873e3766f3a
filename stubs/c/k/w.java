// Stand-in for the document-store client library (outside code, not served): a find result. The
// query runs when a(target) reads it, with the skip, limit and sort set in i beforehand.
package c.k;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import java.util.Collection;
import org.bson.Document;
import org.bson.conversions.Bson;

public class w<T> {

    /** Find options: g = documents to skip, b = most documents to return (0 = no limit), h = sort. */
    public static class Options {
        public int g;
        public int b;
        public Bson h;
    }

    public final Options i = new Options();
    private final MongoCollection<Document> collection;
    private final Bson filter;
    private final Class<T> type;

    w(MongoCollection<Document> collection, Bson filter, Class<T> type) {
        this.collection = collection;
        this.filter = filter;
        this.type = type;
    }

    /** The iterable of this result (the find itself). */
    public w<T> a() {
        return this;
    }

    /** Runs the query, adds every matching document to target in order and returns target. */
    public <A extends Collection<? super T>> A a(A target) {
        FindIterable<Document> found = collection.find(filter);
        if (i.g > 0) {
            found = found.skip(i.g);
        }
        if (i.b > 0) {
            found = found.limit(i.b);
        }
        if (i.h != null) {
            found = found.sort(i.h);
        }
        for (Document d : found) {
            target.add(type.cast(d));
        }
        return target;
    }
}
