/*
 * Empty marker interface with no members that does not extend Condition.
 */
package app.rules.condition;

public interface Predicate {
}
