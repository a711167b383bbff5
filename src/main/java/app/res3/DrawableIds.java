/*
 * Holds four fixed integer constants in an abstract class, read statically without any instance.
 */
package app.res3;

public abstract class DrawableIds {
   public static final int drawableIconPrimary = 2131231257;
   public static final int drawableIconSecondary = 2131231522;
   public static final int drawableIconTertiary = 2131231523;
   public static final int drawableIconQuaternary = 2131231524;
}
