/*
 * Collects int resource ids as static constants in two groups. The first group holds literal
 * values under resIdUpper and resIdLower names, built from a letter and an optional digit suffix.
 * Being compile-time constants, these values are copied into each class that reads them. The
 * second group takes each value from the same-named field of resources.R.string, apart from
 * errorDialogMessage, and arranges the fields by screen under short headings. The class has no
 * methods and no state; callers read the fields directly.
 */
package app.resources;

/**
 * Abstract only prevents direct instantiation with new; every member is a public static final
 * field, so nothing here needs an instance.
 */
public abstract class ResourceIds {
    /**
     * resIdUpperA to resIdUpperZ: each of the 26 letters has a plain field plus fields with the
     * suffixes 0, 1 and 2, 104 fields in all. Because they are literal constants, an edited value
     * takes effect in another class only after that class is recompiled.
     */
    public static final int resIdUpperA = 2132017246;
    public static final int resIdUpperA0 = 2132017324;
    public static final int resIdUpperA1 = 2132018315;
    public static final int resIdUpperA2 = 2132018988;
    public static final int resIdUpperB = 2132017247;
    public static final int resIdUpperB0 = 2132017325;
    public static final int resIdUpperB1 = 2132018316;
    public static final int resIdUpperB2 = 2132018989;
    public static final int resIdUpperC = 2132017248;
    public static final int resIdUpperC0 = 2132017326;
    public static final int resIdUpperC1 = 2132018317;
    public static final int resIdUpperC2 = 2132018990;
    public static final int resIdUpperD = 2132017249;
    public static final int resIdUpperD0 = 2132017327;
    public static final int resIdUpperD1 = 2132018318;
    public static final int resIdUpperD2 = 2132018991;
    public static final int resIdUpperE = 2132017250;
    public static final int resIdUpperE0 = 2132017328;
    public static final int resIdUpperE1 = 2132018319;
    public static final int resIdUpperE2 = 2132018992;
    public static final int resIdUpperF = 2132017251;
    public static final int resIdUpperF0 = 2132017329;
    public static final int resIdUpperF1 = 2132018320;
    public static final int resIdUpperF2 = 2132018993;
    public static final int resIdUpperG = 2132017252;
    public static final int resIdUpperG0 = 2132017330;
    public static final int resIdUpperG1 = 2132018322;
    public static final int resIdUpperG2 = 2132018994;
    public static final int resIdUpperH = 2132017253;
    public static final int resIdUpperH0 = 2132017331;
    public static final int resIdUpperH1 = 2132018323;
    public static final int resIdUpperH2 = 2132018995;
    public static final int resIdUpperI = 2132017254;
    public static final int resIdUpperI0 = 2132017332;
    public static final int resIdUpperI1 = 2132018324;
    public static final int resIdUpperI2 = 2132018996;
    public static final int resIdUpperJ = 2132017255;
    public static final int resIdUpperJ0 = 2132017333;
    public static final int resIdUpperJ1 = 2132018325;
    public static final int resIdUpperJ2 = 2132018997;
    public static final int resIdUpperK = 2132017256;
    public static final int resIdUpperK0 = 2132017334;
    public static final int resIdUpperK1 = 2132018326;
    public static final int resIdUpperK2 = 2132018998;
    public static final int resIdUpperL = 2132017257;
    public static final int resIdUpperL0 = 2132017335;
    public static final int resIdUpperL1 = 2132018327;
    public static final int resIdUpperL2 = 2132018999;
    public static final int resIdUpperM = 2132017258;
    public static final int resIdUpperM0 = 2132017336;
    public static final int resIdUpperM1 = 2132018328;
    public static final int resIdUpperM2 = 2132019009;
    public static final int resIdUpperN = 2132017259;
    public static final int resIdUpperN0 = 2132017337;
    public static final int resIdUpperN1 = 2132018329;
    public static final int resIdUpperN2 = 2132019419;
    public static final int resIdUpperO = 2132017260;
    public static final int resIdUpperO0 = 2132017338;
    public static final int resIdUpperO1 = 2132018330;
    public static final int resIdUpperO2 = 2132019420;
    public static final int resIdUpperP = 2132017279;
    public static final int resIdUpperP0 = 2132017339;
    public static final int resIdUpperP1 = 2132018331;
    public static final int resIdUpperP2 = 2132019421;
    public static final int resIdUpperQ = 2132017280;
    public static final int resIdUpperQ0 = 2132017340;
    public static final int resIdUpperQ1 = 2132018332;
    public static final int resIdUpperQ2 = 2132019422;
    public static final int resIdUpperR = 2132017281;
    public static final int resIdUpperR0 = 2132017341;
    public static final int resIdUpperR1 = 2132018333;
    public static final int resIdUpperR2 = 2132019424;
    public static final int resIdUpperS = 2132017282;
    public static final int resIdUpperS0 = 2132017342;
    public static final int resIdUpperS1 = 2132018334;
    public static final int resIdUpperS2 = 2132019425;
    public static final int resIdUpperT = 2132017283;
    public static final int resIdUpperT0 = 2132017343;
    public static final int resIdUpperT1 = 2132018335;
    public static final int resIdUpperT2 = 2132019426;
    public static final int resIdUpperU = 2132017284;
    public static final int resIdUpperU0 = 2132017344;
    public static final int resIdUpperU1 = 2132018336;
    public static final int resIdUpperU2 = 2132019427;
    public static final int resIdUpperV = 2132017292;
    public static final int resIdUpperV0 = 2132017345;
    public static final int resIdUpperV1 = 2132018337;
    public static final int resIdUpperV2 = 2132019439;
    public static final int resIdUpperW = 2132017293;
    public static final int resIdUpperW0 = 2132017346;
    public static final int resIdUpperW1 = 2132018338;
    public static final int resIdUpperW2 = 2132019440;
    public static final int resIdUpperX = 2132017294;
    public static final int resIdUpperX0 = 2132017347;
    public static final int resIdUpperX1 = 2132018339;
    public static final int resIdUpperX2 = 2132019441;
    public static final int resIdUpperY = 2132017295;
    public static final int resIdUpperY0 = 2132017348;
    public static final int resIdUpperY1 = 2132018340;
    public static final int resIdUpperY2 = 2132019442;
    public static final int resIdUpperZ = 2132017296;
    public static final int resIdUpperZ0 = 2132017349;
    public static final int resIdUpperZ1 = 2132018341;
    public static final int resIdUpperZ2 = 2132019443;
    /**
     * The lowercase family is separate from the uppercase one and holds other values. For
     * instance, resIdLowerA is 2132017186 while resIdUpperA is 2132017246, so a letter's case
     * decides which id is read. Letters a to k carry a 3 suffix in addition to the plain, 0, 1 and
     * 2 fields.
     */
    public static final int resIdLowerA = 2132017186;
    public static final int resIdLowerA0 = 2132017297;
    public static final int resIdLowerA1 = 2132017350;
    public static final int resIdLowerA2 = 2132018342;
    public static final int resIdLowerA3 = 2132019444;
    public static final int resIdLowerB = 2132017189;
    public static final int resIdLowerB0 = 2132017298;
    public static final int resIdLowerB1 = 2132017351;
    public static final int resIdLowerB2 = 2132018343;
    public static final int resIdLowerB3 = 2132019445;
    public static final int resIdLowerC = 2132017190;
    public static final int resIdLowerC0 = 2132017299;
    public static final int resIdLowerC1 = 2132017352;
    public static final int resIdLowerC2 = 2132018344;
    public static final int resIdLowerC3 = 2132019446;
    public static final int resIdLowerD = 2132017223;
    public static final int resIdLowerD0 = 2132017300;
    public static final int resIdLowerD1 = 2132017353;
    public static final int resIdLowerD2 = 2132018345;
    public static final int resIdLowerD3 = 2132019447;
    public static final int resIdLowerE = 2132017224;
    public static final int resIdLowerE0 = 2132017301;
    public static final int resIdLowerE1 = 2132017354;
    public static final int resIdLowerE2 = 2132018346;
    public static final int resIdLowerE3 = 2132019448;
    public static final int resIdLowerF = 2132017225;
    public static final int resIdLowerF0 = 2132017302;
    public static final int resIdLowerF1 = 2132017355;
    public static final int resIdLowerF2 = 2132018347;
    public static final int resIdLowerF3 = 2132019449;
    public static final int resIdLowerG = 2132017226;
    public static final int resIdLowerG0 = 2132017303;
    public static final int resIdLowerG1 = 2132017356;
    public static final int resIdLowerG2 = 2132018348;
    public static final int resIdLowerG3 = 2132019450;
    public static final int resIdLowerH = 2132017227;
    public static final int resIdLowerH0 = 2132017304;
    public static final int resIdLowerH1 = 2132017666;
    public static final int resIdLowerH2 = 2132018349;
    public static final int resIdLowerH3 = 2132019451;
    public static final int resIdLowerI = 2132017228;
    public static final int resIdLowerI0 = 2132017305;
    public static final int resIdLowerI1 = 2132017667;
    public static final int resIdLowerI2 = 2132018350;
    public static final int resIdLowerI3 = 2132019452;
    public static final int resIdLowerJ = 2132017229;
    public static final int resIdLowerJ0 = 2132017306;
    public static final int resIdLowerJ1 = 2132017668;
    public static final int resIdLowerJ2 = 2132018351;
    public static final int resIdLowerJ3 = 2132019456;
    public static final int resIdLowerK = 2132017230;
    public static final int resIdLowerK0 = 2132017307;
    public static final int resIdLowerK1 = 2132017693;
    public static final int resIdLowerK2 = 2132018352;
    public static final int resIdLowerK3 = 2132019457;
    /**
     * From l through z the lowercase fields stop at suffix 2, so names such as resIdLowerL3 do not
     * exist and referring to one fails to compile; the lowercase family holds 115 fields in all.
     */
    public static final int resIdLowerL = 2132017231;
    public static final int resIdLowerL0 = 2132017308;
    public static final int resIdLowerL1 = 2132017694;
    public static final int resIdLowerL2 = 2132018353;
    public static final int resIdLowerM = 2132017232;
    public static final int resIdLowerM0 = 2132017309;
    public static final int resIdLowerM1 = 2132017827;
    public static final int resIdLowerM2 = 2132018354;
    public static final int resIdLowerN = 2132017233;
    public static final int resIdLowerN0 = 2132017310;
    public static final int resIdLowerN1 = 2132018037;
    public static final int resIdLowerN2 = 2132018355;
    public static final int resIdLowerO = 2132017234;
    public static final int resIdLowerO0 = 2132017311;
    public static final int resIdLowerO1 = 2132018038;
    public static final int resIdLowerO2 = 2132018845;
    public static final int resIdLowerP = 2132017235;
    public static final int resIdLowerP0 = 2132017312;
    public static final int resIdLowerP1 = 2132018039;
    public static final int resIdLowerP2 = 2132018977;
    public static final int resIdLowerQ = 2132017236;
    public static final int resIdLowerQ0 = 2132017313;
    public static final int resIdLowerQ1 = 2132018040;
    public static final int resIdLowerQ2 = 2132018978;
    public static final int resIdLowerR = 2132017237;
    public static final int resIdLowerR0 = 2132017314;
    public static final int resIdLowerR1 = 2132018072;
    public static final int resIdLowerR2 = 2132018979;
    public static final int resIdLowerS = 2132017238;
    public static final int resIdLowerS0 = 2132017316;
    public static final int resIdLowerS1 = 2132018073;
    public static final int resIdLowerS2 = 2132018980;
    public static final int resIdLowerT = 2132017239;
    public static final int resIdLowerT0 = 2132017317;
    public static final int resIdLowerT1 = 2132018074;
    public static final int resIdLowerT2 = 2132018981;
    public static final int resIdLowerU = 2132017240;
    public static final int resIdLowerU0 = 2132017318;
    public static final int resIdLowerU1 = 2132018075;
    public static final int resIdLowerU2 = 2132018982;
    public static final int resIdLowerV = 2132017241;
    public static final int resIdLowerV0 = 2132017319;
    public static final int resIdLowerV1 = 2132018076;
    public static final int resIdLowerV2 = 2132018983;
    public static final int resIdLowerW = 2132017242;
    public static final int resIdLowerW0 = 2132017320;
    public static final int resIdLowerW1 = 2132018077;
    public static final int resIdLowerW2 = 2132018984;
    public static final int resIdLowerX = 2132017243;
    public static final int resIdLowerX0 = 2132017321;
    public static final int resIdLowerX1 = 2132018078;
    public static final int resIdLowerX2 = 2132018985;
    public static final int resIdLowerY = 2132017244;
    public static final int resIdLowerY0 = 2132017322;
    public static final int resIdLowerY1 = 2132018296;
    public static final int resIdLowerY2 = 2132018986;
    public static final int resIdLowerZ = 2132017245;
    public static final int resIdLowerZ0 = 2132017323;
    public static final int resIdLowerZ1 = 2132018314;
    public static final int resIdLowerZ2 = 2132018987;

