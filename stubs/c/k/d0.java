// Stand-in for the document-store client library (outside code, not served): a collection, run on the
// served MongoDB sync driver. Documents go in and come out as Document.
package c.k;

import c.k.z0.b_2;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.UpdateOptions;
import org.bson.Document;
import org.bson.conversions.Bson;

public class d0<T> implements b_2<T> {
    /** The document class this collection reads into. */
    public final Class<T> b;
    private final MongoCollection<Document> collection;

    public d0(MongoCollection<Document> collection, Class<T> b) {
        this.collection = collection;
        this.b = b;
    }

    @Override
    public <R> w<R> a(Bson filter, Class<R> type) {
        return new w<>(collection, check(filter), type);
    }

    @Override
    public w<T> a(Bson filter) {
        return a(filter, b);
    }

    @Override
    public void a(T document) {
        if (!(document instanceof Document)) {
            throw new IllegalArgumentException("not a document: " + document);
        }
        // Like the real client, the inserted document learns its generated _id.
        collection.insertOne((Document) document);
    }

    @Override
    public long a(Bson filter, Document update) {
        return collection.updateOne(check(filter), update).getModifiedCount();
    }

    @Override
    public long a(Bson filter, Document update, UpdateOptions options) {
        return collection.updateOne(check(filter), update, options == null ? new UpdateOptions() : options)
                .getModifiedCount();
    }

    @Override
    public long a(Bson filter, boolean many) {
        Bson f = check(filter);
        return many ? collection.deleteMany(f).getDeletedCount() : collection.deleteOne(f).getDeletedCount();
    }

    private static Bson check(Bson filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter can not be null");
        }
        return filter;
    }
}
