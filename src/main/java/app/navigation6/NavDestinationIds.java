/*
 * Gathers Android R.id resource ids under Java constants so other code reads them from one place;
 * every field is a public static final int set from exactly one R.id entry, and the class has no
 * methods. The lettered blocks rename ids such as destinationLowerB1 into upper-case constants,
 * while the block after the handout ids keeps each resource's own name. A constant's number is
 * whatever the resource build assigned, so code should compare against the field, not a stored
 * literal. Removing or renaming an id in the resources makes this class fail to compile.
 */
package app.navigation6;

/**
 * Declared abstract with no constructor of its own, so it cannot be created with new; callers read
 * the static fields.
 */
public abstract class NavDestinationIds {


    /**
     * Uppercase series: twenty-six fields, DESTINATION_A through DESTINATION_Z, each reading
     * R.id.destination plus the same letter, so DESTINATION_C reads R.id.destinationC.
     */
    public static final int DESTINATION_A = R.id.destinationA;


    public static final int DESTINATION_B = R.id.destinationB;


    public static final int DESTINATION_C = R.id.destinationC;


    public static final int DESTINATION_D = R.id.destinationD;


    public static final int DESTINATION_E = R.id.destinationE;


    public static final int DESTINATION_F = R.id.destinationF;


    public static final int DESTINATION_G = R.id.destinationG;


    public static final int DESTINATION_H = R.id.destinationH;


    public static final int DESTINATION_I = R.id.destinationI;


    public static final int DESTINATION_J = R.id.destinationJ;


    public static final int DESTINATION_K = R.id.destinationK;


    public static final int DESTINATION_L = R.id.destinationL;


    public static final int DESTINATION_M = R.id.destinationM;


    public static final int DESTINATION_N = R.id.destinationN;


    public static final int DESTINATION_O = R.id.destinationO;


    public static final int DESTINATION_P = R.id.destinationP;


    public static final int DESTINATION_Q = R.id.destinationQ;


    public static final int DESTINATION_R = R.id.destinationR;


    public static final int DESTINATION_S = R.id.destinationS;


    public static final int DESTINATION_T = R.id.destinationT;


    public static final int DESTINATION_U = R.id.destinationU;


    public static final int DESTINATION_V = R.id.destinationV;


    public static final int DESTINATION_W = R.id.destinationW;


    public static final int DESTINATION_X = R.id.destinationX;


    public static final int DESTINATION_Y = R.id.destinationY;


    public static final int DESTINATION_Z = R.id.destinationZ;


    /**
     * Lowercase series: twenty-six fields, DESTINATION_LOWER_A through DESTINATION_LOWER_Z; the
     * resource names spell the case out as destinationLower plus an uppercase letter, so
     * DESTINATION_LOWER_G reads R.id.destinationLowerG, not an id ending in a lowercase g.
     */
    public static final int DESTINATION_LOWER_A = R.id.destinationLowerA;


    public static final int DESTINATION_LOWER_B = R.id.destinationLowerB;


    public static final int DESTINATION_LOWER_C = R.id.destinationLowerC;


    public static final int DESTINATION_LOWER_D = R.id.destinationLowerD;


    public static final int DESTINATION_LOWER_E = R.id.destinationLowerE;


    public static final int DESTINATION_LOWER_F = R.id.destinationLowerF;


    public static final int DESTINATION_LOWER_G = R.id.destinationLowerG;


    public static final int DESTINATION_LOWER_H = R.id.destinationLowerH;


    public static final int DESTINATION_LOWER_I = R.id.destinationLowerI;


    public static final int DESTINATION_LOWER_J = R.id.destinationLowerJ;


    public static final int DESTINATION_LOWER_K = R.id.destinationLowerK;


    public static final int DESTINATION_LOWER_L = R.id.destinationLowerL;


    public static final int DESTINATION_LOWER_M = R.id.destinationLowerM;


    public static final int DESTINATION_LOWER_N = R.id.destinationLowerN;


    public static final int DESTINATION_LOWER_O = R.id.destinationLowerO;


    public static final int DESTINATION_LOWER_P = R.id.destinationLowerP;


    public static final int DESTINATION_LOWER_Q = R.id.destinationLowerQ;


