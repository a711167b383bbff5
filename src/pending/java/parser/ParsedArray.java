package parser;

public class ParsedArray extends ParsedContainer {
    /**
     * Only forwards the source characters to ParsedContainer.
     */
    public ParsedArray(char[] cArr) {
        super(cArr);
    }
}
