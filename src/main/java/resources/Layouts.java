package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class Layouts {

    public static final int imageTextButton = R.layout.imageTextButton;
    public static final int inputField = R.layout.inputField;
    public static final int linearLayout = R.layout.linearLayout;
    public static final int twoTextLinear = R.layout.twoTextLinear;
    public static final int productDetail = R.layout.productDetail;
    // The image gallery's page (binding2.ImageItemBinding); app.resources.ids.LayoutIds.imageItem is another layout of that name.
    public static final int imageItem = R.layout.gallery_image_item;
    // The titled gallery's thumbnail (binding2.SmartImageBinding).
    public static final int smartImage = R.layout.smart_image;
    // The scan-and-go start's action card (app.binding.ShimmerCardBinding).
    public static final int shimmerCard = R.layout.scan_and_go_action_card;
}
