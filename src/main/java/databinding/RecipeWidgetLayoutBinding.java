/*
 * Inflates the recipe widget's merge layout into its parent and binds nine required children:
 * containers, texts, an image, a bookmark button and a shimmer progress container. bind looks them
 * up one after another inside a labelled block and leaves it at the first null. The shared id
 * variable carries that missing view's ID out to the error message. The returned binding keeps the
 * parent itself as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of recipe_widget_layout, a merge layout inflated into its parent (Hl.RecipeWidgetView).
 */
public final class RecipeWidgetLayoutBinding {
    /**
     * The parent given to inflate when built that way; bind casts whatever root it receives to
     * ViewGroup, so only a ViewGroup can back a binding.
     */
    private final ViewGroup rootView;
    public final android.widget.FrameLayout contentViewContainer;
    public final android.widget.TextView emptyViewContainer;
    public final android.widget.TextView recipeCardTitleTextView;
    public final de.mineto.app.style.view.image.SmartImageView recipeImageView;
    public final android.widget.TextView recipeDurationAndDifficultyView;
    public final android.widget.TextView recipeTitleTextView;
    public final de.mineto.app.style.view.button.BookmarkButton bookmarkButton;
    public final android.widget.TextView errorTextView;
    public final com.facebook.shimmer.ShimmerFrameLayout recipeWidgetProgressContainer;

    public static RecipeWidgetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing parent, so a null one is rejected
        // here with the plain name parent before inflate is reached.
        if (parent == null)
            throw new NullPointerException("parent");
        // The merged children become direct children of parent, which is why parent, not the
        // inflate result, is handed to bind.
        inflater.inflate(R.layout.recipe_widget_layout, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private RecipeWidgetLayoutBinding(ViewGroup rootView, android.widget.FrameLayout contentViewContainer, android.widget.TextView emptyViewContainer, android.widget.TextView recipeCardTitleTextView, de.mineto.app.style.view.image.SmartImageView recipeImageView, android.widget.TextView recipeDurationAndDifficultyView, android.widget.TextView recipeTitleTextView, de.mineto.app.style.view.button.BookmarkButton bookmarkButton, android.widget.TextView errorTextView, com.facebook.shimmer.ShimmerFrameLayout recipeWidgetProgressContainer) {
        this.rootView = rootView;
        this.contentViewContainer = contentViewContainer;
        this.emptyViewContainer = emptyViewContainer;
        this.recipeCardTitleTextView = recipeCardTitleTextView;
        this.recipeImageView = recipeImageView;
        this.recipeDurationAndDifficultyView = recipeDurationAndDifficultyView;
        this.recipeTitleTextView = recipeTitleTextView;
        this.bookmarkButton = bookmarkButton;
        this.errorTextView = errorTextView;
        this.recipeWidgetProgressContainer = recipeWidgetProgressContainer;
    }

    public static RecipeWidgetLayoutBinding bind(View rootView) {
        // Each break is preceded by an assignment to id, so the initial 0 never reaches
        // getResourceName.
        int id = 0;
        // Breaking out of this block skips the return and lands on the throw below. The lookup
        // order decides which ID is reported when several views are absent. Example: if
        // recipe_image_view and bookmark_button are both missing, the search stops at
        // recipe_image_view and the four later views are never looked up.
        missing: {
            id = R.id.content_view_container;
            android.widget.FrameLayout contentViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentViewContainer == null) break missing;
            id = R.id.empty_view_container;
            android.widget.TextView emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewContainer == null) break missing;
            id = R.id.recipe_card_title_text_view;
            android.widget.TextView recipeCardTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (recipeCardTitleTextView == null) break missing;
            id = R.id.recipe_image_view;
            de.mineto.app.style.view.image.SmartImageView recipeImageView = ViewBindings.findChildViewById(rootView, id);
            if (recipeImageView == null) break missing;
            id = R.id.recipe_duration_and_difficulty_view;
            android.widget.TextView recipeDurationAndDifficultyView = ViewBindings.findChildViewById(rootView, id);
            if (recipeDurationAndDifficultyView == null) break missing;
            id = R.id.recipe_title_text_view;
            android.widget.TextView recipeTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (recipeTitleTextView == null) break missing;
            id = R.id.bookmark_button;
            de.mineto.app.style.view.button.BookmarkButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkButton == null) break missing;
            id = R.id.error_text_view;
            android.widget.TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) break missing;
            id = R.id.recipe_widget_progress_container;
            com.facebook.shimmer.ShimmerFrameLayout recipeWidgetProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (recipeWidgetProgressContainer == null) break missing;
            // Reached only when all nine lookups returned non-null; the cast gives getRoot its
            // ViewGroup type.
            return new RecipeWidgetLayoutBinding((ViewGroup) rootView, contentViewContainer, emptyViewContainer, recipeCardTitleTextView, recipeImageView, recipeDurationAndDifficultyView, recipeTitleTextView, bookmarkButton, errorTextView, recipeWidgetProgressContainer);
        }
        // id still holds the ID whose lookup failed, so with errorTextView alone absent the
        // message ends in id/error_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
