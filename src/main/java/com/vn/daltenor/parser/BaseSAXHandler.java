/*
 * Turns SAX events into path-based callbacks. Each element name, minus any namespace prefix, is
 * pushed on a stack, and the element and its attributes are reported with the slash-joined path.
 * endElement reports the text gathered in a shared buffer, which is reset at every tag, and then
 * pops. startDocument must run before any element event because it creates that buffer.
 */
package com.vn.daltenor.parser;

import java.util.Iterator;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseSAXHandler extends DefaultHandler {

    /**
     * Names of the currently open elements, with the root at the bottom; getCurrentPath joins
     * them.
     */
    private Stack<String> parsingStack = new Stack<String>();
    private StringBuilder charBuilder;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        charBuilder = new StringBuilder();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Called before the pop, so the path still ends with this element. content holds only the
        // text since the last start or end tag, so for mixed content it is just the trailing text.
        onEndElement(getCurrentPath(), localName == null || localName.length() == 0 ? qName : localName , charBuilder.toString());
        parsingStack.pop();
        charBuilder.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if (localName == null || localName.length() == 0) localName = qName;

        // Strip the namespace prefix
        int semicolonIndex = localName.indexOf(":");
        // A colon at index 0 is left in place; for "x:item" the pushed name becomes "item".
        if (semicolonIndex > 0) {
            localName = localName.substring(semicolonIndex + 1);
        }

        parsingStack.push(localName);
        String path = getCurrentPath();

        this.onStartElement(path, localName);

        for (int i = 0; i < attributes.getLength(); i ++) {
            String attrName = attributes.getLocalName(i);
            if (attrName == null || attrName.length() == 0) attrName = attributes.getQName(i);
            String attrValue = attributes.getValue(i);
            // For <a><b id="7"> this reports path "/a/b/@id", name "id" and value "7".
            this.onAttribute(path + "/@" + attrName, attrName, attrValue);
        }
        charBuilder.setLength(0);
    }

    protected void onStartElement(String path, String localName) {
        // Override
    }
    protected void onEndElement(String path, String localName, String content) {
        // Override
    }
    protected void onAttribute(String path, String localName, String content) {
        // Override
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        charBuilder.append(ch, start, length);
    }

    /**
     * Stack iterates from bottom to top, so the stack [a, b] yields "/a/b" and an empty stack
     * yields "".
     */
    private String getCurrentPath() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iter = parsingStack.iterator();
        while (iter.hasNext()) {
            builder.append("/" + iter.next());
        }
        return builder.toString();
    }
}
