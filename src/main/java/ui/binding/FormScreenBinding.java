/*
 * Looks up a fixed set of views inside a layout tree that is already inflated, and keeps them in
 * public final fields so callers reach each view through a field instead of searching by id. The
 * static bind method searches the root for each id in turn with ViewBindings.findChildViewById.
 * Each next lookup is nested inside the null check of the one before. Only when every view is
 * found are the results handed to the private constructor. The first id that is not found ends the
 * chain and becomes a NullPointerException naming that resource. Fields are assigned once, so an
 * instance stays tied to the one tree it was built from.
 */
package ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds 37 view references plus the root and has no setters; nothing re-runs the lookups, so
 * binding a different tree means calling bind again and replacing the instance.
 */
public final class FormScreenBinding {
    /**
     * Root of the tree the views were found in, typed as CoordinatorLayout; only bind supplies it,
     * after casting the plain View it was given.
     */
    private final CoordinatorLayout rootView;

    /**
     * Third lookup in bind, cast to SubtitleButton; non-null whenever bind returns.
     */
    public final SubtitleButton subtitleButton;

    /**
     * Fourth lookup, cast to the platform LinearLayout.
     */
    public final LinearLayout contentLayout;

    /**
     * Fifteenth lookup, cast to ComposeView.
     */
    public final ComposeView composeView;

    /**
     * Sixteenth lookup, cast to NetworkErrorView.
     */
    public final NetworkErrorView networkErrorView;

    /**
     * Twenty-third lookup, cast to SkeletonProgressView.
     */
    public final SkeletonProgressView skeletonProgressView;

    /**
     * Thirty-fifth lookup; the type is the androidx.appcompat Toolbar from the imports.
     */
    public final Toolbar toolbar;

    /**
     * Thirtieth lookup, kept as a plain View.
     */
    public final View separatorView;

    /**
     * Thirteenth lookup, cast to the platform AutoCompleteTextView, so subclasses of it also pass
     * the cast.
     */
    public final AutoCompleteTextView firstAutoCompleteView;

    /**
     * Twelfth lookup, cast to ScrollView.
     */
    public final ScrollView scrollView;

    /**
     * First lookup in bind; if this id is absent, no other view is searched before the exception.
     */
    public final TextInputEditText firstTextInput;

    /**
     * Sixth lookup, right after appBarLayout.
     */
    public final TextInputEditText secondTextInput;

    /**
     * Tenth lookup.
     */
    public final TextInputEditText fourthTextInput;

    /**
     * Eighth lookup; fields are declared in a different order from the one bind searches them in.
     */
    public final TextInputEditText thirdTextInput;

    /**
     * Seventeenth lookup.
     */
    public final TextInputEditText sixthTextInput;

    /**
     * Nineteenth lookup.
     */
    public final TextInputEditText seventhTextInput;

    /**
     * Twenty-first lookup.
     */
    public final TextInputEditText eighthTextInput;

    /**
     * Twenty-fourth lookup.
     */
    public final TextInputEditText ninthTextInput;

    /**
     * Twenty-sixth lookup.
     */
    public final TextInputEditText tenthTextInput;

    /**
     * Thirty-first lookup, done after separatorView.
     */
    public final TextInputEditText eleventhTextInput;

    /**
     * Thirty-third lookup, done after twelfthTextInputLayout.
     */
    public final TextInputEditText twelfthTextInput;

    /**
     * Thirty-sixth lookup, next to last.
     */
    public final TextInputEditText fourteenthTextInput;

    /**
     * Second lookup, searched right after firstTextInput.
     */
    public final TextInputLayout firstTextInputLayout;

    /**
     * Seventh lookup.
     */
    public final TextInputLayout secondTextInputLayout;

    /**
     * Eleventh lookup.
     */
    public final TextInputLayout fourthTextInputLayout;

    /**
     * Fourteenth lookup, right after firstAutoCompleteView.
     */
    public final TextInputLayout fifthTextInputLayout;

    /**
     * Eighteenth lookup.
     */
    public final TextInputLayout sixthTextInputLayout;

    /**
     * Twentieth lookup.
     */
    public final TextInputLayout seventhTextInputLayout;

    /**
     * Twenty-second lookup.
     */
    public final TextInputLayout eighthTextInputLayout;

    /**
     * Twenty-fifth lookup.
     */
    public final TextInputLayout ninthTextInputLayout;

    /**
     * Twenty-seventh lookup.
     */
    public final TextInputLayout tenthTextInputLayout;

