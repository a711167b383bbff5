/*
 * Package-wide static DEBUG switch for the parser, off by default.
 */
package parser;

public abstract class ParserFlags {
    static boolean DEBUG = false;
}
