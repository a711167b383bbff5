package app.navigation6;

/**
 * The navigation graphs, as the navigators inflate them (NavInflater.inflate). Each graph is an XML
 * resource (res/xml) whose root id is the graph's destination id: R.id with the file's name, except
 * the tab graphs, which carry the ids of their bottom tabs (offers, shop, recipes).
 */
public abstract class NavGraphIds {

    public static final int mainGraph = R.xml.nav_graph_main;

    public static final int navGraph = R.xml.nav_graph;

    public static final int zenbevioGraph = R.xml.nav_graph_ebon;

    public static final int voucherGraph = R.xml.nav_graph_voucher;

    public static final int solreLix = R.xml.nav_graph_recalls;

    public static final int settingsGraphId = R.xml.nav_graph_settings;

    public static final int scanGraph = R.xml.nav_graph_scan;

    public static final int reorder = R.xml.nav_graph_reorder;

    public static final int ordersGraph = R.xml.nav_graph_orders;

    public static final int orderModifyGraph = R.xml.nav_graph_order_modify;

    public static final int offersGraph = R.xml.nav_graph_offers;

    public static final int offers = R.xml.nav_graph_offers;

    public static final int o = R.xml.nav_graph_stationary;

    public static final int navigationDiscovery = R.xml.nav_graph_discovery;

    public static final int nav_graph_search = R.xml.nav_graph_search;

    public static final int loyaltyPointsGraph = R.xml.nav_graph_loyalty_points;

    public static final int loyaltyCenterGraph = R.xml.nav_graph_loyalty_center;

    public static final int imageGallery = R.xml.nav_graph_image_gallery;

    public static final int favorites = R.xml.nav_graph_favorites;

    public static final int destinationGraph = R.xml.nav_graph_destination;

    public static final int consentGraph = R.xml.nav_graph_consent;

    public static final int checkout = R.xml.nav_graph_checkout;

    public static final int bookmarksGraph = R.xml.nav_graph_bookmarks;

    public static final int batchPushGraph = R.xml.nav_graph_batch_push;

    public static final int addressGraph = R.xml.nav_graph_address;

    public static final int HANDOUT_GRAPH_ID = R.xml.nav_graph_handout;
}
