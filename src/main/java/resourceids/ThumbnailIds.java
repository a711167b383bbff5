/*
 * Holds one placeholder image resource id as a compile-time constant.
 */
package resourceids;

public abstract class ThumbnailIds {
    public static final int placeholderImage = 2131165813;
}
