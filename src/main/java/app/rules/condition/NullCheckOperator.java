/*
 * Two operators that test whether a value is null or not.
 */
package app.rules.condition;

public enum NullCheckOperator {
    IS_NULL,

    NOT_NULL
}