    /** The bonus balance tile's error row: its text and its icon's description. */
    public static final int errorText = resources.R.string.errorText;
    /**
     * From errorText on, no value is written out. Each field is read from resources.R.string, the
     * R class of the top-level resources package, not from anything in this app.resources package,
     * and being final it keeps that value.
     */
    public static final int errorIconDescription = resources.R.string.errorIconDescription;

    /** The bonus coupons tile's headline. */
    public static final int MY_DEALS = resources.R.string.MY_DEALS;

    /** The coupon button's labels: not activated, activated, not yet redeemable. */
    public static final int coupon = resources.R.string.coupon;
    /**
     * coupon, activated and OneWeek are three separate ids, so each button label is changed
     * through its own field and R entry.
     */
    public static final int activated = resources.R.string.activated;
    public static final int OneWeek = resources.R.string.OneWeek;

    /** The coupon screens' dialogs: a failed activation or deactivation, an invalid coupon. */
    public static final int couponToggleFailedTitle = resources.R.string.couponToggleFailedTitle;
    /**
     * The activation and deactivation failures each have their own message id, but they share
     * couponToggleFailedTitle above and couponToggleFailedButton below, so changing a shared id
     * alters both dialogs.
     */
    public static final int couponActivationFailedMessage = resources.R.string.couponActivationFailedMessage;
    public static final int couponDeactivationFailedMessage = resources.R.string.couponDeactivationFailedMessage;
    public static final int couponToggleFailedButton = resources.R.string.couponToggleFailedButton;
    /**
     * The invalid-coupon dialog has its own title, message and button ids; none of them reuses the
     * toggle-failure fields above.
     */
    public static final int couponInvalidTitle = resources.R.string.couponInvalidTitle;
    public static final int couponInvalidMessage = resources.R.string.couponInvalidMessage;
    public static final int couponInvalidButton = resources.R.string.couponInvalidButton;

