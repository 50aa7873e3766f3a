// Stand-in for the document-store client library (outside code, not served): a database, which
// hands out its collections by name. s52.c() and s52.d() return one.
package c.k.z0;

import c.k.d0;
import com.mongodb.client.MongoDatabase;
import org.bson.Document;

public class a_2 {
    private final MongoDatabase database;

    public a_2(MongoDatabase database) {
        this.database = database;
    }

    /** The collection of that name (made on first insert). */
    public b_2<Document> a(String name) {
        return new d0<>(database.getCollection(name), Document.class);
    }
}
