/*
 * Holds two integer identifier constants, referenced by name rather than instantiated.
 */
package app.resources.ids;

public abstract class PrimaryResourceIds {
   public static final int primaryLayoutId = 2131099790;
   public static final int primaryStyleId = 2131099872;
}
