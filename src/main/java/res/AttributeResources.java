package res;

import de.mineto.app.R;

/**
 * Styleable ids by name for the shop's custom views.
 */
public final class AttributeResources {

    public static final int[] ShopCheckBox = R.styleable.ShopCheckBox;
    public static final int ShopCheckBox_text = R.styleable.ShopCheckBox_text;

    private AttributeResources() {
    }
}
