package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.mineto.app.R;

/**
 * Holds order_modify_notification_view, a merge layout inflated into its parent
 * (de.mineto.app.ordermodify.view.OrderModifyNotificationView); no view of it is looked up.
 */
public final class OrderModifyNotificationViewBinding {
    private final ViewGroup rootView;

    public static OrderModifyNotificationViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.order_modify_notification_view, parent);
        return new OrderModifyNotificationViewBinding(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private OrderModifyNotificationViewBinding(ViewGroup rootView) {
        this.rootView = rootView;
    }
}
