/*
 * Equality plus the four ordering comparisons; there is no NOT_EQUAL here.
 */
package app.rules.condition;

public enum ComparisonOperator {
    EQUAL,

    GREATER,
    GREATER_OR_EQUAL,
    LESS,
    LESS_OR_EQUAL
}
