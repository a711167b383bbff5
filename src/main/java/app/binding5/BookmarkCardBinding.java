/*
 * Wraps the views of a bookmark card layout in typed fields. bind searches a given root for five
 * required child views in a fixed order. Only if all five are found does it pass them, with the
 * root, to the private constructor, so every returned instance has non-null view fields. inflate
 * puts the layout into a non-null parent and then runs bind on that parent.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutResources;
import res.ViewIds;
import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.image.SmartImageView;
import androidx.viewbinding.ViewBindings;

public final class BookmarkCardBinding {
    public final BookmarkButton bookmarkButton;
    public final MaterialCardView card;
    public final SmartImageView imageView;
    private final View root;
    public final TextView subtitleView;
    public final TextView titleView;

    private BookmarkCardBinding(View root, BookmarkButton bookmarkButton, MaterialCardView card, TextView titleView, SmartImageView imageView, TextView subtitleView) {
        this.root = root;
        this.bookmarkButton = bookmarkButton;
        this.card = card;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    /**
     * id is reassigned just before each lookup, so when one returns null the nested ifs fall
     * through to the throw with id still naming that view. For example, a missing title view is
     * reported as ViewIds.cardTitle after the button and the card were found.
     */
    public static BookmarkCardBinding bind(View rootView) {
        int id = ViewIds.bookmarkButton;
        BookmarkButton bookmarkButton = (BookmarkButton) ViewBindings.findChildViewById(rootView, id);
        if (bookmarkButton != null) {
            id = ViewIds.card;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = ViewIds.cardTitle;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = ViewIds.cardImage;
                    SmartImageView imageView = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.cardSubtitle;
                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleView != null) {
                            return new BookmarkCardBinding(rootView, bookmarkButton, card, titleView, imageView, subtitleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The two-argument inflate attaches the layout to parent and returns parent, which is why bind
     * runs on parent. The null check comes first because attaching and binding both need a
     * container.
     */
    public static BookmarkCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutResources.bookmarkCard, parent);
        return bind(parent);
    }

}
