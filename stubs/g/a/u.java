// Stand-in for the document-store client library (outside code, not served): the empty filter,
// which matches every document of a collection.
package g.a;

import g.a.c1.a_2;
import org.bson.BsonDocument;
import org.bson.codecs.configuration.CodecRegistry;

public class u implements a_2 {
    @Override
    public <T> BsonDocument toBsonDocument(Class<T> documentClass, CodecRegistry codecRegistry) {
        return new BsonDocument();
    }
}