    public static final int DESTINATION_LOWER_R = R.id.destinationLowerR;


    public static final int DESTINATION_LOWER_S = R.id.destinationLowerS;


    public static final int DESTINATION_LOWER_T = R.id.destinationLowerT;


    public static final int DESTINATION_LOWER_U = R.id.destinationLowerU;


    public static final int DESTINATION_LOWER_V = R.id.destinationLowerV;


    public static final int DESTINATION_LOWER_W = R.id.destinationLowerW;


    public static final int DESTINATION_LOWER_X = R.id.destinationLowerX;


    public static final int DESTINATION_LOWER_Y = R.id.destinationLowerY;


    public static final int DESTINATION_LOWER_Z = R.id.destinationLowerZ;


    public static final int DESTINATION_A0 = R.id.destinationA0;


    public static final int DESTINATION_A1 = R.id.destinationA1;


    public static final int DESTINATION_B0 = R.id.destinationB0;


    public static final int DESTINATION_B1 = R.id.destinationB1;


    public static final int DESTINATION_C0 = R.id.destinationC0;


    public static final int DESTINATION_C1 = R.id.destinationC1;


    public static final int DESTINATION_D0 = R.id.destinationD0;


    public static final int DESTINATION_D1 = R.id.destinationD1;


    public static final int DESTINATION_E0 = R.id.destinationE0;


    public static final int DESTINATION_E1 = R.id.destinationE1;


    public static final int DESTINATION_F0 = R.id.destinationF0;


    public static final int DESTINATION_F1 = R.id.destinationF1;


    public static final int DESTINATION_G0 = R.id.destinationG0;


    public static final int DESTINATION_G1 = R.id.destinationG1;


    public static final int DESTINATION_H0 = R.id.destinationH0;


    public static final int DESTINATION_H1 = R.id.destinationH1;


    public static final int DESTINATION_I0 = R.id.destinationI0;


    public static final int DESTINATION_I1 = R.id.destinationI1;


    /**
     * From J onward only the 0 variant exists, seventeen fields through Z0; a DESTINATION_J1 would
     * first need its own R.id.destinationJ1 entry.
     */
    public static final int DESTINATION_J0 = R.id.destinationJ0;


    public static final int DESTINATION_K0 = R.id.destinationK0;


    public static final int DESTINATION_L0 = R.id.destinationL0;


    public static final int DESTINATION_M0 = R.id.destinationM0;


    public static final int DESTINATION_N0 = R.id.destinationN0;


    public static final int DESTINATION_O0 = R.id.destinationO0;


    public static final int DESTINATION_P0 = R.id.destinationP0;


    public static final int DESTINATION_Q0 = R.id.destinationQ0;


    public static final int DESTINATION_R0 = R.id.destinationR0;


    public static final int DESTINATION_S0 = R.id.destinationS0;


    public static final int DESTINATION_T0 = R.id.destinationT0;


    public static final int DESTINATION_U0 = R.id.destinationU0;


    public static final int DESTINATION_V0 = R.id.destinationV0;


    public static final int DESTINATION_W0 = R.id.destinationW0;


    public static final int DESTINATION_X0 = R.id.destinationX0;


    public static final int DESTINATION_Y0 = R.id.destinationY0;


    public static final int DESTINATION_Z0 = R.id.destinationZ0;


    /**
     * Numbered lowercase series: every letter from a to z has both a 0 and a 1 variant, fifty-two
     * fields named as in the lowercase series, so DESTINATION_LOWER_K1 reads
     * R.id.destinationLowerK1.
     */
    public static final int DESTINATION_LOWER_A0 = R.id.destinationLowerA0;


    public static final int DESTINATION_LOWER_A1 = R.id.destinationLowerA1;


    public static final int DESTINATION_LOWER_B0 = R.id.destinationLowerB0;


    public static final int DESTINATION_LOWER_B1 = R.id.destinationLowerB1;


    public static final int DESTINATION_LOWER_C0 = R.id.destinationLowerC0;


    public static final int DESTINATION_LOWER_C1 = R.id.destinationLowerC1;


    public static final int DESTINATION_LOWER_D0 = R.id.destinationLowerD0;