    /** The coupons list's teasers (personalized coupons, stationary bonus offers) and its landing page. */
    public static final int teaserTitle = resources.R.string.teaserTitle;
    /**
     * teaserTitle, teaserDescription and teaserButton form a title, text and button set;
     * landingTitle, landingDescription and landingButton below repeat that shape with their own
     * ids.
     */
    public static final int teaserDescription = resources.R.string.teaserDescription;
    public static final int teaserButton = resources.R.string.teaserButton;
    /**
     * The stationary entries keep their R names unchanged, mixed capitalisation included, so
     * StationaryBonus and BonusMarkedForTheBonusOffers must be written exactly that way by
     * readers.
     */
    public static final int stationaryOffersTitle = resources.R.string.stationaryOffersTitle;
    public static final int StationaryBonus = resources.R.string.StationaryBonus;
    public static final int BonusMarkedForTheBonusOffers = resources.R.string.BonusMarkedForTheBonusOffers;
    public static final int landingTitle = resources.R.string.landingTitle;
    public static final int landingDescription = resources.R.string.landingDescription;
    public static final int landingButton = resources.R.string.landingButton;

    /** The bonus programme's landing screen: its benefit pages, top bar and the failed-subscription dialog. */
    public static final int landing_benefit_1_header = resources.R.string.landing_benefit_1_header;
    /**
     * Three numbered header and body pairs exist, numbered 1 to 3; a benefit page number outside
     * that range has no id here.
     */
    public static final int landing_benefit_1_body = resources.R.string.landing_benefit_1_body;
    public static final int landing_benefit_2_header = resources.R.string.landing_benefit_2_header;
    public static final int landing_benefit_2_body = resources.R.string.landing_benefit_2_body;
    public static final int landing_benefit_3_header = resources.R.string.landing_benefit_3_header;
    public static final int landing_benefit_3_body = resources.R.string.landing_benefit_3_body;
    public static final int landingTopBarTitle = resources.R.string.landingTopBarTitle;
    /**
     * The failed-subscription dialog has four ids: a title, a message and two button labels,
     * subscriptionFailedRetry and subscriptionFailedClose. These are distinct from the plain retry
     * and close fields further down.
     */
    public static final int subscriptionFailedTitle = resources.R.string.subscriptionFailedTitle;
    public static final int subscriptionFailedMessage = resources.R.string.subscriptionFailedMessage;
    public static final int subscriptionFailedRetry = resources.R.string.subscriptionFailedRetry;
    public static final int subscriptionFailedClose = resources.R.string.subscriptionFailedClose;

