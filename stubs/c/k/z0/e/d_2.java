// Stand-in for the document-store client library (outside code, not served): the equality filter
// "field key equals value".
package c.k.z0.e;

import com.mongodb.client.model.Filters;
import g.a.c1.a_2;
import org.bson.BsonDocument;
import org.bson.codecs.configuration.CodecRegistry;

public class d_2<V> implements a_2 {
    private final String key;
    private final V value;

    public d_2(String key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public <T> BsonDocument toBsonDocument(Class<T> documentClass, CodecRegistry codecRegistry) {
        return Filters.eq(key, value).toBsonDocument(documentClass, codecRegistry);
    }
}
