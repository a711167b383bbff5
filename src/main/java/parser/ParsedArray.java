package parser;

import androidx.constraintlayout.core.parser.CLContainer;

public class ParsedArray extends CLContainer {
    /**
     * Only forwards the source characters to CLContainer.
     */
    public ParsedArray(char[] content) {
        super(content);
    }
}