    /** The coupon details: its sections' titles and its validity line. */
    public static final int termsOfUseTitle = resources.R.string.termsOfUseTitle;
    /**
     * termsOfUseTitle, notesTitle and combinability_headline are the three section titles; the
     * last one keeps the snake case of its R name.
     */
    public static final int notesTitle = resources.R.string.notesTitle;
    public static final int combinability_headline = resources.R.string.combinability_headline;
    /**
     * couponRedeemableFrom and couponRedeemableUntil are two distinct ids, so the from and until
     * wordings of the validity line are changed separately.
     */
    public static final int couponRedeemableFrom = resources.R.string.couponRedeemableFrom;
    public static final int couponRedeemableUntil = resources.R.string.couponRedeemableUntil;
    /**
     * Five numbered level descriptions exist, 1 to 5, plus missionLevelDefaultDescription; any
     * level without a numbered field here has only the default to fall back on.
     */
    public static final int missionLevel1Description = resources.R.string.missionLevel1Description;
    public static final int missionLevel2Description = resources.R.string.missionLevel2Description;
    public static final int missionLevel3Description = resources.R.string.missionLevel3Description;
    public static final int missionLevel4Description = resources.R.string.missionLevel4Description;
    public static final int missionLevel5Description = resources.R.string.missionLevel5Description;
    public static final int missionLevelDefaultDescription = resources.R.string.missionLevelDefaultDescription;
    /**
     * The mission teaser error has its own label and text ids, separate from the error dialog ids
     * that follow.
     */
    public static final int missionTeaserErrorLabel = resources.R.string.missionTeaserErrorLabel;
    public static final int missionTeaserErrorText = resources.R.string.missionTeaserErrorText;
    public static final int errorDialogTitle = resources.R.string.errorDialogTitle;
    /**
     * The value comes from the R entry missionDetailsErrorMessage, so edits to that string show up
     * wherever errorDialogMessage is read.
     */
    public static final int errorDialogMessage = resources.R.string.missionDetailsErrorMessage;
    /**
     * errorDialogCancel and errorDialogConfirm give this dialog two buttons of its own.
     */
    public static final int errorDialogCancel = resources.R.string.errorDialogCancel;
    public static final int errorDialogConfirm = resources.R.string.errorDialogConfirm;

