/*
 * Holds a single integer identifier constant referenced by name.
 */
package app.resources.ids;

public abstract class StringResourceIds {
   public static final int stringId = 2131886097;
}
