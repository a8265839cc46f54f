/*
 * Holds an HTML element as a vector of child items plus an attribute table and a tag name.
 * toString renders the tree as indented markup, recursing into children that are themselves tags.
 */
package pv.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PVHtmlTag extends Vector {
    Hashtable attrib;
    String tagName = "pvtag";

    /**
     * Shared by every instance; toString raises it around each child so that nested tags indent
     * one tab deeper per level.
     */
    static int depth = 0;

    // Constructors.
    public PVHtmlTag() {
        attrib = new Hashtable();
    }

    // Constructors.
    public PVHtmlTag(String tag) {
        attrib = new Hashtable();
        tagName = tag;
    }

    // Construct from Vector.
    public PVHtmlTag(Vector v) {
        attrib = new Hashtable();
        for (int i = 0; i < v.size(); i++)
            add(v.elementAt(i));
    }

    // Construct attribute.
    public PVHtmlTag(Hashtable a) {
        attrib = a;
    }

    // Construct tag name, attribute, and nested Vector.
    public PVHtmlTag(String tag, Hashtable h, Vector v) {
        attrib = new Hashtable();
        tagName = tag;
        attrib = h;
        for (int i = 0; i < v.size(); i++)
            add(v.elementAt(i));
    }

    public String toString() {
        String tmp = "<" + tagName + "";
        if (attrib != null) {
            for (Enumeration e = attrib.keys(); e.hasMoreElements(); ) {
                Object k = e.nextElement();
                tmp = tmp + " " + k + "='" + attrib.get(k) + "'";
            }
            tmp = tmp + ">\n";

            for (int i = 0; i < size(); i++) {
                // Example: a root with one child tag writes the child after one tab, and the
                // child's own closing tag, rendered while depth is 1, also gets one tab.
                depth++;
                for (int k = 0; k < depth; k++) tmp = tmp + "\t";
                tmp = tmp + elementAt(i);
                depth--;
            }
        }
        // The closing tag is skipped when the uppercased name is listed in ScriptConstants, so a
        // tag named area matches AREA and is left unclosed.
        for (int k = 0; k < depth; k++) tmp = tmp + "\t";
        // tags listed in excludeEndTag get no closing tag
        if (ScriptConstants.excludeEndTag.get(tagName.toUpperCase()) == null) {

            tmp = tmp + "</" + tagName +
                    ">" + "\n";
        }
        return tmp;
    }


    public String getName() {
        return tagName;
    }

    public void setName(String name) {
        tagName = name;
    }

    public void removeAttribute(Object key) {
        attrib.remove(key);
    }

    public void setAttribute(Object key, Object item) {
        attrib.put(key, item);
    }

    public Object getAttribute(Object key) {
        return attrib.get(key);
    }

    public void setAttributes(String[] kvp) {
        // Reads key, value pairs; with an odd length such as {"a","1","b"} only a=1 is stored and
        // the trailing key is dropped.
        for (int i = 0; i < (kvp.length - 1); i += 2)
            attrib.put(kvp[i], kvp[i + 1]);
    }

    public void setAttributes(Hashtable ht) {
        attrib = ht;
    }

    public Hashtable getAttributes() {
        return attrib;
    }

    public void clearAttributes() {
        attrib.clear();
    }

    public void clear() {
        super.clear();
    }

}
