/*
 * Two constants, IN and NOT_IN, for membership tests.
 */
package app.rules.condition;

public enum ContainmentOperator {
    IN,
    NOT_IN
}
