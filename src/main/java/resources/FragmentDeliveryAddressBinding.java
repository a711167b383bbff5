package resources;

import resources.R;

/**
 * String resource ids by name; each constant is the id of the string resource of the same name.
 */
public final class FragmentDeliveryAddressBinding {

    public static final int search_transition_name = R.string.search_transition_name;
}
