package resources;

/**
 * Drawable ids of the recipe difficulty icons.
 */
public final class ImageResources {
    public static final int difficultyIconActive = R.drawable.ic_difficulty_active;
    public static final int difficultyIconInactive = R.drawable.ic_difficulty_inactive;
}
