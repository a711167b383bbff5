/*
 * An iterable parsed container: iteration walks its elements list from index 0 up to size(),
 * casting each to ParsedItem, and clone returns the superclass copy cast to ParsedObject.
 */
package parser;

import java.util.Iterator;

public class ParsedObject extends ParsedContainer implements Iterable {
    @Override
    public ParsedObject clone() {
        return (ParsedObject) super.clone();
    }

    public ParsedObject(char[] cArr) {
        super(cArr);
    }

    @Override
    public Iterator iterator() {
        return new ElementIterator(this);
    }

    private static class ElementIterator implements Iterator {
        ParsedObject container;
        int index = 0;

        ElementIterator(ParsedObject parsedObject) {
            this.container = parsedObject;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.container.size();
        }

        @Override
        public ParsedItem next() {
            // Each call advances this iterator's own index by one; call hasNext first, since next
            // reads elements at the current index directly.
            ParsedItem parsedItem = (ParsedItem) this.container.elements.get(this.index);
            this.index++;
            return parsedItem;
        }
    }
}