    /** The bonus balance screen's overview cards: the error and blocked cards' labels, the reserved balance's text and link, the household badge. */
    public static final int balanceErrorButton = resources.R.string.balanceErrorButton;
    /**
     * The blocked state has both a message id and a button id, while the error card above has only
     * balanceErrorButton.
     */
    public static final int blockedBalanceMessage = resources.R.string.blockedBalanceMessage;
    public static final int blockedBalanceButton = resources.R.string.blockedBalanceButton;
    /**
     * deactivate_balance_description_end and deactivate_balance_link are separate ids for the
     * closing text and the link text; both keep their R names in snake case.
     */
    public static final int deactivate_balance_description_end = resources.R.string.deactivate_balance_description_end;
    public static final int deactivate_balance_link = resources.R.string.deactivate_balance_link;
    public static final int household_badge_label = resources.R.string.household_badge_label;

    /** The bonus balance screen's transaction history: household lines, amount prefixes, its empty and error states. */
    public static final int householdCreated = resources.R.string.householdCreated;
    /**
     * Each household event has two ids, a plain one and a WithName one, so four fields cover the
     * created and dissolved events.
     */
    public static final int householdCreatedWithName = resources.R.string.householdCreatedWithName;
    public static final int householdDissolved = resources.R.string.householdDissolved;
    public static final int householdDissolvedWithName = resources.R.string.householdDissolvedWithName;
    /**
     * earnPrefix and burnPrefix are the two amount prefixes, one for earn entries and one for burn
     * entries.
     */
    public static final int earnPrefix = resources.R.string.earnPrefix;
    public static final int burnPrefix = resources.R.string.burnPrefix;
    /**
     * The empty state has a title, a text and a button, and the error state below has a title, a
     * text and a retry label; the two states share no ids.
     */
    public static final int transactionsEmptyTitle = resources.R.string.transactionsEmptyTitle;
    public static final int transactionsEmptyText = resources.R.string.transactionsEmptyText;
    public static final int transactionsEmptyButton = resources.R.string.transactionsEmptyButton;
    public static final int transactionsErrorTitle = resources.R.string.transactionsErrorTitle;
    public static final int transactionsErrorText = resources.R.string.transactionsErrorText;
    public static final int transactionsErrorRetry = resources.R.string.transactionsErrorRetry;

