// Stand-in for the document-store client library (outside code, not served): the filter / sort type.
// Every filter and sort the app builds is a BSON value that the served MongoDB driver can render.
package g.a.c1;

import org.bson.conversions.Bson;

public interface a_2 extends Bson {
}