    public static final int DESTINATION_LOWER_D1 = R.id.destinationLowerD1;


    public static final int DESTINATION_LOWER_E0 = R.id.destinationLowerE0;


    public static final int DESTINATION_LOWER_E1 = R.id.destinationLowerE1;


    public static final int DESTINATION_LOWER_F0 = R.id.destinationLowerF0;


    public static final int DESTINATION_LOWER_F1 = R.id.destinationLowerF1;


    public static final int DESTINATION_LOWER_G0 = R.id.destinationLowerG0;


    public static final int DESTINATION_LOWER_G1 = R.id.destinationLowerG1;


    public static final int DESTINATION_LOWER_H0 = R.id.destinationLowerH0;


    public static final int DESTINATION_LOWER_H1 = R.id.destinationLowerH1;


    public static final int DESTINATION_LOWER_I0 = R.id.destinationLowerI0;


    public static final int DESTINATION_LOWER_I1 = R.id.destinationLowerI1;


    public static final int DESTINATION_LOWER_J0 = R.id.destinationLowerJ0;


    public static final int DESTINATION_LOWER_J1 = R.id.destinationLowerJ1;


    public static final int DESTINATION_LOWER_K0 = R.id.destinationLowerK0;


    public static final int DESTINATION_LOWER_K1 = R.id.destinationLowerK1;


    public static final int DESTINATION_LOWER_L0 = R.id.destinationLowerL0;


    public static final int DESTINATION_LOWER_L1 = R.id.destinationLowerL1;


    public static final int DESTINATION_LOWER_M0 = R.id.destinationLowerM0;


    public static final int DESTINATION_LOWER_M1 = R.id.destinationLowerM1;


    public static final int DESTINATION_LOWER_N0 = R.id.destinationLowerN0;


    public static final int DESTINATION_LOWER_N1 = R.id.destinationLowerN1;


    public static final int DESTINATION_LOWER_O0 = R.id.destinationLowerO0;


    public static final int DESTINATION_LOWER_O1 = R.id.destinationLowerO1;


    public static final int DESTINATION_LOWER_P0 = R.id.destinationLowerP0;


    public static final int DESTINATION_LOWER_P1 = R.id.destinationLowerP1;


    public static final int DESTINATION_LOWER_Q0 = R.id.destinationLowerQ0;


    public static final int DESTINATION_LOWER_Q1 = R.id.destinationLowerQ1;


    public static final int DESTINATION_LOWER_R0 = R.id.destinationLowerR0;


    public static final int DESTINATION_LOWER_R1 = R.id.destinationLowerR1;


    public static final int DESTINATION_LOWER_S0 = R.id.destinationLowerS0;


    public static final int DESTINATION_LOWER_S1 = R.id.destinationLowerS1;


    public static final int DESTINATION_LOWER_T0 = R.id.destinationLowerT0;


    public static final int DESTINATION_LOWER_T1 = R.id.destinationLowerT1;


    public static final int DESTINATION_LOWER_U0 = R.id.destinationLowerU0;


    public static final int DESTINATION_LOWER_U1 = R.id.destinationLowerU1;


    public static final int DESTINATION_LOWER_V0 = R.id.destinationLowerV0;


    public static final int DESTINATION_LOWER_V1 = R.id.destinationLowerV1;


    public static final int DESTINATION_LOWER_W0 = R.id.destinationLowerW0;


    public static final int DESTINATION_LOWER_W1 = R.id.destinationLowerW1;


    public static final int DESTINATION_LOWER_X0 = R.id.destinationLowerX0;


    public static final int DESTINATION_LOWER_X1 = R.id.destinationLowerX1;


    public static final int DESTINATION_LOWER_Y0 = R.id.destinationLowerY0;


    public static final int DESTINATION_LOWER_Y1 = R.id.destinationLowerY1;


    public static final int DESTINATION_LOWER_Z0 = R.id.destinationLowerZ0;


    public static final int DESTINATION_LOWER_Z1 = R.id.destinationLowerZ1;

