/*
 * Drawable ids for the checkout, held as int constants on a final class whose only constructor is
 * private, so callers read them by class name, as in CheckoutIcons.warning, wherever a drawable id
 * is expected. Each right-hand side must name an existing drawable: if one is removed or renamed,
 * R.drawable lacks that field and this class no longer compiles. Renaming a field means renaming
 * every caller too, since the constant name is the only link between them.
 */
package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the drawable resource of the same name.
 */
public final class CheckoutIcons {

    /**
     * Fields are sorted by name in character-code order, so the upper-case names come first, and
     * ic_payment_cash sorts before iconInfo because the underscore sorts before the letter o.
     */
    public static final int DIRECT_DEBIT_INFO = R.drawable.DIRECT_DEBIT_INFO;
    public static final int INVOICE_INFO = R.drawable.INVOICE_INFO;
    public static final int SUBSTITUTES_ICON = R.drawable.SUBSTITUTES_ICON;
    public static final int TRANSPORT_BOX_ICON = R.drawable.TRANSPORT_BOX_ICON;
    public static final int actionIcon = R.drawable.actionIcon;
    public static final int additionalExplanationIcon = R.drawable.additionalExplanationIcon;
    public static final int alternatePickupAddressIcon = R.drawable.alternatePickupAddressIcon;
    public static final int arrow = R.drawable.arrow;
    public static final int changeIcon = R.drawable.changeIcon;
    public static final int check_circle = R.drawable.check_circle;
    public static final int chevron = R.drawable.chevron;
    public static final int delete = R.drawable.delete;
    public static final int deliveryExplanationIcon = R.drawable.deliveryExplanationIcon;
    public static final int edit = R.drawable.edit;
    public static final int ic_payment_cash = R.drawable.ic_payment_cash;
    public static final int ic_payment_default = R.drawable.ic_payment_default;
    public static final int ic_payment_direct_debit = R.drawable.ic_payment_direct_debit;
    public static final int ic_payment_invoice = R.drawable.ic_payment_invoice;
    public static final int ic_payment_mastercard = R.drawable.ic_payment_mastercard;
    public static final int ic_payment_paypal = R.drawable.ic_payment_paypal;
    public static final int ic_payment_visa = R.drawable.ic_payment_visa;
    /**
     * iconInfo and infoIcon read two different resources, as do pickupIcon and pickupLocationIcon,
     * and paymentIcon and the ic_payment_ icons.
     */
    public static final int iconInfo = R.drawable.iconInfo;
    public static final int infoIcon = R.drawable.infoIcon;
    public static final int marketIcon = R.drawable.marketIcon;
    public static final int messageIcon = R.drawable.messageIcon;
    public static final int mlsIcon = R.drawable.mlsIcon;
    public static final int otherIcon = R.drawable.otherIcon;
    public static final int paymentIcon = R.drawable.paymentIcon;
    public static final int paypalIcon = R.drawable.paypalIcon;
    public static final int penRegular = R.drawable.penRegular;
    public static final int phoneIcon = R.drawable.phoneIcon;
    public static final int pickupAddressIcon = R.drawable.pickupAddressIcon;
    public static final int pickupIcon = R.drawable.pickupIcon;
    public static final int pickupLocationIcon = R.drawable.pickupLocationIcon;
    public static final int poiIcon = R.drawable.poiIcon;
    public static final int stationIcon = R.drawable.stationIcon;
    public static final int stationOrTruckIcon = R.drawable.stationOrTruckIcon;
    public static final int substitutesDialogImage = R.drawable.substitutesDialogImage;
    public static final int textLinkIcon = R.drawable.textLinkIcon;
    public static final int timeSlot = R.drawable.timeSlot;
    public static final int voucher = R.drawable.voucher;
    public static final int warning = R.drawable.warning;

    /**
     * Nothing outside the class can call this, so the class serves only as a namespace for its
     * constants.
     */
    private CheckoutIcons() {
    }
}
