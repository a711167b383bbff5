/*
 * Holds a single integer identifier constant referenced by name.
 */
package app.resources.ids;

public abstract class SecondaryResourceIds {
   public static final int dimensionId = 2131165386;
}