    // The names the navigators and the drawer read.
    public static final int HANDOUT_DESTINATION_ID = R.id.HANDOUT_DESTINATION_ID;
    /**
     * From here to the end each field reuses its resource's name unchanged, so searching for the
     * field also finds the resource entry; orders is the one exception. The fields are sorted by
     * character code, which puts upper-case names first and eInvoiceInfo before ebonDetail.
     */
    public static final int HANDOUT_VIEW_GRAPH_ID = R.id.HANDOUT_VIEW_GRAPH_ID;
    public static final int aboutItem = R.id.aboutItem;
    public static final int addressParams = R.id.addressParams;
    public static final int authItem = R.id.authItem;
    public static final int back = R.id.back;
    public static final int backDestination = R.id.backDestination;
    public static final int batchPushDefaultDestination = R.id.batchPushDefaultDestination;
    public static final int batchPushTopicDestination = R.id.batchPushTopicDestination;
    public static final int cartDestination = R.id.cartDestination;
    public static final int catalogItem = R.id.catalogItem;
    public static final int category = R.id.category;
    public static final int checkedItemsDestination = R.id.checkedItemsDestination;
    public static final int checkout = R.id.checkout;
    public static final int checkoutAddress = R.id.checkoutAddress;
    public static final int closeDestination = R.id.closeDestination;
    public static final int confirmation = R.id.confirmation;
    public static final int consent = R.id.consent;
    public static final int contactItem = R.id.contactItem;
    public static final int deliveryAddress = R.id.deliveryAddress;
    /**
     * destination is an id of its own, separate from every lettered DESTINATION_ constant above.
     */
    public static final int destination = R.id.destination;
    /**
     * logoutInfo sits here, between destination and drataTec, outside the character-code order of
     * the rest of this block, so look for it here rather than among the l names.
     */
    public static final int logoutInfo = R.id.logoutInfo;
    public static final int drataTec = R.id.drataTec;
    public static final int drataTecPrice = R.id.drataTecPrice;
    public static final int drawerPageItem = R.id.drawerPageItem;
    /**
     * e1 reads R.id.e1 under the same name and sorts before eInvoiceInfo because a digit's code is
     * lower than any letter's.
     */
    public static final int e1 = R.id.e1;
    public static final int eInvoiceInfo = R.id.eInvoiceInfo;
    public static final int ebonDetail = R.id.ebonDetail;
    public static final int faqItem = R.id.faqItem;
    /**
     * favoriteList, favorites and favoritesBottomSheet are three separate ids; each name must
     * match its resource entry letter for letter, including the plural s.
     */
    public static final int favoriteList = R.id.favoriteList;
    public static final int favorites = R.id.favorites;
    public static final int favoritesBottomSheet = R.id.favoritesBottomSheet;
    public static final int filter = R.id.filter;
    public static final int firstDestination = R.id.firstDestination;
    public static final int hazards = R.id.hazards;
    public static final int help = R.id.help;
    public static final int home = R.id.home;
    /**
     * imageGallery and titledImageGallery, further down, are separate ids.
     */
    public static final int imageGallery = R.id.imageGallery;
    public static final int imprintItem = R.id.imprintItem;
    public static final int infoItem = R.id.infoItem;
    public static final int licensePageItem = R.id.licensePageItem;
    public static final int licensesItem = R.id.licensesItem;
    public static final int linkPageItem = R.id.linkPageItem;
    public static final int loyaltyPointsOverview = R.id.loyaltyPointsOverview;
    public static final int loyaltyPointsProductDetail = R.id.loyaltyPointsProductDetail;
    public static final int marketType = R.id.marketType;
    public static final int myProducts = R.id.myProducts;
    /**
     * offerNan, offers and offersDestination share a prefix but are separate ids.
     */
    public static final int offerNan = R.id.offerNan;
    public static final int offers = R.id.offers;
    public static final int offersDestination = R.id.offersDestination;
    public static final int orderDetail = R.id.orderDetail;
    public static final int orderDetailArticles = R.id.orderDetailArticles;
    /**
     * The Alt variant and orderModifyDestination are distinct ids; swapping the two still compiles
     * but yields the other id.
     */
    public static final int orderModifyAltDestination = R.id.orderModifyAltDestination;
    public static final int orderModifyDestination = R.id.orderModifyDestination;
    /**
     * orders is the only field in this block whose name differs from its resource: it reads
     * R.id.nav_graph_orders, so a search for R.id.orders will not lead here.
     */
    public static final int orders = R.id.nav_graph_orders;
    public static final int overview = R.id.overview;
    public static final int paymentWebView = R.id.paymentWebView;
    public static final int poiDestination = R.id.poiDestination;
    /**
     * pop, popBackDestination, popDestination, popTarget and popToCheckout are five separate ids
     * sharing a prefix; each reads the resource of exactly its own name.
     */
    public static final int pop = R.id.pop;
    public static final int popBackDestination = R.id.popBackDestination;
    public static final int popDestination = R.id.popDestination;
    public static final int popTarget = R.id.popTarget;
    public static final int popToCheckout = R.id.popToCheckout;
    /**
     * Despite the DestinationId suffix this is just another resource int like its neighbours, as
     * is settingsFragmentDestinationId.
     */
    public static final int privacyActivityDestinationId = R.id.privacyActivityDestinationId;
    public static final int privacyItem = R.id.privacyItem;
    public static final int product = R.id.product;
    public static final int promotedProductsItem = R.id.promotedProductsItem;
    /**
     * recipeFragment and recipes are separate ids; the Fragment suffix is part of the resource
     * name.
     */
    public static final int recipeFragment = R.id.recipeFragment;
    public static final int recipes = R.id.recipes;
    public static final int renleZaFragment = R.id.renleZaFragment;
    public static final int reorder = R.id.reorder;
    public static final int scannerDestination = R.id.scannerDestination;
    /**
     * The five search fragment ids run from Filter to Start in character order.
     */
    public static final int searchFilterFragment = R.id.searchFilterFragment;
    public static final int searchPopularFragment = R.id.searchPopularFragment;
    public static final int searchResultsFragment = R.id.searchResultsFragment;
    public static final int searchSortingFragment = R.id.searchSortingFragment;
    public static final int searchStartFragment = R.id.searchStartFragment;
    public static final int secondDestination = R.id.secondDestination;
    public static final int settingsFragmentDestinationId = R.id.settingsFragmentDestinationId;
    public static final int shareItem = R.id.shareItem;
    public static final int sheet = R.id.sheet;
    public static final int shop = R.id.shop;
    /**
     * solreLixPhone and solreLixTablet are two separate ids, one per suffix; nothing in this class
     * chooses between them.
     */
    public static final int solreLixPhone = R.id.solreLixPhone;
    public static final int solreLixTablet = R.id.solreLixTablet;
    public static final int sorting = R.id.sorting;
    public static final int start = R.id.start;
    public static final int targetDestination = R.id.targetDestination;
    public static final int termsAndConditionsItem = R.id.termsAndConditionsItem;
    public static final int termsOfUseItem = R.id.termsOfUseItem;
    /**
     * timeSlotDestination and timeslot differ in more than case: the latter has a lowercase s and
     * no Destination suffix, and each reads its own resource.
     */
    public static final int timeSlotDestination = R.id.timeSlotDestination;
    public static final int timeslot = R.id.timeslot;
    public static final int titledImageGallery = R.id.titledImageGallery;
    public static final int transportBox = R.id.transportBox;
    public static final int transportBoxDeposit = R.id.transportBoxDeposit;
    public static final int voiceRecognitionDestination = R.id.voiceRecognitionDestination;
    /**
     * Three separate voucher ids follow: voucherDestination, voucherDialogDestination and
     * voucherRootDestination.
     */
    public static final int voucherDestination = R.id.voucherDestination;
    public static final int voucherDialogDestination = R.id.voucherDialogDestination;
    public static final int voucherRootDestination = R.id.voucherRootDestination;
    /**
     * webPageAlternateItem, webPageItem and webView are separate ids; webView is not derived from
     * the page items.
     */
    public static final int webPageAlternateItem = R.id.webPageAlternateItem;
    public static final int webPageItem = R.id.webPageItem;
    public static final int webView = R.id.webView;
    /**
     * x1 reads R.id.x1 under the same name.
     */
    public static final int x1 = R.id.x1;
    /**
     * New constants follow the same pattern: one public static final int per R.id entry, placed by
     * character code.
     */
    public static final int zenbevioDestination = R.id.zenbevioDestination;
}