    /** The bonus balance screen's dialog after a failed deactivation. */
    public static final int retry = resources.R.string.retry;
    /**
     * retry and close are fields separate from the similarly named subscriptionFailedRetry,
     * subscriptionFailedClose and generalErrorRetry, each read from its own R entry.
     */
    public static final int close = resources.R.string.close;
    public static final int deactivateBalanceErrorTitle = resources.R.string.deactivateBalanceErrorTitle;
    public static final int deactivateBalanceErrorText = resources.R.string.deactivateBalanceErrorText;

    /** The bonus balance screen's transactions info sheet: its two pages and its button. */
    public static final int firstPageHeadline = resources.R.string.firstPageHeadline;
    /**
     * The first page has three bullet ids and the second page has two; there are no fields for a
     * third page or a third bullet on the second page.
     */
    public static final int firstPageBulletOne = resources.R.string.firstPageBulletOne;
    public static final int firstPageBulletTwo = resources.R.string.firstPageBulletTwo;
    public static final int firstPageBulletThree = resources.R.string.firstPageBulletThree;
    public static final int secondPageHeadline = resources.R.string.secondPageHeadline;
    public static final int secondPageBulletOne = resources.R.string.secondPageBulletOne;
    public static final int secondPageBulletTwo = resources.R.string.secondPageBulletTwo;
    /**
     * infoButtonNext and infoButtonClose are the only two button ids for the sheet.
     */
    public static final int infoButtonNext = resources.R.string.infoButtonNext;
    public static final int infoButtonClose = resources.R.string.infoButtonClose;

