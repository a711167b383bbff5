/*
 * All six comparisons, adding NOT_EQUAL to those in ComparisonOperator.
 */
package app.rules.condition;

public enum FullComparisonOperator {
    EQUAL,
    NOT_EQUAL,
    GREATER,
    GREATER_OR_EQUAL,
    LESS,
    LESS_OR_EQUAL
}
