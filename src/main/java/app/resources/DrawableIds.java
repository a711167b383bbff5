/*
 * Exposes drawables of resources.R under the same names as static final int fields, one per
 * drawable, so callers can reach them through this class. Fields sit in ASCII order, which puts
 * capitalised names before lowercase ones. Related art therefore appears as families of names
 * sharing a stem, which stay adjacent. Callers choose among the members of a family; nothing here
 * picks one.
 */
package app.resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the drawable resource of the same name.
 */
public final class DrawableIds {

    /**
     * Four bonus landing backgrounds: Align and plain, each in Expanded and Medium; unlike the
     * creditRedemptionHeader, firstPage and headerImage families, there is no Compact one.
     */
    public static final int BonusLandingBackgroundAlignExpanded = R.drawable.BonusLandingBackgroundAlignExpanded;
    public static final int BonusLandingBackgroundAlignMedium = R.drawable.BonusLandingBackgroundAlignMedium;
    public static final int BonusLandingBackgroundExpanded = R.drawable.BonusLandingBackgroundExpanded;
    public static final int BonusLandingBackgroundMedium = R.drawable.BonusLandingBackgroundMedium;
    /**
     * DRAWABLE_ICON, DRAWABLE_ICON_ALT and ZOOM are the resource names exactly as written;
     * capitals sort ahead of all lowercase names.
     */
    public static final int DRAWABLE_ICON = R.drawable.DRAWABLE_ICON;
    public static final int DRAWABLE_ICON_ALT = R.drawable.DRAWABLE_ICON_ALT;
    public static final int ZOOM = R.drawable.ZOOM;
    public static final int advantageIconOne = R.drawable.advantageIconOne;
    public static final int advantageIconTwo = R.drawable.advantageIconTwo;
    public static final int blockedBalanceIcon = R.drawable.blockedBalanceIcon;
    public static final int brireVexInfoImage = R.drawable.brireVexInfoImage;
    public static final int bullet = R.drawable.bullet;
    public static final int bulletIcon = R.drawable.bulletIcon;
    public static final int cardIcon = R.drawable.cardIcon;
    public static final int couponImagePlaceholder = R.drawable.couponImagePlaceholder;
    /**
     * A Compact, Expanded, Medium family; alphabetical order places Expanded between the other
     * two, as in the firstPage, headerImage, infoImage and secondPage families.
     */
    public static final int creditRedemptionHeaderCompact = R.drawable.creditRedemptionHeaderCompact;
    public static final int creditRedemptionHeaderExpanded = R.drawable.creditRedemptionHeaderExpanded;
    public static final int creditRedemptionHeaderMedium = R.drawable.creditRedemptionHeaderMedium;
    /**
     * Snake case here is the resource's own name; the field's right-hand side must match it
     * exactly for R.drawable to compile.
     */
    public static final int deactivate_balance_icon = R.drawable.deactivate_balance_icon;
    public static final int emptyInfoDrawable = R.drawable.emptyInfoDrawable;
    /**
     * errorIcon, genericErrorImage, networkErrorImage and oops are four separate drawables; each
     * call site names the one it needs.
     */
    public static final int errorIcon = R.drawable.errorIcon;
    public static final int faqImage = R.drawable.faqImage;
    /**
     * Two distinct drawables for the selected and unselected states; the caller picks by state.
     */
    public static final int favoriteSelected = R.drawable.favoriteSelected;
    public static final int favoriteUnselected = R.drawable.favoriteUnselected;
    public static final int firstPageCompact = R.drawable.firstPageCompact;
    public static final int firstPageExpanded = R.drawable.firstPageExpanded;
    public static final int firstPageMedium = R.drawable.firstPageMedium;
    public static final int genericErrorImage = R.drawable.genericErrorImage;
    /**
     * glutenFreeTag, organicTag, regionalTag, veganTag and vegetarianTag are spread through the
     * list by sort order rather than grouped.
     */
    public static final int glutenFreeTag = R.drawable.glutenFreeTag;
    public static final int headerImageCompact = R.drawable.headerImageCompact;
    public static final int headerImageExpanded = R.drawable.headerImageExpanded;
    public static final int headerImageMedium = R.drawable.headerImageMedium;
    /**
     * Three separate drawables; ic_warning and ic_warning_triangle are different resources, so
     * swapping them changes the art shown.
     */
    public static final int ic_link_arrow = R.drawable.ic_link_arrow;
    public static final int ic_warning = R.drawable.ic_warning;
    public static final int ic_warning_triangle = R.drawable.ic_warning_triangle;
    public static final int infoImageCompact = R.drawable.infoImageCompact;
    public static final int infoImageExpanded = R.drawable.infoImageExpanded;
    public static final int infoImageMedium = R.drawable.infoImageMedium;
    /**
     * Nine fields in three numbered sets, each with circle_1, circle_2 and icon; a fourth benefit
     * has no drawables here.
     */
    public static final int landing_benefit_1_circle_1 = R.drawable.landing_benefit_1_circle_1;
    public static final int landing_benefit_1_circle_2 = R.drawable.landing_benefit_1_circle_2;
    public static final int landing_benefit_1_icon = R.drawable.landing_benefit_1_icon;
    public static final int landing_benefit_2_circle_1 = R.drawable.landing_benefit_2_circle_1;
    public static final int landing_benefit_2_circle_2 = R.drawable.landing_benefit_2_circle_2;
    public static final int landing_benefit_2_icon = R.drawable.landing_benefit_2_icon;
    public static final int landing_benefit_3_circle_1 = R.drawable.landing_benefit_3_circle_1;
    public static final int landing_benefit_3_circle_2 = R.drawable.landing_benefit_3_circle_2;
    public static final int landing_benefit_3_icon = R.drawable.landing_benefit_3_icon;
    public static final int marketInfoMenu = R.drawable.marketInfoMenu;
    /**
     * Four mission detail backgrounds, FoldablePortrait, PhoneLandscape, TabletLandscape and
     * TabletPortrait; the class holds no phone portrait one.
     */
    public static final int missionDetailsBackgroundFoldablePortrait = R.drawable.missionDetailsBackgroundFoldablePortrait;
    public static final int missionDetailsBackgroundPhoneLandscape = R.drawable.missionDetailsBackgroundPhoneLandscape;
    public static final int missionDetailsBackgroundTabletLandscape = R.drawable.missionDetailsBackgroundTabletLandscape;
    public static final int missionDetailsBackgroundTabletPortrait = R.drawable.missionDetailsBackgroundTabletPortrait;
    /**
     * Five numbered level icons plus missionLevelDefaultIcon; a level outside one to five has no
     * icon of its own here.
     */
    public static final int missionLevel1Icon = R.drawable.missionLevel1Icon;
    public static final int missionLevel2Icon = R.drawable.missionLevel2Icon;
    public static final int missionLevel3Icon = R.drawable.missionLevel3Icon;
    public static final int missionLevel4Icon = R.drawable.missionLevel4Icon;
    public static final int missionLevel5Icon = R.drawable.missionLevel5Icon;
    public static final int missionLevelDefaultIcon = R.drawable.missionLevelDefaultIcon;
    public static final int missionStatusBackground = R.drawable.missionStatusBackground;
    public static final int missionTeaserErrorIcon = R.drawable.missionTeaserErrorIcon;
    public static final int networkErrorImage = R.drawable.networkErrorImage;
    public static final int oops = R.drawable.oops;
    public static final int organicTag = R.drawable.organicTag;
    public static final int overviewFallbackIcon = R.drawable.overviewFallbackIcon;
    public static final int productPlaceholder = R.drawable.productPlaceholder;
    public static final int regionalTag = R.drawable.regionalTag;
    public static final int secondPageCompact = R.drawable.secondPageCompact;
    public static final int secondPageExpanded = R.drawable.secondPageExpanded;
    public static final int secondPageMedium = R.drawable.secondPageMedium;
    public static final int sectionFallbackIcon = R.drawable.sectionFallbackIcon;
    /**
     * Four success backgrounds for Phone and Tablet, each plain and Landscape.
     */
    public static final int successBackgroundPhone = R.drawable.successBackgroundPhone;
    public static final int successBackgroundPhoneLandscape = R.drawable.successBackgroundPhoneLandscape;
    public static final int successBackgroundTablet = R.drawable.successBackgroundTablet;
    public static final int successBackgroundTabletLandscape = R.drawable.successBackgroundTabletLandscape;
    public static final int top_bar_icon = R.drawable.top_bar_icon;
    /**
     * transactionsEmpty and transactionsError are two separate drawables under one stem.
     */
    public static final int transactionsEmpty = R.drawable.transactionsEmpty;
    public static final int transactionsError = R.drawable.transactionsError;
    public static final int veganTag = R.drawable.veganTag;
    public static final int vegetarianTag = R.drawable.vegetarianTag;

    /**
     * Private so the class is never instantiated; the fields, including bonusOffers declared
     * below, are read statically.
     */
    private DrawableIds() {
    }

    /** The stationary bonus offers teaser's art in the coupons list. */
    public static final int bonusOffers = R.drawable.bonusOffers;
}
