/*
 * Exposes the view ids of resources.R under the same names as plain static final int fields, so
 * callers can refer to them through this class. Each field copies the generated id whose name it
 * repeats.
 */
package app.res2;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the id resource of the same name.
 */
public final class ResourceIds {

    /**
     * Fields are kept in alphabetical order; a new field belongs at its sorted place, and its name
     * must exist as an id resource or R.id will not compile.
     */
    public static final int appBar = R.id.appBar;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentFrame = R.id.contentFrame;
    public static final int coordinator = R.id.coordinator;
    public static final int detailActionButton = R.id.detailActionButton;
    public static final int detailSubtitleText = R.id.detailSubtitleText;
    public static final int detailTitleText = R.id.detailTitleText;
    public static final int filterBar = R.id.filterBar;
    public static final int footerText = R.id.footerText;
    public static final int hoursText = R.id.hoursText;
    public static final int listView = R.id.listView;
    /**
     * loadingError and networkError are separate ids, so a layout holding only one of them is
     * found only through that field.
     */
    public static final int loadingError = R.id.loadingError;
    public static final int logoImage = R.id.logoImage;
    public static final int mapView = R.id.mapView;
    public static final int networkError = R.id.networkError;
    public static final int openingInfo = R.id.openingInfo;
    public static final int priceText = R.id.priceText;
    public static final int progressView = R.id.progressView;
    public static final int resultsActionButton = R.id.resultsActionButton;
    public static final int resultsList = R.id.resultsList;
    public static final int resultsListContent = R.id.resultsListContent;
    public static final int resultsTitleText = R.id.resultsTitleText;
    public static final int scrollView = R.id.scrollView;
    public static final int searchContentContainer = R.id.searchContentContainer;
    /**
     * searchResultsList is its own id, distinct from resultsList above.
     */
    public static final int searchResultsList = R.id.searchResultsList;
    public static final int searchSubtitleText = R.id.searchSubtitleText;
    public static final int searchTitleText = R.id.searchTitleText;
    public static final int searchView = R.id.searchView;
    public static final int shimmerLayout = R.id.shimmerLayout;
    public static final int toolbar = R.id.toolbar;
}
