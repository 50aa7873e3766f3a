// Stand-in for the document-store client library (outside code, not served): a collection, run on the
// served MongoDB sync driver. Documents go in and come out as g.a.v0.
package c.k;

import c.k.z0.b_2;
import c.k.z0.e.f_2;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.UpdateOptions;
import g.a.c1.a_2;
import g.a.v0;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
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
    public <R> w<R> a(a_2 filter, Class<R> type) {
        return new w<>(collection, check(filter), type);
    }

    @Override
    public w<T> a(a_2 filter) {
        return a(filter, b);
    }

    @Override
    public void a(T document) {
        if (!(document instanceof Map)) {
            throw new IllegalArgumentException("not a document: " + document);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) document;
        Document stored = toDocument(fields);
        collection.insertOne(stored);
        // Like the real client, the inserted document learns its generated _id.
        fields.putIfAbsent("_id", stored.get("_id"));
    }

    @Override
    public long a(a_2 filter, v0 update) {
        return collection.updateOne(check(filter), toDocument(update)).getModifiedCount();
    }

    @Override
    public long a(a_2 filter, v0 update, f_2 options) {
        UpdateOptions opts = new UpdateOptions().upsert(options != null && options.upsert);
        return collection.updateOne(check(filter), toDocument(update), opts).getModifiedCount();
    }

    @Override
    public long a(a_2 filter, boolean many) {
        Bson f = check(filter);
        return many ? collection.deleteMany(f).getDeletedCount() : collection.deleteOne(f).getDeletedCount();
    }

    private static Bson check(a_2 filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter can not be null");
        }
        return filter;
    }

    static Document toDocument(Map<?, ?> map) {
        Document d = new Document();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            d.put(String.valueOf(e.getKey()), toStored(e.getValue()));
        }
        return d;
    }

    private static Object toStored(Object value) {
        if (value instanceof Map) {
            return toDocument((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(toStored(o));
            }
            return list;
        }
        return value;
    }

    static v0 fromDocument(Map<String, Object> document) {
        v0 d = new v0();
        for (Map.Entry<String, Object> e : document.entrySet()) {
            d.put(e.getKey(), fromStored(e.getValue()));
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    private static Object fromStored(Object value) {
        if (value instanceof Map) {
            return fromDocument((Map<String, Object>) value);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(fromStored(o));
            }
            return list;
        }
        return value;
    }
}