    /** The redeem-balance screen: its top bar, amount, buttons, hints and dialogs. */
    public static final int ixreLioTitle = resources.R.string.ixreLioTitle;
    /**
     * ixreLioTitle, ixreLioLoadingTitle and ixreLioErrorTitle are three separate top-bar title
     * ids: a plain one, a Loading one and an Error one.
     */
    public static final int ixreLioLoadingTitle = resources.R.string.ixreLioLoadingTitle;
    public static final int ixreLioErrorTitle = resources.R.string.ixreLioErrorTitle;
    public static final int ixreLioHeadline = resources.R.string.ixreLioHeadline;
    /**
     * ixreLioMinimumAmount and ixreLioAmountCaption are two separate ids for the texts next to the
     * amount.
     */
    public static final int ixreLioMinimumAmount = resources.R.string.ixreLioMinimumAmount;
    public static final int ixreLioAmountCaption = resources.R.string.ixreLioAmountCaption;
    public static final int redeemButton = resources.R.string.redeemButton;
    public static final int redeemSelectBalance = resources.R.string.redeemSelectBalance;
    public static final int redeemSelectMaximum = resources.R.string.redeemSelectMaximum;
    /**
     * The three _v2 error ids cover an insufficient balance, an amount over the upper threshold
     * and an amount under the lower threshold; the suffix is part of each R name and must be kept.
     */
    public static final int bonus_redeem_coupons_error_insufficient_balance_v2 = resources.R.string.bonus_redeem_coupons_error_insufficient_balance_v2;
    public static final int bonus_redeem_coupons_error_over_upper_threshold_v2 = resources.R.string.bonus_redeem_coupons_error_over_upper_threshold_v2;
    public static final int bonus_redeem_coupons_error_under_lower_threshold_v2 = resources.R.string.bonus_redeem_coupons_error_under_lower_threshold_v2;
    /**
     * The general error dialog has four ids, with generalErrorRetry and generalErrorDismiss as
     * separate buttons. The insufficientBalance dialog below has only a dismiss button, and the
     * balanceChanged dialog adds balanceChangedUseRemaining next to its dismiss button.
     */
    public static final int generalErrorTitle = resources.R.string.generalErrorTitle;
    public static final int generalErrorMessage = resources.R.string.generalErrorMessage;
    public static final int generalErrorRetry = resources.R.string.generalErrorRetry;
    public static final int generalErrorDismiss = resources.R.string.generalErrorDismiss;
    public static final int insufficientBalanceTitle = resources.R.string.insufficientBalanceTitle;
    public static final int insufficientBalanceMessage = resources.R.string.insufficientBalanceMessage;
    public static final int insufficientBalanceDismiss = resources.R.string.insufficientBalanceDismiss;
    /**
     * The balance-changed dialog is the only one here with a third action id,
     * balanceChangedUseRemaining, besides its title, message and dismiss fields.
     */
    public static final int balanceChangedTitle = resources.R.string.balanceChangedTitle;
    public static final int balanceChangedMessage = resources.R.string.balanceChangedMessage;
    public static final int balanceChangedUseRemaining = resources.R.string.balanceChangedUseRemaining;
    public static final int balanceChangedDismiss = resources.R.string.balanceChangedDismiss;
    /**
     * genericErrorMessage and generalErrorMessage are distinct fields with close names.
     * categoryLoadingErrorHeader and productsErrorHeader have no message field of their own, while
     * networkErrorHeader has networkErrorMessage.
     */
    public static final int categoryLoadingErrorHeader = resources.R.string.categoryLoadingErrorHeader;
    public static final int productsErrorHeader = resources.R.string.productsErrorHeader;
    public static final int genericErrorMessage = resources.R.string.genericErrorMessage;
    public static final int networkErrorHeader = resources.R.string.networkErrorHeader;
    public static final int networkErrorMessage = resources.R.string.networkErrorMessage;
    /**
     * categoryEmptyText and emptyInfoText are two separate empty-state texts, each read from its
     * own R entry.
     */
    public static final int categoryEmptyText = resources.R.string.categoryEmptyText;
    public static final int emptyInfoText = resources.R.string.emptyInfoText;

