package app.res2;

import resources.R;

/**
 * String resource ids for the service titles and descriptions, by name.
 */
public final class ServiceColors {

    public static final int deliveryTitle = R.string.service_delivery_title;
    public static final int pickupAndUnknownTitle = R.string.service_pickup_title;
    public static final int deliveryDescription = R.string.service_delivery_description;
    public static final int pickupDescription = R.string.service_pickup_description;
    public static final int unknownDescription = R.string.service_unknown_description;
}
