/*
 * Binds a screen whose root is a ConstraintLayout by looking up twenty required child views by id
 * and keeping them in final public fields. The static bind method is the only way to get an
 * instance. It fetches each child through ViewBindings.findChildViewById in a fixed order. Only
 * when every lookup is non-null does it cast the root and hand all views to the private
 * constructor. If a lookup fails, bind stops there and throws a NullPointerException naming the
 * resource of the first missing id, so a caller never receives a partly filled binding.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.ProgressView;
import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.switchbox.PrimarySwitch;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

/**
 * Final and with a private constructor, so instances come only from bind, and each field is
 * assigned exactly once there.
 */
public final class DetailScreenBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final TextView captionText;

    /**
     * Same type as the root, but a separate child found under Ids.content; it is never the view
     * passed to bind.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Divider divider;

    /**
     * One of three ComposeView fields (header, footer, body); they share a type, so only their ids
     * keep them apart during lookup and in the constructor's argument list.
     */
    @NonNull
    public final ComposeView footerCompose;

    @NonNull
    public final ComposeView headerCompose;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final PrimarySwitch primarySwitch;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SubtitleButton subtitleButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ComposeView bodyCompose;

    /**
     * labelOne to labelThree are looked up back to back; a layout lacking labelTwo fails with that
     * id even if labelThree is also absent, since the chain stops at the first null.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    /**
     * The view given to bind, cast to ConstraintLayout; unlike the other fields it is private, and
     * it is the only one not found through a lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes the root first and then the children in the order bind looks them up, which differs
     * from the field declaration order. Seven TextView and three ComposeView parameters share a
     * type, so swapping two of them at the call site still compiles and binds the wrong view
     * without any error.
     */
    private DetailScreenBinding(@NonNull final ConstraintLayout rootView,
                                @NonNull final MaterialButton button,
                                @NonNull final ImageView imageView,
                                @NonNull final TextView titleText,
                                @NonNull final AppBarLayout appBar,
                                @NonNull final TextView subtitleText,
                                @NonNull final ConstraintLayout contentLayout,
                                @NonNull final Divider divider,
                                @NonNull final PrimarySwitch primarySwitch,
                                @NonNull final TextView captionText,
                                @NonNull final ComposeView headerCompose,
                                @NonNull final ComposeView footerCompose,
                                @NonNull final ProgressView progressView,
                                @NonNull final TextView statusText,
                                @NonNull final ComposeView bodyCompose,
                                @NonNull final SubtitleButton subtitleButton,
                                @NonNull final LinearLayout bottomLayout,
                                @NonNull final TextView labelOne,
                                @NonNull final TextView labelTwo,
                                @NonNull final TextView labelThree,
                                @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.titleText = titleText;
        this.appBar = appBar;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.primarySwitch = primarySwitch;
        this.captionText = captionText;
        this.headerCompose = headerCompose;
        this.footerCompose = footerCompose;
        this.progressView = progressView;
        this.statusText = statusText;
        this.bodyCompose = bodyCompose;
        this.subtitleButton = subtitleButton;
        this.bottomLayout = bottomLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.toolbar = toolbar;
    }

    /**
     * Expects the inflated root of the matching layout. The generic findChildViewById result is
     * cast to the declared variable type on assignment, so a view of another class under a
     * looked-up id throws ClassCastException rather than being reported as missing.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull final View view) {
        // id is overwritten before every lookup. When a lookup returns null and control falls
        // through all the nested ifs, id therefore still holds the id that failed, and the error
        // path relies on this.
        int id = Ids.button;
        // The button is looked up first, so when it is missing nothing else is searched and the
        // message names Ids.button.
        final MaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = Ids.image;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = Ids.title;
                final TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = Ids.appBar;
                    final AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                    if (appBar != null) {
                        id = Ids.subtitle;
                        final TextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = Ids.content;
                            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = Ids.divider;
                                final Divider divider = ViewBindings.findChildViewById(view, id);
                                if (divider != null) {
                                    id = Ids.primarySwitch;
                                    final PrimarySwitch primarySwitch = ViewBindings.findChildViewById(view, id);
                                    if (primarySwitch != null) {
                                        id = Ids.caption;
                                        final TextView captionText = ViewBindings.findChildViewById(view, id);
                                        if (captionText != null) {
                                            id = Ids.headerCompose;
                                            final ComposeView headerCompose = ViewBindings.findChildViewById(view, id);
                                            if (headerCompose != null) {
                                                id = Ids.footerCompose;
                                                final ComposeView footerCompose = ViewBindings.findChildViewById(view, id);
                                                if (footerCompose != null) {
                                                    // In this layout Ids.progress must resolve to a
                                                    // ProgressView; WebViewScreenBinding looks up the
                                                    // same constant as a ProgressBar, so each layout
                                                    // decides which type sits under it.
                                                    id = Ids.progress;
                                                    final ProgressView progressView = ViewBindings.findChildViewById(view, id);
                                                    if (progressView != null) {
                                                        id = Ids.status;
                                                        final TextView statusText = ViewBindings.findChildViewById(view, id);
                                                        if (statusText != null) {
                                                            id = Ids.bodyCompose;
                                                            final ComposeView bodyCompose = ViewBindings.findChildViewById(view, id);
                                                            if (bodyCompose != null) {
                                                                id = Ids.subtitleButton;
                                                                final SubtitleButton subtitleButton = ViewBindings.findChildViewById(view, id);
                                                                if (subtitleButton != null) {
                                                                    id = Ids.bottomLayout;
                                                                    final LinearLayout bottomLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (bottomLayout != null) {
                                                                        id = Ids.labelOne;
                                                                        final TextView labelOne = ViewBindings.findChildViewById(view, id);
                                                                        if (labelOne != null) {
                                                                            id = Ids.labelTwo;
                                                                            final TextView labelTwo = ViewBindings.findChildViewById(view, id);
                                                                            if (labelTwo != null) {
                                                                                id = Ids.labelThree;
                                                                                final TextView labelThree = ViewBindings.findChildViewById(view, id);
                                                                                if (labelThree != null) {
                                                                                    // The toolbar is the last lookup, so the constructor
                                                                                    // is reached only when all twenty lookups have
                                                                                    // succeeded.
                                                                                    id = Ids.toolbar;
                                                                                    final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                                                    if (toolbar != null) {
                                                                                        // The root is cast only after every child is found,
                                                                                        // so a root of another type fails with
                                                                                        // ClassCastException instead of the missing-view
                                                                                        // message.
                                                                                        return new DetailScreenBinding(
                                                                                                (ConstraintLayout) view,
                                                                                                button,
                                                                                                imageView,
                                                                                                titleText,
                                                                                                appBar,
                                                                                                subtitleText,
                                                                                                contentLayout,
                                                                                                divider,
                                                                                                primarySwitch,
                                                                                                captionText,
                                                                                                headerCompose,
                                                                                                footerCompose,
                                                                                                progressView,
                                                                                                statusText,
                                                                                                bodyCompose,
                                                                                                subtitleButton,
                                                                                                bottomLayout,
                                                                                                labelOne,
                                                                                                labelTwo,
                                                                                                labelThree,
                                                                                                toolbar);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName returns the id's full name in
        // the form package:type/entry. For example, if the button and image were found but the
        // title was not, id is Ids.title and the message ends with that entry's name. The call
        // throws Resources.NotFoundException if the id is not in the resource table.
        final String missingId = view.getResources().getResourceName(id);
        // concat appends the name to the fixed prefix; the failure type is NullPointerException,
        // so code that wants to handle a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
