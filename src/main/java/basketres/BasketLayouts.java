package basketres;

import de.mineto.app.R;

/**
 * Layout ids of the basket's screens by name.
 */
public final class BasketLayouts {

    public static final int vouchersInfoDialog = R.layout.fragment_vouchers_info_dialog;
}
