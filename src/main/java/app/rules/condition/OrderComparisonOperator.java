/*
 * Only the four ordering comparisons; neither EQUAL nor NOT_EQUAL is included.
 */
package app.rules.condition;

public enum OrderComparisonOperator {
    GREATER,
    GREATER_OR_EQUAL,
    LESS,
    LESS_OR_EQUAL
}
