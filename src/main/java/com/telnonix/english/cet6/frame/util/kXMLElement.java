/*
 * Builds a tree of elements from a whole XML string with Android's pull parser. parse keeps a
 * stack of the open elements: each start tag becomes a child of the innermost open element, end
 * tags pop the stack, and text is added to the innermost open element. The resulting tree is read
 * through getTagName, getContents and getChildren.
 */
package com.telnonix.english.cet6.frame.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * One element of a parsed XML reply: its tag, its own text and its child elements in order.
 */
public class kXMLElement {
    private final String tagName;
    /**
     * Text may arrive in several TEXT events, so it is collected here rather than kept as a single
     * string.
     */
    private final StringBuilder contents = new StringBuilder();
    private final Vector children = new Vector();

    public kXMLElement(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getContents() {
        return contents.toString();
    }

    /**
     * This is the live vector; changes the caller makes to it change the tree.
     */
    public Vector getChildren() {
        return children;
    }

    /**
     * Reads a whole document and returns its root element.
     */
    public static kXMLElement parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // The stack of elements that have started but not yet ended; its last entry is the
        // innermost open element.
        Vector<kXMLElement> open = new Vector<kXMLElement>();
        kXMLElement root = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                kXMLElement element = new kXMLElement(parser.getName());
                // The first start tag becomes the root. Later tags always have an open parent
                // until the root itself closes.
                if (open.isEmpty()) {
                    root = element;
                } else {
                    // Example: for "<a><b>x</b></a>", b is added to a's children and "x" is added
                    // to b's contents, leaving a with no text.
                    open.lastElement().children.addElement(element);
                }
                open.addElement(element);
            } else if (event == XmlPullParser.END_TAG) {
                // End tags come in nesting order from the parser, so popping the last entry closes
                // the element that the end tag belongs to.
                open.removeElementAt(open.size() - 1);
            } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                open.lastElement().contents.append(parser.getText());
            }
        }
        // A document with no element at all produces no root, which is reported as a parse
        // failure.
        if (root == null) {
            throw new XmlPullParserException("no root element");
        }
        return root;
    }
}
