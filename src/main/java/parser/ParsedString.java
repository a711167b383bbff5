/*
 * A string element whose equals compares content text; fromString wraps a Java string with start 0
 * and end at its last index.
 */
package parser;

import androidx.constraintlayout.core.parser.CLElement;

public class ParsedString extends CLElement {
    public ParsedString(char[] content) {
        super(content);
    }

    public static ParsedString fromString(String text) {
        ParsedString parsedString = new ParsedString(text.toCharArray());
        parsedString.setStart(0L);
        // The end is inclusive: for "abc" start is 0 and end is 2, and an empty string gives end
        // -1.
        parsedString.setEnd(text.length() - 1);
        return parsedString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ParsedString) && content().equals(((ParsedString) obj).content()) ? true : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
