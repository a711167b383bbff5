/*
 * Member-less marker interface that refines Condition for expression types.
 */
package app.rules.condition;

public interface Expression
        extends Condition {
}
