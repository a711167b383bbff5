/*
 * Gathers int identifiers in one place. First come named text entries copied from res.R.string.
 * Then come lettered style constants, some given literal initialisers and some assigned in the
 * static block at the end. The class is abstract and every member is static, so callers read its
 * fields directly and never need an instance.
 */
package res.ids;

public abstract class TextStyleIds {
    /**
     * A format string with the file name as its one argument.
     */
    public static final int pdfFileName = res.R.string.pdf_file_name;
    /** The eBon tab's texts. */
    public static final int openEbonError = res.R.string.ebon_open_error;
    /**
     * Each of these copies exactly one res.R.string field, and the local name often differs from
     * the resource name: manageZenbevioTitle reads ebon_manage_title, for example. Renaming a
     * resource therefore means finding its field here by value, not by name.
     */
    public static final int manageEbonButton = res.R.string.ebon_manage_button;
    public static final int manageZenbevioTitle = res.R.string.ebon_manage_title;
    public static final int deleteZenbevioText = res.R.string.ebon_delete_all_text;
    public static final int deactivateZenbevioText = res.R.string.ebon_deactivate_text;
    /**
     * The notification entries form a title-and-message pair. The confirm-deletion entries add a
     * button to that pair, and dismissButton stands on its own as a fourth action label.
     */
    public static final int notificationTitle = res.R.string.ebon_manage_notification_title;
    public static final int notificationMessage = res.R.string.ebon_manage_notification_message;
    public static final int confirmDeletionTitle = res.R.string.ebon_confirm_deletion_title;
    public static final int confirmDeletionMessage = res.R.string.ebon_confirm_deletion_message;
    public static final int confirmDeletionButton = res.R.string.ebon_confirm_deletion_button;
    public static final int dismissButton = res.R.string.ebon_dismiss_button;
    /**
     * The login card needs three entries, a title, a description and a button label, each a
     * separate resource field.
     */
    public static final int loginCardTitle = res.R.string.ebon_login_card_title;
    public static final int loginCardDescription = res.R.string.ebon_login_card_description;
    public static final int loginButtonLabel = res.R.string.ebon_login_button;
    /**
     * Each advantage has the same three entries (title, body and icon description), and the second
     * advantage repeats the shape of the first.
     */
    public static final int firstAdvantageTitle = res.R.string.ebon_first_advantage_title;
    public static final int firstAdvantageBody = res.R.string.ebon_first_advantage_body;
    public static final int firstAdvantageIconDescription = res.R.string.ebon_first_advantage_icon_description;
    public static final int secondAdvantageTitle = res.R.string.ebon_second_advantage_title;
    public static final int secondAdvantageBody = res.R.string.ebon_second_advantage_body;
    public static final int secondAdvantageIconDescription = res.R.string.ebon_second_advantage_icon_description;
    /**
     * Both link labels are plain resource ids, with no format argument, unlike pdfFileName above.
     */
    public static final int participationConditionsLabel = res.R.string.ebon_participation_conditions;
    public static final int privacyPolicyLabel = res.R.string.ebon_privacy_policy;
    /** The orders overview's texts. */
    public static final int closedOrderDeliveryDate = res.R.string.closed_order_delivery_date;
    public static final int closedOrderPickupDate = res.R.string.closed_order_pickup_date;
    public static final int closedOrderCancelled = res.R.string.closed_order_cancelled;
    /**
     * Delivery, pickup and poi each get their own market-type entry, so a new market type needs a
     * new field and a new string resource.
     */
    public static final int marketTypeDelivery = res.R.string.market_type_delivery;
    public static final int marketTypePickup = res.R.string.market_type_pickup;
    public static final int marketTypePoi = res.R.string.market_type_poi;
    /**
     * The empty-list state uses three separate fields (title, description and button text), each
     * copied from its own res.R.string entry.
     */
    public static final int emptyListTitle = res.R.string.orders_empty_list_title;
    public static final int emptyListDescription = res.R.string.orders_empty_list_description;
    public static final int emptyListButtonText = res.R.string.orders_empty_list_button_text;
    /**
     * The fields from here through textStyleZ0 are blank finals set in the static block below.
     * They have no constant-expression initialiser, so Java does not inline them into callers.
     * Callers read the current values at run time, and a change here needs no recompilation
     * elsewhere.
     */
    public static final int textStyleA;
    public static final int textStyleA0;
    public static final int textStyleB;
    public static final int textStyleB0;
    public static final int textStyleC;
    public static final int textStyleC0;
    public static final int textStyleD;
    public static final int textStyleD0;
    public static final int textStyleE;
    public static final int textStyleE0;
    public static final int textStyleF;
    public static final int textStyleF0;
    public static final int textStyleG;
    public static final int textStyleG0;
    public static final int textStyleH;
    public static final int textStyleH0;
    public static final int textStyleI;
    public static final int textStyleI0;
    public static final int textStyleJ;
    public static final int textStyleJ0;
    public static final int textStyleK;
    public static final int textStyleK0;
    public static final int textStyleL;
    public static final int textStyleL0;
    public static final int textStyleM;
    public static final int textStyleM0;
    public static final int textStyleN;
    public static final int textStyleN0;
    public static final int textStyleO;
    public static final int textStyleO0;
    public static final int textStyleP;
    public static final int textStyleP0;
    public static final int textStyleQ;
    public static final int textStyleQ0;
    public static final int textStyleR;
    public static final int textStyleR0;
    public static final int textStyleS;
    public static final int textStyleS0;
    public static final int textStyleT;
    public static final int textStyleT0;
    public static final int textStyleU;
    public static final int textStyleU0;
    public static final int textStyleV;
    public static final int textStyleV0;
    public static final int textStyleW;
    public static final int textStyleW0;
    public static final int textStyleX;
    public static final int textStyleX0;
    public static final int textStyleY;
    public static final int textStyleY0;
    public static final int textStyleZ;
    public static final int textStyleZ0;
    /**
     * In contrast, the lower-case fields have literal initialisers and are compile-time constants,
     * which the compiler copies into every class that reads them. A changed value reaches a caller
     * only after that caller is recompiled.
     */
    public static final int textStyleLowerA = 2132017646;
    public static final int textStyleLowerA0 = 2132018830;
    public static final int textStyleLowerA1 = 2132019011;
    public static final int textStyleLowerB = 2132017746;
    public static final int textStyleLowerB0 = 2132018831;
    public static final int textStyleLowerB1 = 2132019012;
    public static final int textStyleLowerC = 2132017747;
    public static final int textStyleLowerC0 = 2132018858;
    public static final int textStyleLowerC1 = 2132019013;
    public static final int textStyleLowerD = 2132017748;
    public static final int textStyleLowerD0 = 2132018859;
    public static final int textStyleLowerD1 = 2132019225;
    public static final int textStyleLowerE = 2132017763;
    public static final int textStyleLowerE0 = 2132018860;
    public static final int textStyleLowerE1 = 2132019227;
    public static final int textStyleLowerF = 2132017764;
    public static final int textStyleLowerF0 = 2132018861;
    public static final int textStyleLowerF1 = 2132019228;
    public static final int textStyleLowerG = 2132017766;
    public static final int textStyleLowerG0 = 2132018862;
    public static final int textStyleLowerG1 = 2132019229;
    public static final int textStyleLowerH = 2132017828;
    public static final int textStyleLowerH0 = 2132018863;
    public static final int textStyleLowerH1 = 2132019347;
    public static final int textStyleLowerI = 2132017829;
    public static final int textStyleLowerI0 = 2132018864;
    public static final int textStyleLowerI1 = 2132019348;
    public static final int textStyleLowerJ = 2132017830;
    public static final int textStyleLowerJ0 = 2132018865;
    public static final int textStyleLowerJ1 = 2132019349;
    public static final int textStyleLowerK = 2132018604;
    public static final int textStyleLowerK0 = 2132018866;
    public static final int textStyleLowerK1 = 2132019369;
    /**
     * From L onward the lower-case series has only a base and a 0 variant; the 1 variant stops at
     * textStyleLowerK1.
     */
    public static final int textStyleLowerL = 2132018605;
    public static final int textStyleLowerL0 = 2132018867;
    public static final int textStyleLowerM = 2132018609;
    public static final int textStyleLowerM0 = 2132018868;
    public static final int textStyleLowerN = 2132018610;
    public static final int textStyleLowerN0 = 2132018869;
    public static final int textStyleLowerO = 2132018611;
    public static final int textStyleLowerO0 = 2132018870;
    public static final int textStyleLowerP = 2132018612;
    public static final int textStyleLowerP0 = 2132018871;
    public static final int textStyleLowerQ = 2132018613;
    public static final int textStyleLowerQ0 = 2132018872;
    public static final int textStyleLowerR = 2132018614;
    public static final int textStyleLowerR0 = 2132018873;
    public static final int textStyleLowerS = 2132018616;
    public static final int textStyleLowerS0 = 2132018874;
    public static final int textStyleLowerT = 2132018620;
    public static final int textStyleLowerT0 = 2132018875;
    public static final int textStyleLowerU = 2132018621;
    public static final int textStyleLowerU0 = 2132018876;
    public static final int textStyleLowerV = 2132018622;
    public static final int textStyleLowerV0 = 2132018877;
    public static final int textStyleLowerW = 2132018623;
    public static final int textStyleLowerW0 = 2132018878;
    public static final int textStyleLowerX = 2132018627;
    public static final int textStyleLowerX0 = 2132018879;
    public static final int textStyleLowerY = 2132018628;
    public static final int textStyleLowerY0 = 2132018880;
    public static final int textStyleLowerZ = 2132018629;
    public static final int textStyleLowerZ0 = 2132018881;

