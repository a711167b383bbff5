/*
 * Binds the detail layout: a ConstraintLayout root holding a map, a shimmer placeholder, a content
 * frame, several text views, an opening-info view and an action button. inflate creates the
 * layout, optionally attaches it, then hands it to bind. bind looks up all ten children by id in a
 * fixed order and either returns a binding holding them or throws, naming the first id it could
 * not find. Callers reach the views through the public fields and the root through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

import de.mineto.app.style.view.openinginfoview.OpeningInfoView;
import app.res2.LayoutIds2;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class MapDetailBinding {
    /**
     * The bound view itself, returned by getRoot.
     */
    private final ConstraintLayout root;

    public final TextView titleText;
    public final MapView mapView;
    public final FrameLayout contentFrame;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView hoursText;
    public final OpeningInfoView openingInfo;
    public final MaterialButton actionButton;
    public final TextView footerText;

    private MapDetailBinding(ConstraintLayout root, TextView titleText,
            MapView mapView, FrameLayout contentFrame,
            ShimmerFrameLayout shimmerLayout, TextView subtitleText,
            TextView priceText, TextView hoursText, OpeningInfoView openingInfo,
            MaterialButton actionButton, TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.mapView = mapView;
        this.contentFrame = contentFrame;
        this.shimmerLayout = shimmerLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.hoursText = hoursText;
        this.openingInfo = openingInfo;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attach set to false still lets parent supply layout parameters; the view is
     * then added by hand, so parent must be non-null when attachToParent is true or addView fails.
     */
    public static MapDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.mapDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup is required, and a null result jumps to the throw below. The root is cast to
     * ConstraintLayout, so binding any other root type fails with ClassCastException.
     */
    public static MapDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // Order matters for the error: if both the title and the map are absent, the title's
            // id is reported because it is checked first.
            id = ResourceIds.detailTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.mapView;
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = ResourceIds.contentFrame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = ResourceIds.detailSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.priceText;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.hoursText;
            TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hoursText == null) {
                break missingId;
            }

            id = ResourceIds.openingInfo;
            OpeningInfoView openingInfo = (OpeningInfoView) ViewBindings.findChildViewById(rootView, id);
            if (openingInfo == null) {
                break missingId;
            }

            id = ResourceIds.detailActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new MapDetailBinding((ConstraintLayout) rootView, titleText,
                    mapView, contentFrame, shimmerLayout, subtitleText,
                    priceText, hoursText, openingInfo, actionButton, footerText);
        }
        // For example, if every view up to contentFrame is found but shimmerLayout is not, id
        // still holds ResourceIds.shimmerLayout and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
