/*
 * Binds a pickup market row that carries a map. inflate creates item_pickup_market_map, and bind
 * resolves six child views in a fixed order, building the binding only when every one is present.
 * The name, street and address ids are the same ones MarketItemBinding reads. The binding only
 * finds the MapView; nothing here forwards lifecycle calls to it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * A pickup market row with its map: the map, name, street, zip code with city, and the choose
 * text with its icon.
 */
public final class MarketMapBinding {

    private final LinearLayout rootView;

    public final MapView mapView;

    public final TextView marketName;

    public final TextView streetText;

    public final TextView addressText;

    /**
     * Bound to the pickupMarketChoose view, just as priceIcon is bound to pickupMarketChooseIcon.
     */
    public final TextView priceText;

    public final ImageView priceIcon;

    private MarketMapBinding(LinearLayout rootView, MapView mapView, TextView marketName, TextView streetText, TextView addressText, TextView priceText, ImageView priceIcon) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.marketName = marketName;
        this.streetText = streetText;
        this.addressText = addressText;
        this.priceText = priceText;
        this.priceIcon = priceIcon;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes false to the inflater so the parent only supplies layout parameters, then calls
     * addView itself when attachToParent is true, which needs a non-null parent.
     */
    public static MarketMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pickup_market_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in this order: map, name, street, address, choose text, choose icon. Each
     * success sets id to the next one, so a failure leaves id on the first missing view. For
     * example, with the first four found and pickupMarketChoose absent, the thrown message ends
     * with that id's resource name and the icon is never looked up.
     */
    public static MarketMapBinding bind(View rootView) {
        int id = R.id.pickupMarketMap;
        MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
        if (mapView != null) {
            id = R.id.pickupMarketName;
            TextView marketName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (marketName != null) {
                id = R.id.pickupMarketStreet;
                TextView streetText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (streetText != null) {
                    id = R.id.pickupMarketAddress;
                    TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (addressText != null) {
                        id = R.id.pickupMarketChoose;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = R.id.pickupMarketChooseIcon;
                            ImageView priceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (priceIcon != null) {
                                return new MarketMapBinding((LinearLayout) rootView, mapView, marketName, streetText, addressText, priceText, priceIcon);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