    static {
        // Assignments follow the declaration order A, A0, B, B0 and so on. Each blank final must
        // be assigned exactly once in this block, or the class will not compile.
        textStyleA = 2132018630;
        textStyleA0 = 2132018882;
        textStyleB = 2132018635;
        textStyleB0 = 2132018883;
        textStyleC = 2132018637;
        textStyleC0 = 2132018884;
        textStyleD = 2132018639;
        textStyleD0 = 2132018885;
        textStyleE = 2132018641;
        textStyleE0 = 2132018886;
        textStyleF = 2132018659;
        textStyleF0 = 2132018887;
        textStyleG = 2132018660;
        textStyleG0 = 2132018888;
        textStyleH = 2132018661;
        textStyleH0 = 2132018889;
        textStyleI = 2132018663;
        textStyleI0 = 2132018890;
        textStyleJ = 2132018664;
        textStyleJ0 = 2132018891;
        textStyleK = 2132018667;
        textStyleK0 = 2132018892;
        textStyleL = 2132018668;
        textStyleL0 = 2132018893;
        textStyleM = 2132018669;
        textStyleM0 = 2132018895;
        textStyleN = 2132018670;
        textStyleN0 = 2132018896;
        textStyleO = 2132018671;
        textStyleO0 = 2132018897;
        textStyleP = 2132018672;
        textStyleP0 = 2132018898;
        textStyleQ = 2132018673;
        textStyleQ0 = 2132018899;
        textStyleR = 2132018674;
        textStyleR0 = 2132018900;
        textStyleS = 2132018675;
        textStyleS0 = 2132018901;
        textStyleT = 2132018676;
        textStyleT0 = 2132018902;
        textStyleU = 2132018824;
        textStyleU0 = 2132018903;
        textStyleV = 2132018825;
        textStyleV0 = 2132018904;
        textStyleW = 2132018826;
        textStyleW0 = 2132018905;
        textStyleX = 2132018827;
        textStyleX0 = 2132018906;
        textStyleY = 2132018828;
        textStyleY0 = 2132018907;
        textStyleZ = 2132018829;
        textStyleZ0 = 2132019010;
    }
}
