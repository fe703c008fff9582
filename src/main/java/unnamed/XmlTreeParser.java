package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Parses an xml document into a tree of nodes, each holding
 * its attributes in a Hashtable.
 */
public final class XmlTreeParser {
  public static XmlNode parse(InputStream stream) {
    InputStreamReader reader = new InputStreamReader(stream);
    SimpleXmlParser parser;
    try {
      parser = new SimpleXmlParser(reader);
    } catch (IOException e) {
      throw new RuntimeException("Could not create xml parser." + e);
    }
    XmlNode root;
    XmlNode current;
    current = root = new XmlNode(null, null, -1);
    try {
      // event types: 1 end of document, 2 start tag, 3 end tag, 4 text
      while (parser.next() != 1) {
        String name = parser.getName();
        int type;
        if ((type = parser.getEventType()) == 2) {
          Hashtable attributes = null;
          int count;
          if ((count = parser.getAttributeCount()) > 0) {
            attributes = new Hashtable();
            for (int k = 0; k < count; k++) {
              attributes.put(parser.getAttributeName(k), parser.getAttributeValue(k));
            }
          }
          current = new XmlNode(current, name, attributes, type);
        } else if (type == 3) {
          current = current.getParent();
        } else if (type == 4) {
          current.setValue(parser.getText());
        }
      }
      return root;
    } catch (Exception e) {
      throw new RuntimeException("Could not parse tree:" + e);
    }
  }

}
