/*
 * Parser error carrying a message plus the offending element's content and line, which describe
 * and toString format for display.
 */
package parser;

import androidx.constraintlayout.core.parser.CLElement;

public class ParsingException extends Exception {
    private final String message;
    private final int position;
    private final String reason;

    public ParsingException(String message, CLElement parsedElement) {
        super(message);
        this.message = message;
        if (parsedElement != null) {
            this.reason = parsedElement.content();
            this.position = parsedElement.getLine();
        } else {
            // Without an element, the reason reads unknown and the line is 0.
            this.reason = "unknown";
            this.position = 0;
        }
    }

    public String describe() {
        return this.message + " (" + this.reason + " at line " + this.position + ")";
    }

    @Override
    public String toString() {
        // hashCode here is Object's identity hash, so the text differs between instances.
        return "CLParsingException (" + hashCode() + ") : " + describe();
    }
}
