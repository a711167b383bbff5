/*
 * Holds four integer string identifier constants; the last three values step by two.
 */
package app.res.ids;

public abstract class StringIds {
    public static final int stringFirst = 2132018206;
    public static final int stringSecond = 2132018636;
    public static final int stringThird = 2132018638;
    public static final int stringFourth = 2132018640;
}
