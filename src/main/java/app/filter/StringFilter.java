/*
 * Predicate that decides whether a given string code is accepted.
 */
package app.filter;

public interface StringFilter {

    boolean accept(String code);
}
