package resources;

import resources.R;

/**
 * Drawables of the service (pickup/delivery) widgets.
 */
public final class ServiceDrawables {

    /** The icon at the end of the "service not available" card. */
    public static final int trailingIcon = R.drawable.ic_service_not_available_trailing;
}
