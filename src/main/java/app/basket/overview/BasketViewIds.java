/*
 * Exposes view id resources under the same names as plain static int fields. Each field holds the
 * same value as its R.id counterpart, so comparing a view's id with either one gives the same
 * result. The class holds only constants and cannot be instantiated from outside.
 */
package app.basket.overview;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the id resource of the same name.
 */
public final class BasketViewIds {

    /**
     * appBar and headerAppBar are two distinct ids, so a lookup has to use the one its layout
     * declares.
     */
    public static final int appBar = R.id.appBar;
    /**
     * The content_view_N constants keep the numbering of the resource names as it stands, and only
     * the suffix tells them apart.
     */
    public static final int content_view_1 = R.id.content_view_1;
    public static final int content_view_2 = R.id.content_view_2;
    public static final int content_view_3 = R.id.content_view_3;
    public static final int content_view_4 = R.id.content_view_4;
    public static final int content_view_5 = R.id.content_view_5;
    public static final int content_view_6 = R.id.content_view_6;
    public static final int content_view_8 = R.id.content_view_8;
    public static final int delete_button = R.id.delete_button;
    public static final int deliveryTitle = R.id.deliveryTitle;
    public static final int emptyStateView = R.id.emptyStateView;
    public static final int firstComposeView = R.id.firstComposeView;
    /**
     * The firstRow ids form one set: container, divider, start icon, end icon and title. The
     * second and third rows repeat this set, and only the second row adds a subtitle
     * (secondRowSubtitle).
     */
    public static final int firstRowContainer = R.id.firstRowContainer;
    public static final int firstRowDivider = R.id.firstRowDivider;
    public static final int firstRowEndIcon = R.id.firstRowEndIcon;
    public static final int firstRowStartIcon = R.id.firstRowStartIcon;
    public static final int firstRowTitle = R.id.firstRowTitle;
    /**
     * firstSubtitleButton and firstTertiaryButton pair with secondSubtitleButton and
     * secondTertiaryButton, and firstTextView pairs with secondTextView. There is no third of
     * either.
     */
    public static final int firstSubtitleButton = R.id.firstSubtitleButton;
    public static final int firstTertiaryButton = R.id.firstTertiaryButton;
    public static final int firstTextView = R.id.firstTextView;
    public static final int fourthComposeView = R.id.fourthComposeView;
    public static final int headerAppBar = R.id.headerAppBar;
    public static final int headerIcon = R.id.headerIcon;
    public static final int headerSubtitle = R.id.headerSubtitle;
    public static final int headerTitle = R.id.headerTitle;
    public static final int image_view = R.id.image_view;
    public static final int label_view = R.id.label_view;
    public static final int line_item = R.id.line_item;
    public static final int list_item_image = R.id.list_item_image;
    /**
     * These state-view names mix camelCase and snake_case, as do others in this class. Each
     * constant copies its resource name exactly, so renaming a resource also means renaming its
     * constant, or the class no longer compiles.
     */
    public static final int loadingErrorView = R.id.loadingErrorView;
    public static final int loading_view = R.id.loading_view;
    public static final int networkErrorView = R.id.networkErrorView;
    public static final int orderModifyNotification = R.id.orderModifyNotification;
    public static final int priceRalviDor = R.id.priceRalviDor;
    public static final int quantity_view = R.id.quantity_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int remove_side_button = R.id.remove_side_button;
    public static final int scrollView = R.id.scrollView;
    public static final int secondComposeView = R.id.secondComposeView;
    public static final int secondRowContainer = R.id.secondRowContainer;
    public static final int secondRowDivider = R.id.secondRowDivider;
    public static final int secondRowEndIcon = R.id.secondRowEndIcon;
    public static final int secondRowStartIcon = R.id.secondRowStartIcon;
    public static final int secondRowSubtitle = R.id.secondRowSubtitle;
    public static final int secondRowTitle = R.id.secondRowTitle;
    public static final int secondSubtitleButton = R.id.secondSubtitleButton;
    public static final int secondTertiaryButton = R.id.secondTertiaryButton;
    public static final int secondTextView = R.id.secondTextView;
    public static final int secondary_button = R.id.secondary_button;
    public static final int skeletonProgressView = R.id.skeletonProgressView;
    public static final int subtitle_view = R.id.subtitle_view;
    public static final int summaryProgressView = R.id.summaryProgressView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tertiary_button = R.id.tertiary_button;
    public static final int tertiary_subtitle = R.id.tertiary_subtitle;
    public static final int text_view = R.id.text_view;
    public static final int thirdComposeView = R.id.thirdComposeView;
    public static final int thirdRowContainer = R.id.thirdRowContainer;
    public static final int thirdRowDivider = R.id.thirdRowDivider;
    public static final int thirdRowEndIcon = R.id.thirdRowEndIcon;
    public static final int thirdRowStartIcon = R.id.thirdRowStartIcon;
    public static final int thirdRowTitle = R.id.thirdRowTitle;
    public static final int timeSlotView = R.id.timeSlotView;
    public static final int title_view = R.id.title_view;
    public static final int toolbar = R.id.toolbar;

    /**
     * The private constructor keeps this class a holder of constants only.
     */
    private BasketViewIds() {
    }
}
