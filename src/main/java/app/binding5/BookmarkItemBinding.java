/*
 * Wraps the views of a bookmark item layout in typed fields: a bookmark button, a ConstraintLayout
 * container, a card, a title, an image and a subtitle. bind looks up all six under the given root
 * in that order and builds the instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing view. inflate adds the layout to a non-null parent
 * and binds the parent.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutResources;
import res.ViewIds;
import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.image.SmartImageView;
import androidx.viewbinding.ViewBindings;

public final class BookmarkItemBinding {
    public final BookmarkButton bookmarkButton;
    public final ConstraintLayout container;
    public final MaterialCardView card;
    public final SmartImageView imageView;
    private final View root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Private, so bind is the only way to get an instance. The parameter order here differs from
     * the field order, with container before card.
     */
    private BookmarkItemBinding(View root, BookmarkButton bookmarkButton, ConstraintLayout container, MaterialCardView card, TextView titleView, SmartImageView imageView, TextView subtitleView) {
        this.root = root;
        this.bookmarkButton = bookmarkButton;
        this.container = container;
        this.card = card;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    /**
     * Each lookup result is cast to its expected type. A view with the right id but another class
     * fails with ClassCastException here, instead of producing the missing-view message.
     */
    public static BookmarkItemBinding bind(View rootView) {
        int id = ViewIds.bookmarkButton;
        BookmarkButton bookmarkButton = (BookmarkButton) ViewBindings.findChildViewById(rootView, id);
        if (bookmarkButton != null) {
            id = ViewIds.itemContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.itemCard;
                MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = ViewIds.itemTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = ViewIds.itemImage;
                        SmartImageView imageView = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = ViewIds.itemSubtitle;
                            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleView != null) {
                                return new BookmarkItemBinding(rootView, bookmarkButton, container, card, titleView, imageView, subtitleView);
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed lookup. For example, when the container is absent, id still
        // holds ViewIds.itemContainer, and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent receives the inflated layout and is what gets bound, so the item views must end up
     * among its descendants. A null parent is rejected before anything is inflated.
     */
    public static BookmarkItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutResources.bookmarkItem, parent);
        return bind(parent);
    }

}
