/*
 * Id resources as int constants on a final class, read by field name. An id resource is only an
 * integer key: several layouts may give the same id to different views, and a lookup finds
 * whichever view carries it inside the hierarchy being searched, so one constant can serve many
 * screens. Removing an id from every resource file drops it from R.id and stops this class
 * compiling.
 */
package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the id resource of the same name.
 */
public final class Ids {

    /**
     * Names are in character-code order down to webView. That order is alphabetical, not ordinal,
     * so labelThree comes before labelTwo and sortOptionFifth before sortOptionFirst; the field
     * order says nothing about how the options are shown.
     */
    public static final int appBar = R.id.appBar;
    public static final int appBarListButton = R.id.appBarListButton;
    public static final int body = R.id.body;
    public static final int bodyCompose = R.id.bodyCompose;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int button = R.id.button;
    public static final int caption = R.id.caption;
    public static final int checkBox = R.id.checkBox;
    /**
     * content and contentView are separate ids, and the platform's android.R.id.content is yet
     * another constant; this one comes from the app's own R.
     */
    public static final int content = R.id.content;
    public static final int contentView = R.id.contentView;
    public static final int detailContent = R.id.detailContent;
    public static final int detailDivider = R.id.detailDivider;
    public static final int detailTitle = R.id.detailTitle;
    public static final int divider = R.id.divider;
    public static final int emptyView = R.id.emptyView;
    /**
     * errorLoading and loadingError, like errorNetwork and networkError, are four different ids: a
     * view tagged with one is not found by another.
     */
    public static final int errorLoading = R.id.errorLoading;
    public static final int errorNetwork = R.id.errorNetwork;
    public static final int fab = R.id.fab;
    public static final int footerCompose = R.id.footerCompose;
    public static final int headerCompose = R.id.headerCompose;
    public static final int image = R.id.image;
    public static final int imageFirst = R.id.imageFirst;
    public static final int imageSecond = R.id.imageSecond;
    public static final int inputEditText = R.id.inputEditText;
    public static final int itemButton = R.id.itemButton;
    public static final int itemDivider = R.id.itemDivider;
    public static final int itemTitle = R.id.itemTitle;
    public static final int labelOne = R.id.labelOne;
    public static final int labelThree = R.id.labelThree;
    public static final int labelTwo = R.id.labelTwo;
    public static final int listAppBar = R.id.listAppBar;
    public static final int listToolbar = R.id.listToolbar;
    public static final int loadingError = R.id.loadingError;
    public static final int loadingView = R.id.loadingView;
    public static final int networkError = R.id.networkError;
    public static final int notificationView = R.id.notificationView;
    public static final int priceRalviDor = R.id.priceRalviDor;
    public static final int primarySwitch = R.id.primarySwitch;
    /**
     * productItem and productItemView are distinct ids, as are toolbar, toolbarDetail and the
     * other toolbar ids below; a view carries a single id, so only one of them finds it.
     */
    public static final int productItem = R.id.productItem;
    public static final int productItemView = R.id.productItemView;
    public static final int progress = R.id.progress;
    public static final int radioFirst = R.id.radioFirst;
    public static final int radioGroup = R.id.radioGroup;
    public static final int radioList = R.id.radioList;
    public static final int radioSecond = R.id.radioSecond;
    public static final int radioThird = R.id.radioThird;
    public static final int recyclerAppBar = R.id.recyclerAppBar;
    public static final int recyclerButton = R.id.recyclerButton;
    public static final int recyclerToolbar = R.id.recyclerToolbar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int sortOptionFifth = R.id.sortOptionFifth;
    public static final int sortOptionFirst = R.id.sortOptionFirst;
    public static final int sortOptionFourth = R.id.sortOptionFourth;
    public static final int sortOptionSecond = R.id.sortOptionSecond;
    public static final int sortOptionThird = R.id.sortOptionThird;
    public static final int spacer = R.id.spacer;
    public static final int status = R.id.status;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleButton = R.id.subtitleButton;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int textFirst = R.id.textFirst;
    public static final int textFooter = R.id.textFooter;
    public static final int textLabel = R.id.textLabel;
    public static final int textPrimary = R.id.textPrimary;
    public static final int textSecond = R.id.textSecond;
    public static final int textSecondary = R.id.textSecondary;
    public static final int textTertiary = R.id.textTertiary;
    public static final int textTitle = R.id.textTitle;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarDetail = R.id.toolbarDetail;
    public static final int toolbarFooter = R.id.toolbarFooter;
    public static final int toolbarInfo = R.id.toolbarInfo;
    public static final int toolbarSubtitle = R.id.toolbarSubtitle;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int viewSpacer = R.id.viewSpacer;
    public static final int webView = R.id.webView;
    /**
     * productControl and productControlAnchor are separate ids; placed after webView, they sit
     * outside the alphabetical run above.
     */
    public static final int productControl = R.id.productControl;
    public static final int productControlAnchor = R.id.productControlAnchor;
}
