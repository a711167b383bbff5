package res;

import de.mineto.app.R;

/**
 * Styleable ids by name; each constant is the styleable (or its attribute index) of the same name.
 */
public final class AttributeResources {

    public static final int[] ShopCheckBox = R.styleable.ShopCheckBox;
    public static final int ShopCheckBox_text = R.styleable.ShopCheckBox_text;

    private AttributeResources() {
    }
}
