/*
 * Inflates the payment header layout into a parent and binds six views: a container, a radio
 * button, an inactive icon, a title, an image container and an inactive label. The checks run one
 * by one in that order, and each throws at once through a shared helper, so the error names the
 * first view not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of payment_header (ShopPaymentHeaderView), a merge layout inflated into the item view itself: container, radioButton, inactiveIcon, title, imageContainer, inactiveLabel.
 */
public final class PaymentHeaderBinding {
    /**
     * Kept as a plain View because bind stores rootView without casting it, so any View root is
     * accepted as the root here.
     */
    private final View rootView;
    public final ConstraintLayout container;
    public final RadioButton radioButton;
    public final ImageView inactiveIcon;
    public final TextView title;
    public final LinearLayout imageContainer;
    public final TextView inactiveLabel;

    private PaymentHeaderBinding(View rootView, ConstraintLayout container, RadioButton radioButton, ImageView inactiveIcon, TextView title, LinearLayout imageContainer, TextView inactiveLabel) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton = radioButton;
        this.inactiveIcon = inactiveIcon;
        this.title = title;
        this.imageContainer = imageContainer;
        this.inactiveLabel = inactiveLabel;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Attaches the layout to parent and binds against parent, so getRoot later returns parent.
     */
    public static PaymentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.payment_header, parent);
        return bind(parent);
    }

    /**
     * Each id is passed both to the lookup and to missing, so the message always names the id just
     * searched. findChildViewById finds nothing under a root that is not a ViewGroup, so such a
     * root fails at container.
     */
    public static PaymentHeaderBinding bind(View rootView) {
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null)
            throw missing(rootView, R.id.container);
        RadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
        if (radioButton == null)
            throw missing(rootView, R.id.radioButton);
        ImageView inactiveIcon = ViewBindings.findChildViewById(rootView, R.id.inactiveIcon);
        if (inactiveIcon == null)
            throw missing(rootView, R.id.inactiveIcon);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null)
            throw missing(rootView, R.id.title);
        LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, R.id.imageContainer);
        if (imageContainer == null)
            throw missing(rootView, R.id.imageContainer);
        TextView inactiveLabel = ViewBindings.findChildViewById(rootView, R.id.inactiveLabel);
        if (inactiveLabel == null)
            throw missing(rootView, R.id.inactiveLabel);
        // Reached only when all six views were found; getRoot returns this same rootView.
        return new PaymentHeaderBinding(rootView, container, radioButton, inactiveIcon, title, imageContainer, inactiveLabel);
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missing(...) and the
     * compiler sees each failing branch end there. getResourceName supplies the id's
     * package:type/entry name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
