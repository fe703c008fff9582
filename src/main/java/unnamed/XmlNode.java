package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Tree node of a parsed XML document: a name, attributes, a text value
 * and child nodes.
 */
public final class XmlNode {

    private String name;
    private XmlNode parent;
    private Vector children;
    private int depth;
    private String value;
    private Hashtable attributes;

    /**
     * Constructs a detached node; the arguments are not used.
     * @param parent the "parent" node in the tree.
     * @param name the name of the tag.
     * @param depth the depth in the tree.
     */
    public XmlNode(XmlNode parent, String name, int depth) {
        this(null,null, null, -1);
    }

    public XmlNode(XmlNode parent, String name, Hashtable attributes, int depth) {
        this.parent = parent;
        if (parent != null) {
            this.parent.children.addElement(this);
        }
        this.name = name;
        this.attributes = attributes;
        this.depth = depth;
        this.children = new Vector();
    }

    /**
     * Retrieves the child specified by the given name.<br>
     * If there aren't any such named child, then <tt>null</tt> is returned.
     * @param name the requested child.
     * @return the node object.
     */
    public final XmlNode getChild(String name) {
        // attempt first fast and direct match for the name
        for (int j = 0; j < children.size(); j++) {
            XmlNode c = (XmlNode) children.elementAt(j);
            if (name.equals(c.name)) {
                return c;
            }
        }

        // then try the lower case version
        String tmp = name.toLowerCase();
        for (int i = 0; i < children.size(); i++) {
            XmlNode c = (XmlNode) children.elementAt(i);
            if (tmp.equals(c.name)) {
                return c;
            }
        }

        return null;
    }

    /**
     * Returns the child at the given index.
     * @param i - child index into enumeration of children.
     * @return the requested child.
     */
    public final XmlNode getChildAt(int i) {
        return (XmlNode) children.elementAt(i);
    }

    /**
     * Returns the number of children that this node owns.
     * @return an integer value that is the count.
     */
    public final int getChildCount() {
        return children.size();
    }

    /**
     * Gets the value of the node.
     * @return a textual value that represents the value of the node.
     */
    public final String getValue() {
        return value;
    }

    /**
     * Sets the value for the node.
     * @param value - the value to be set.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    public final XmlNode getParent() {
        return this.parent;
    }

    public final String getAttribute(String name) {
        return (String) attributes.get(name);
    }
}
