/*
 * Builds the tree by keeping a current node: a start tag creates a child of current and moves down
 * into it, an end tag moves back to the parent, and text is stored on current. The returned root
 * is a synthetic node with no name and type -1, whose children are the document's top-level
 * elements. Failures while setting up or parsing are rethrown as RuntimeException with the cause's
 * text in the message.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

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
    // Sentinel root, so the first element has a parent and the end tags never step above it.
    current = root = new XmlNode(null, null, -1);
    try {
      while (parser.next() != XmlPullParser.END_DOCUMENT) {
        String name = parser.getName();
        int type;
        if ((type = parser.getEventType()) == XmlPullParser.START_TAG) {
          Hashtable attributes = null;
          int count;
          // Elements without attributes get a null table rather than an empty one.
          if ((count = parser.getAttributeCount()) > 0) {
            attributes = new Hashtable();
            for (int k = 0; k < count; k++) {
              attributes.put(parser.getAttributeName(k), parser.getAttributeValue(k));
            }
          }
          current = new XmlNode(current, name, attributes, type);
        } else if (type == XmlPullParser.END_TAG) {
          current = current.getParent();
        } else if (type == XmlPullParser.TEXT) {
          // Each text event goes to the innermost open element, so text after a child's end tag
          // lands on the parent.
          current.setValue(parser.getText());
        }
      }
      return root;
    } catch (Exception e) {
      throw new RuntimeException("Could not parse tree:" + e);
    }
  }

}