    /**
     * Twenty-ninth lookup, right after secondAutoCompleteView.
     */
    public final TextInputLayout eleventhTextInputLayout;

    /**
     * Thirty-second lookup.
     */
    public final TextInputLayout twelfthTextInputLayout;

    /**
     * Thirty-fourth lookup.
     */
    public final TextInputLayout thirteenthTextInputLayout;

    /**
     * Ninth lookup, declared here near the end but searched early.
     */
    public final TextInputLayout thirdTextInputLayout;

    /**
     * Thirty-seventh and last lookup; once it is found, bind builds the instance.
     */
    public final TextInputLayout fourteenthTextInputLayout;

    /**
     * Twenty-eighth lookup, cast to the platform AutoCompleteTextView.
     */
    public final AutoCompleteTextView secondAutoCompleteView;

    /**
     * Fifth lookup, cast to the Material AppBarLayout.
     */
    public final AppBarLayout appBarLayout;

    /**
     * Private, so within this class only bind creates instances, and every argument it passes has
     * already been checked for null. The parameters follow bind's lookup order, not the field
     * order. Many of them share a type (twelve TextInputEditText, fourteen TextInputLayout), so
     * swapping two same-typed arguments in the call still compiles but binds the wrong view to a
     * field. When adding a view, keep the call in bind and this list in step.
     */
    private FormScreenBinding(final CoordinatorLayout rootView, final TextInputEditText firstTextInput,
            final TextInputLayout firstTextInputLayout, final SubtitleButton subtitleButton,
            final LinearLayout contentLayout, final AppBarLayout appBarLayout, final TextInputEditText secondTextInput,
            final TextInputLayout secondTextInputLayout, final TextInputEditText thirdTextInput,
            final TextInputLayout thirdTextInputLayout, final TextInputEditText fourthTextInput,
            final TextInputLayout fourthTextInputLayout, final ScrollView scrollView,
            final AutoCompleteTextView firstAutoCompleteView, final TextInputLayout fifthTextInputLayout,
            final ComposeView composeView, final NetworkErrorView networkErrorView,
            final TextInputEditText sixthTextInput, final TextInputLayout sixthTextInputLayout,
            final TextInputEditText seventhTextInput, final TextInputLayout seventhTextInputLayout,
            final TextInputEditText eighthTextInput, final TextInputLayout eighthTextInputLayout,
            final SkeletonProgressView skeletonProgressView, final TextInputEditText ninthTextInput,
            final TextInputLayout ninthTextInputLayout, final TextInputEditText tenthTextInput,
            final TextInputLayout tenthTextInputLayout, final AutoCompleteTextView secondAutoCompleteView,
            final TextInputLayout eleventhTextInputLayout, final View separatorView,
            final TextInputEditText eleventhTextInput, final TextInputLayout twelfthTextInputLayout,
            final TextInputEditText twelfthTextInput, final TextInputLayout thirteenthTextInputLayout,
            final Toolbar toolbar, final TextInputEditText fourteenthTextInput,
            final TextInputLayout fourteenthTextInputLayout) {
        // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups
        // in bind.
        this.rootView = rootView;
        this.firstTextInput = firstTextInput;
        this.firstTextInputLayout = firstTextInputLayout;
        this.subtitleButton = subtitleButton;
        this.contentLayout = contentLayout;
        this.appBarLayout = appBarLayout;
        this.secondTextInput = secondTextInput;
        this.secondTextInputLayout = secondTextInputLayout;
        this.thirdTextInput = thirdTextInput;
        this.thirdTextInputLayout = thirdTextInputLayout;
        this.fourthTextInput = fourthTextInput;
        this.fourthTextInputLayout = fourthTextInputLayout;
        this.scrollView = scrollView;
        this.firstAutoCompleteView = firstAutoCompleteView;
        this.fifthTextInputLayout = fifthTextInputLayout;
        this.composeView = composeView;
        this.networkErrorView = networkErrorView;
        this.sixthTextInput = sixthTextInput;
        this.sixthTextInputLayout = sixthTextInputLayout;
        this.seventhTextInput = seventhTextInput;
        this.seventhTextInputLayout = seventhTextInputLayout;
        this.eighthTextInput = eighthTextInput;
        this.eighthTextInputLayout = eighthTextInputLayout;
        this.skeletonProgressView = skeletonProgressView;
        this.ninthTextInput = ninthTextInput;
        this.ninthTextInputLayout = ninthTextInputLayout;
        this.tenthTextInput = tenthTextInput;
        this.tenthTextInputLayout = tenthTextInputLayout;
        this.secondAutoCompleteView = secondAutoCompleteView;
        this.eleventhTextInputLayout = eleventhTextInputLayout;
        this.separatorView = separatorView;
        this.eleventhTextInput = eleventhTextInput;
        this.twelfthTextInputLayout = twelfthTextInputLayout;
        this.twelfthTextInput = twelfthTextInput;
        this.thirteenthTextInputLayout = thirteenthTextInputLayout;
        this.toolbar = toolbar;
        this.fourteenthTextInput = fourteenthTextInput;
        this.fourteenthTextInputLayout = fourteenthTextInputLayout;
    }

