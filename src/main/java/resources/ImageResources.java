/*
 * Five drawable ids: difficulty icons, active and inactive, and step backgrounds, completed,
 * selected and unselected; each field name differs from its drawable's resource name.
 */
package resources;

/**
 * Drawable ids of the recipe difficulty icons.
 */
public final class ImageResources {
    public static final int difficultyIconActive = R.drawable.ic_difficulty_active;
    public static final int difficultyIconInactive = R.drawable.ic_difficulty_inactive;
    public static final int stepBackgroundCompleted = R.drawable.recipe_step_completed;
    public static final int stepBackgroundSelected = R.drawable.recipe_step_selected;
    public static final int stepBackgroundUnselected = R.drawable.recipe_step_unselected;
}