    /** The bonus opt-out's credit redemption info sheet. */
    public static final int creditRedemptionInfoTitle = resources.R.string.creditRedemptionInfoTitle;
    /**
     * creditRedemptionInfoTitle, creditRedemptionInfoText and creditRedemptionInfoButton make up
     * the sheet; bonus_logout_credit_redemption_info below is a different field.
     */
    public static final int creditRedemptionInfoText = resources.R.string.creditRedemptionInfoText;
    public static final int creditRedemptionInfoButton = resources.R.string.creditRedemptionInfoButton;

    /** The bonus opt-out sheet. */
    public static final int bonus_logout_title = resources.R.string.bonus_logout_title;
    /**
     * bonus_logout_description and bonus_logout_description_with_balance are two ids for the
     * description, one for each case their names give, next to bonus_logout_balance_label.
     */
    public static final int bonus_logout_balance_label = resources.R.string.bonus_logout_balance_label;
    public static final int bonus_logout_description = resources.R.string.bonus_logout_description;
    public static final int bonus_logout_description_with_balance = resources.R.string.bonus_logout_description_with_balance;
    public static final int bonus_logout_credit_redemption_info = resources.R.string.bonus_logout_credit_redemption_info;
    public static final int bonus_logout_confirm = resources.R.string.bonus_logout_confirm;
    public static final int bonus_logout_cancel = resources.R.string.bonus_logout_cancel;
    /**
     * The unsubscribe-failed dialog has four ids of its own; its retry and cancel labels are
     * distinct from bonus_logout_confirm and bonus_logout_cancel above.
     */
    public static final int bonus_logout_unsubscribe_failed_title = resources.R.string.bonus_logout_unsubscribe_failed_title;
    public static final int bonus_logout_unsubscribe_failed_message = resources.R.string.bonus_logout_unsubscribe_failed_message;
    public static final int bonus_logout_unsubscribe_failed_retry = resources.R.string.bonus_logout_unsubscribe_failed_retry;
    public static final int bonus_logout_unsubscribe_failed_cancel = resources.R.string.bonus_logout_unsubscribe_failed_cancel;
    /**
     * The last ten fields follow the opt-out entries with no heading of their own; their names
     * refer to products, tiers, a category and favorites.
     */
    public static final int productListTitle = resources.R.string.productListTitle;
    public static final int tierReachedLabel = resources.R.string.tierReachedLabel;
    public static final int tierNotReachedDescription = resources.R.string.tierNotReachedDescription;
    public static final int discountPriceLabel = resources.R.string.discountPriceLabel;
    public static final int productsEmptyText = resources.R.string.productsEmptyText;
    public static final int bonus_category_title = resources.R.string.bonus_category_title;
    /**
     * Three separate favorite ids exist, one each for added, removed and a failed update.
     */
    public static final int favorite_added = resources.R.string.favorite_added;
    public static final int favorite_removed = resources.R.string.favorite_removed;
    public static final int favorite_update_failed = resources.R.string.favorite_update_failed;
    /**
     * bonus_category_count_message is the last field and a separate id from bonus_category_title
     * above.
     */
    public static final int bonus_category_count_message = resources.R.string.bonus_category_count_message;
}
