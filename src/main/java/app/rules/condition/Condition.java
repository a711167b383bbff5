/*
 * Empty marker interface; Expression extends it to count as a Condition.
 */
package app.rules.condition;

public interface Condition {
}
