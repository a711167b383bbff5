/*
 * Same constants as ContainmentOperator, IN and NOT_IN, but a distinct type.
 */
package app.rules.condition;

public enum InclusionOperator {
    IN,
    NOT_IN
}
