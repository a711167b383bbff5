/*
 * Binds a CoordinatorLayout zip code screen with five required views: an icon, a zip code input
 * field view and three text views. bind searches them in that order through nested null checks.
 * Only a full match builds the binding; otherwise control reaches one exception at the end naming
 * the ID last assigned to id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.mineto.app.galviria.zipcode.view.custom.ZipCodeInputFieldView;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ZipCodeScreenBinding {

    private final CoordinatorLayout rootView;

    public final ImageView iconView;

    public final ZipCodeInputFieldView zipCodeInput;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView hintText;

    private ZipCodeScreenBinding(CoordinatorLayout rootView, ImageView iconView, ZipCodeInputFieldView zipCodeInput, TextView titleText, TextView subtitleText, TextView hintText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.zipCodeInput = zipCodeInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    /**
     * Example: if the icon and input are found but the subtitle is missing, id was set to
     * ViewIds.zipCodeSubtitle just before that lookup, so the hint is never searched and the
     * message names the subtitle.
     */
    public static ZipCodeScreenBinding bind(View rootView) {
        int id = ViewIds.zipCodeIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.zipCodeInput;
            ZipCodeInputFieldView zipCodeInput = (ZipCodeInputFieldView) ViewBindings.findChildViewById(rootView, id);
            if (zipCodeInput != null) {
                id = ViewIds.zipCodeTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.zipCodeSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.zipCodeHint;
                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (hintText != null) {
                            // The root cast to CoordinatorLayout comes after all five views are
                            // found.
                            return new ZipCodeScreenBinding((CoordinatorLayout) rootView, iconView, zipCodeInput, titleText, subtitleText, hintText);
                        }
                    }
                }
            }
        }
        // getResourceName resolves the int ID through the root's Resources and throws if the ID is
        // unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
