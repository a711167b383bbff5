/*
 * Binds the loyalty centre help dialog's layout to its four required child views. bind looks them
 * up by id one after another and either returns a binding holding all four or throws, naming the
 * first id it could not find.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of dialog_fragment_loyalty_centre_help (LoyaltyCentreHelpDialog): its close, back, OK and FAQ
 * buttons.
 */
public final class DialogFragmentLoyaltyCentreHelpBinding {
    private final ViewGroup rootView;
    public final View close;
    public final View buttonBack;
    public final View ok;
    public final View buttonFaq;

    private DialogFragmentLoyaltyCentreHelpBinding(ViewGroup rootView, View close, View buttonBack, View ok, View buttonFaq) {
        this.rootView = rootView;
        this.close = close;
        this.buttonBack = buttonBack;
        this.ok = ok;
        this.buttonFaq = buttonFaq;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    public static DialogFragmentLoyaltyCentreHelpBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain stops, it still holds the id that
        // failed.
        int id = R.id.close;
        View close = ViewBindings.findChildViewById(rootView, id);
        if (close != null) {
            id = R.id.button_back;
            View buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack != null) {
                id = R.id.ok;
                View ok = ViewBindings.findChildViewById(rootView, id);
                if (ok != null) {
                    id = R.id.button_faq;
                    View buttonFaq = ViewBindings.findChildViewById(rootView, id);
                    // The root is cast to ViewGroup here, so a root view that is not a ViewGroup
                    // throws ClassCastException instead.
                    if (buttonFaq != null)
                        return new DialogFragmentLoyaltyCentreHelpBinding((ViewGroup) rootView, close, buttonBack, ok, buttonFaq);
                }
            }
        }
        // Reached only after a failed lookup; if button_back is absent, for example, the message
        // names R.id.button_back's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