    /**
     * Takes an inflated root that must hold every required id beneath it. Each step writes the id
     * into the shared variable, searches for it, and only on a non-null result goes on to the next
     * step. When all 37 are found, the innermost block casts the root and returns. Any null falls
     * out of the nesting to the throw at the end. For example, if the first two views are found
     * but subtitleButton is not, id still holds res.ViewIds.subtitleButton at the error lines, and
     * no later id is searched.
     */
    public static FormScreenBinding bind(final View rootView) {
        // Declared outside the nested blocks so its last value reaches the error path; since each
        // step writes it just before searching, it always names the lookup that returned null.
        int id;
        id = res.ViewIds.firstTextInput;
        // The cast runs before the null check, which is harmless because casting null yields null;
        // a view of another class under this id throws ClassCastException instead of producing the
        // missing-view message.
        final TextInputEditText firstTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        // No if has an else, so a missing view ends the chain by falling past all the closing
        // braces.
        if (firstTextInput != null) {
            id = res.ViewIds.firstTextInputLayout;
            final TextInputLayout firstTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstTextInputLayout != null) {
                id = res.ViewIds.subtitleButton;
                final SubtitleButton subtitleButton = (SubtitleButton) ViewBindings.findChildViewById(rootView, id);
                if (subtitleButton != null) {
                    id = res.ViewIds.contentLayout;
                    final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = res.ViewIds.appBarLayout;
                        final AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                        if (appBarLayout != null) {
                            id = res.ViewIds.secondTextInput;
                            final TextInputEditText secondTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (secondTextInput != null) {
                                id = res.ViewIds.secondTextInputLayout;
                                final TextInputLayout secondTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (secondTextInputLayout != null) {
                                    id = res.ViewIds.thirdTextInput;
                                    final TextInputEditText thirdTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (thirdTextInput != null) {
                                        id = res.ViewIds.thirdTextInputLayout;
                                        final TextInputLayout thirdTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (thirdTextInputLayout != null) {
                                            id = res.ViewIds.fourthTextInput;
                                            final TextInputEditText fourthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                            if (fourthTextInput != null) {
                                                id = res.ViewIds.fourthTextInputLayout;
                                                final TextInputLayout fourthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (fourthTextInputLayout != null) {
                                                    id = res.ViewIds.scrollView;
                                                    final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        id = res.ViewIds.firstAutoCompleteView;
                                                        // Subclasses of AutoCompleteTextView pass this cast,
                                                        // so a more specific view under this id is accepted.
                                                        final AutoCompleteTextView firstAutoCompleteView = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (firstAutoCompleteView != null) {
                                                            id = res.ViewIds.fifthTextInputLayout;
                                                            final TextInputLayout fifthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (fifthTextInputLayout != null) {
                                                                id = res.ViewIds.composeView;
                                                                final ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                                if (composeView != null) {
                                                                    // The view stored in networkErrorView is searched
                                                                    // under res.ViewIds.errorView, so a failure at this
                                                                    // step reports the errorView resource name.
                                                                    id = res.ViewIds.errorView;
                                                                    final NetworkErrorView networkErrorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (networkErrorView != null) {
                                                                        id = res.ViewIds.sixthTextInput;
                                                                        final TextInputEditText sixthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                        if (sixthTextInput != null) {
                                                                            id = res.ViewIds.sixthTextInputLayout;
                                                                            final TextInputLayout sixthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (sixthTextInputLayout != null) {
                                                                                id = res.ViewIds.seventhTextInput;
                                                                                final TextInputEditText seventhTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                if (seventhTextInput != null) {
                                                                                    id = res.ViewIds.seventhTextInputLayout;
                                                                                    final TextInputLayout seventhTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (seventhTextInputLayout != null) {
                                                                                        id = res.ViewIds.eighthTextInput;
                                                                                        final TextInputEditText eighthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (eighthTextInput != null) {
                                                                                            id = res.ViewIds.eighthTextInputLayout;
                                                                                            final TextInputLayout eighthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (eighthTextInputLayout != null) {
                                                                                                id = res.ViewIds.skeletonProgressView;
                                                                                                final SkeletonProgressView skeletonProgressView = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (skeletonProgressView != null) {
                                                                                                    id = res.ViewIds.ninthTextInput;
                                                                                                    final TextInputEditText ninthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ninthTextInput != null) {
                                                                                                        id = res.ViewIds.ninthTextInputLayout;
                                                                                                        final TextInputLayout ninthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (ninthTextInputLayout != null) {
                                                                                                            id = res.ViewIds.tenthTextInput;
                                                                                                            final TextInputEditText tenthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tenthTextInput != null) {
                                                                                                                id = res.ViewIds.tenthTextInputLayout;
                                                                                                                final TextInputLayout tenthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tenthTextInputLayout != null) {
                                                                                                                    id = res.ViewIds.secondAutoCompleteView;
                                                                                                                    final AutoCompleteTextView secondAutoCompleteView = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (secondAutoCompleteView != null) {
                                                                                                                        id = res.ViewIds.eleventhTextInputLayout;
                                                                                                                        final TextInputLayout eleventhTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (eleventhTextInputLayout != null) {
                                                                                                                            id = res.ViewIds.separatorView;
                                                                                                                            // No cast here: separatorView is typed View, so any
                                                                                                                            // view class with this id passes and only its
                                                                                                                            // absence can fail this step.
                                                                                                                            final View separatorView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (separatorView != null) {
                                                                                                                                id = res.ViewIds.eleventhTextInput;
                                                                                                                                final TextInputEditText eleventhTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (eleventhTextInput != null) {
                                                                                                                                    id = res.ViewIds.twelfthTextInputLayout;
                                                                                                                                    final TextInputLayout twelfthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (twelfthTextInputLayout != null) {
                                                                                                                                        id = res.ViewIds.twelfthTextInput;
                                                                                                                                        final TextInputEditText twelfthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (twelfthTextInput != null) {
                                                                                                                                            id = res.ViewIds.thirteenthTextInputLayout;
                                                                                                                                            final TextInputLayout thirteenthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (thirteenthTextInputLayout != null) {
                                                                                                                                                id = res.ViewIds.toolbar;
                                                                                                                                                // The cast target is the androidx.appcompat Toolbar,
                                                                                                                                                // so a platform android.widget.Toolbar under this id
                                                                                                                                                // throws ClassCastException.
                                                                                                                                                final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (toolbar != null) {
                                                                                                                                                    id = res.ViewIds.fourteenthTextInput;
                                                                                                                                                    final TextInputEditText fourteenthTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (fourteenthTextInput != null) {
                                                                                                                                                        id = res.ViewIds.fourteenthTextInputLayout;
                                                                                                                                                        // Last lookup; its success is the only way to reach
                                                                                                                                                        // the constructor call.
                                                                                                                                                        final TextInputLayout fourteenthTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (fourteenthTextInputLayout != null) {
                                                                                                                                                            // Reached only when all 37 lookups are non-null. The
                                                                                                                                                            // root cast comes last, so a root that is not a
                                                                                                                                                            // CoordinatorLayout throws ClassCastException only
                                                                                                                                                            // after the whole tree has been searched.
                                                                                                                                                            return new FormScreenBinding((CoordinatorLayout) rootView, firstTextInput, firstTextInputLayout, subtitleButton, contentLayout, appBarLayout, secondTextInput, secondTextInputLayout, thirdTextInput, thirdTextInputLayout, fourthTextInput, fourthTextInputLayout, scrollView, firstAutoCompleteView, fifthTextInputLayout, composeView, networkErrorView, sixthTextInput, sixthTextInputLayout, seventhTextInput, seventhTextInputLayout, eighthTextInput, eighthTextInputLayout, skeletonProgressView, ninthTextInput, ninthTextInputLayout, tenthTextInput, tenthTextInputLayout, secondAutoCompleteView, eleventhTextInputLayout, separatorView, eleventhTextInput, twelfthTextInputLayout, twelfthTextInput, thirteenthTextInputLayout, toolbar, fourteenthTextInput, fourteenthTextInputLayout);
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
        // Reached after the first null lookup, with id holding that lookup's id. getResourceName
        // turns it into the full package:type/entry name. If the id is not a valid resource, it
        // throws Resources.NotFoundException, which would replace the exception below.
        final String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so a missing view fails at bind time rather than
        // later when a field is used. In the case traced above, the message reads Missing required
        // view with ID: followed by a name ending in id/subtitleButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
