/*
 * Wraps a layout whose root is a ConstraintLayout and exposes its buttons, radio controls, text
 * views, content container and separator as fields. inflate builds the tree from
 * res.LayoutRes.optionsView, optionally adds it to a parent, and passes it to bind. bind searches
 * each id in turn and returns a binding with every field set, or throws a NullPointerException
 * naming the first id it did not find. getRoot hands back the root so callers can place or show
 * it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class OptionsViewBinding {
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * Ninth lookup, searched under res.ViewIds.optionsContentLayout.
     */
    public final LinearLayout contentLayout;

    public final RadioButton radioButton;

    public final RadioGroup radioGroup;

    public final TextView footerText;

    public final TextView messageText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * First lookup, searched under res.ViewIds.dividerView and kept as a plain View, so any view
     * class with that id passes.
     */
    public final View separatorView;

    private OptionsViewBinding(final ConstraintLayout rootView, final View separatorView, final Button firstButton,
            final Button secondButton, final RadioButton radioButton, final RadioGroup radioGroup,
            final TextView titleText, final TextView subtitleText, final TextView messageText,
            final LinearLayout contentLayout, final TextView footerText) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.radioButton = radioButton;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    /**
     * Returns the same object that was passed to bind, typed as ConstraintLayout; after inflate
     * with attachToParent true, this is also the child that was added to the parent.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same nested pattern as the other bindings: id is written before each search, so the error
     * lines name the first of the ten ids that returned null.
     */
    public static OptionsViewBinding bind(final View rootView) {
        int id;
        id = res.ViewIds.dividerView;
        final View separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView != null) {
            id = res.ViewIds.firstButton;
            final Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = res.ViewIds.secondButton;
                final Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = res.ViewIds.radioButton;
                    final RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                    if (radioButton != null) {
                        id = res.ViewIds.radioGroup;
                        final RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                        if (radioGroup != null) {
                            id = res.ViewIds.titleText;
                            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = res.ViewIds.subtitleText;
                                final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = res.ViewIds.messageText;
                                    final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (messageText != null) {
                                        id = res.ViewIds.optionsContentLayout;
                                        final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (contentLayout != null) {
                                            id = res.ViewIds.footerText;
                                            final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                // The root cast runs only after all ten lookups
                                                // succeed; a root that is not a ConstraintLayout
                                                // throws ClassCastException here.
                                                return new OptionsViewBinding((ConstraintLayout) rootView, separatorView, firstButton, secondButton, radioButton, radioGroup, titleText, subtitleText, messageText, contentLayout, footerText);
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
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    public static OptionsViewBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed even though attachToRoot is false, so the inflated root gets layout
        // parameters generated for that parent. With false, inflate returns the layout's own root
        // rather than the parent, which is the view bind must search and cast.
        final android.view.View root = inflater.inflate(res.LayoutRes.optionsView, parent, false);
        if (attachToParent) {
            // Attaching by hand here instead of inside inflate keeps the returned view the layout
            // root in both cases.
            parent.addView(root);
        }
        // bind runs after addView, so with attachToParent true a missing id throws while the view
        // is already in the parent.
        return bind(root);
    }

}
