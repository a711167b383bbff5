/*
 * Builds the binary entity model for the local ObjectBox store and hands it to a `BoxStoreBuilder`
 * along with each entity's info singleton. `createStoreBuilder` calls `buildModelBytes`, which
 * creates one `MessageBuilder`, sets the model-wide entity and index counters, and passes the
 * builder through 33 `define` methods in a fixed order. Each `define` method opens one entity with
 * `beginEntity` and sets its id, uid and last property id. It then adds plain properties and
 * to-one relation properties, each with an id and uid, and closes the entity with `eb.build()`
 * before returning. The only state shared between the steps is that one `MessageBuilder`, whose
 * `finish` call produces the bytes passed to `BoxStoreBuilder`.
 */
package app.localdb.schema;

import app.encoding.MessageBuilder;
import de.mineto.app.repository.offer.model.offer.LocalCategoryEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalContentEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalDetailEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalHandoutEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalImageEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalMarketOffersEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalOfferCategoryInfoEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalOfferEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalOfferLoyaltyBonusEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalOffersEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalPriceDataEntityInfo;
import de.mineto.app.repository.offer.model.offer.LocalRawValueEntityInfo;
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipeEntityInfo;
import de.mineto.app.repository.recipe.search.local.model.LocalLeanRecipeEntityInfo;
import de.mineto.app.repository.recipe.search.local.model.LocalRecentlyUsedSearchTermEntityInfo;
import de.mineto.app.repository.selectedmarket.local.model.LocalMarketServiceEntityInfo;
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTimeInfo;
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarketInfo;
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTimeInfo;
import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZoEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalBasketParamsEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalCheckoutDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalCustomerDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalOrderModifyDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedDeliveryAddressDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedEComMarketDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedPickupMarketDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalServiceSelectionEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopStateEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserDataEntityInfo;
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserMessageEntityInfo;
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItemEntityInfo;
import de.mineto.app.repository.tracking.visit.local.model.LocalVisitEntityInfo;
import io.objectbox.BoxStoreBuilder;

/**
 * The class has no instance members and is never instantiated here. `createStoreBuilder` is its
 * only public entry point, and every other method is a private static helper that writes into the
 * `MessageBuilder` it is given.
 */
public abstract class LocalDatabaseModel {

    /**
     * Shared by other entities: LocalOpeningTime and LocalSpecialOpeningTime each hold a
     * brivoZoId relation pointing here.
     */
    private static void defineBrivoZo(MessageBuilder mb) {

        // Every call on `eb` up to `eb.build()` describes this one entity, so each `define` method
        // has to finish its entity before the next `beginEntity` call is made.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalBrivoZo");
        // lastPropertyId 22 carries the same uid as `isPickup`, the highest property id in this
        // entity. Property ids 4, 5 and 20 appear on no property here.
        eb.id(10, 1601528624862448672L).lastPropertyId(22, 340697896309337711L);
        eb.flags(1);
        // In every entity in this file, `dbId` holds property id 1 with flags 1, and it is the
        // only property given flags 1.
        eb.property("dbId", 6).id(1, 1027706539516558403L).flags(1);
        eb.property("creationDate", 6).id(2, 3173960867124410117L);
        eb.property("lastUpdate", 6).id(3, 1545306732203244341L);
        // Every property in this file with flags 34848 (or 34850 on
        // `LocalUserMessage.serviceType`) also receives an indexId. Index id 26 is drawn from the
        // model-wide index counter, not from this entity's property ids.
        eb.property("id", 9).id(21, 1996513672520035791L).flags(34848).indexId(26, 5527812539256562590L);
        // The listing order here does not follow id order: `isPickup` (22) comes before `name`
        // (6). Each property is tied to its id and uid, not to its position in this list.
        eb.property("isPickup", 1).id(22, 340697896309337711L);
        eb.property("name", 9).id(6, 1405979156540387213L);
        eb.property("typeId", 9).id(7, 6217292002319690315L);
        eb.property("addressLine1", 9).id(8, 3297932006899444236L);
        eb.property("addressLine2", 9).id(9, 2830876668099014301L);
        eb.property("openingInfo", 9).id(10, 3621354570067791680L);
        eb.property("openingInfoPrefix", 9).id(11, 5023138448554840998L);
        eb.property("openingType", 9).id(12, 9085726523660265158L).flags(2);
        eb.property("distance", 9).id(13, 7329565271415169690L);
        eb.property("latitude", 8).id(14, 3650287121291778301L);
        eb.property("longitude", 8).id(15, 4878105986636922271L);
        eb.property("postalCode", 9).id(16, 2431827629027020498L);
        eb.property("city", 9).id(17, 305460156219628023L);
        eb.property("phone", 9).id(18, 3141586189961851098L);
        eb.property("ratingUrl", 9).id(19, 2203162526036849833L);
        eb.build();
    }


    private static void defineShopState(MessageBuilder mb) {

        // `LocalShopState` is entity 17. It has no plain properties beyond the timestamps and
        // `id`; the rest are links to child entities.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalShopState");
        // lastPropertyId 24 matches `userDataId`, the last relation below. Ids 4, 5, 6, 7, 9, 10,
        // 11, 12, 13, 17, 20 and 21 appear on no property here.
        eb.id(17, 8188985123617223044L).lastPropertyId(24, 2952333661070304624L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 4095518602871234926L).flags(1);
        eb.property("creationDate", 6).id(2, 1411286353003627068L);
        eb.property("lastUpdate", 6).id(3, 8004062782104521732L);
        // The `id` index uses index id 40. This entity's relation indexes run from 47 to 81, not
        // in property id order.
        eb.property("id", 9).id(8, 2632857090868698506L).flags(34848).indexId(40, 5164987626861939262L);
        // Most of these children also declare a `shopStateId` pointing back here:
        // `LocalBasketParams`, `LocalCheckoutData`, `LocalCustomerData`, `LocalOrderModifyData`,
        // `LocalSelectedEComMarketData`, `LocalSelectedPickupMarketData` and
        // `LocalServiceSelection`. Each direction is a separate property with its own index, and
        // nothing in this model ties the two together.
        eb.relationProperty("selectedEComMarketDataId", "LocalSelectedEComMarketData", "selectedEComMarketData", 11).id(23, 2466544624870771124L).flags(1544).indexId(67, 2297202859225640768L);
        eb.relationProperty("serviceSelectionId", "LocalServiceSelection", "serviceSelection", 11).id(14, 1165934197582851038L).flags(1544).indexId(47, 5278617684829638764L);
        eb.relationProperty("selectedPickupMarketDataId", "LocalSelectedPickupMarketData", "selectedPickupMarketData", 11).id(22, 6660493794990269559L).flags(1544).indexId(63, 3632102106221333980L);
        eb.relationProperty("basketParamsId", "LocalBasketParams", "basketParams", 11).id(15, 4824044494615335646L).flags(1544).indexId(48, 3546520368562060051L);
        eb.relationProperty("customerDataId", "LocalCustomerData", "customerData", 11).id(16, 8803963244959620572L).flags(1544).indexId(49, 7880904465268575189L);
        eb.relationProperty("checkoutDataId", "LocalCheckoutData", "checkoutData", 11).id(19, 7905520743613012633L).flags(1544).indexId(54, 4855538047282127072L);
        eb.relationProperty("orderModifyDataId", "LocalOrderModifyData", "orderModifyData", 11).id(18, 1458442781031367024L).flags(1544).indexId(51, 1403720571719567945L);
        // `LocalUserData` declares no relation, so this link has no back-pointer, unlike most of
        // the links above.
        eb.relationProperty("userDataId", "LocalUserData", "userData", 11).id(24, 2952333661070304624L).flags(1544).indexId(81, 498068208123127101L);
        eb.build();
    }


    private static void defineShoppingListItem(MessageBuilder mb) {

        // A standalone entity with entity id 6. It declares no relation and no other entity links
        // to it.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalShoppingListItem");
        eb.id(6, 3715766729185891143L).lastPropertyId(7, 8121677564439469165L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1969460743776646745L).flags(1);
        eb.property("creationDate", 6).id(2, 6575153315818202429L);
        eb.property("lastUpdate", 6).id(3, 6656607895388313120L);
        // The string key `id` gets index 6, one of the low index ids alongside 2, 7, 8 and 9 used
        // by `LocalSelectedMarket` and its related entities.
        eb.property("id", 9).id(4, 5475295154026526818L).flags(34848).indexId(6, 2657109310781425224L);
        eb.property("imageUrl", 9).id(5, 891541389767667869L);
        eb.property("title", 9).id(6, 7894295926819278358L);
        eb.property("isOnShoppingList", 1).id(7, 8121677564439469165L);

        eb.build();
    }


    private static void defineSpecialOpeningTime(MessageBuilder mb) {

        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalSpecialOpeningTime");
        // Timestamps here take ids 5 and 6, while days and hours keep 2 and 3. lastPropertyId is
        // brivoZoId (10); ids 4, 8 and 9 are unused.
        eb.id(5, 3010264850867598333L).lastPropertyId(10, 4386108403713848581L);
        // Entity flags 1, as on every entity in this file.
        eb.flags(1);
        eb.property("dbId", 6).id(1, 6781210659718228927L).flags(1);
        eb.property("creationDate", 6).id(5, 7050987957308907309L);
        eb.property("lastUpdate", 6).id(6, 2656914550829646390L);
        // `days` and `hours` keep ids 2 and 3, the slots that most other entities use for the
        // timestamps.
        eb.property("days", 9).id(2, 7936624036957309017L);
        eb.property("hours", 9).id(3, 7358033003237777394L);
        // A row can point to a LocalSelectedMarket, a LocalBrivoZo, or both. Each link has its
        // own index.
        eb.relationProperty("selectedMarketId", "LocalSelectedMarket", "selectedMarket", 11).id(7, 7890995394070983393L).flags(1544).indexId(9, 4531403900827171935L);
        // Index id 21 is one above the 20 that `LocalOpeningTime.brivoZoId` uses for the same
        // target.
        eb.relationProperty("brivoZoId", "LocalBrivoZo", "brivoZo", 11).id(10, 4386108403713848581L).flags(1544).indexId(21, 5165498816858331949L);
        eb.build();
    }


    private static void defineUserData(MessageBuilder mb) {

        // `LocalUserData` has no `id` key property and no index, so a row here is identified only
        // by `dbId`.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalUserData");
        // lastPropertyId 9 matches `hasPersonalizationConsent`. Id 8 appears on no property.
        eb.id(40, 2791357057087615081L).lastPropertyId(9, 1769630170058492881L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 883648249652416951L).flags(1);
        eb.property("creationDate", 6).id(2, 2853187079129917844L);
        eb.property("lastUpdate", 6).id(3, 1765083045100365641L);
        eb.property("isSubscribedForBonus", 1).id(4, 5685544077720291124L);
        // Listed before ids 5 and 6 although its id is 7, so the order of lines does not reflect
        // id order.
        eb.property("isSubscribedForBonusAccountSharing", 1).id(7, 3229721261473392667L);
        eb.property("isSubscribedForEbon", 1).id(5, 4692503750691838800L);
        eb.property("isSubscribedForLoyaltyPoints", 1).id(6, 2053787145540799459L);
        eb.property("hasPersonalizationConsent", 1).id(9, 1769630170058492881L);
        eb.build();
    }


    private static void defineUserMessage(MessageBuilder mb) {

        // `LocalUserMessage` is entity 19. Besides its timestamps it holds a `serviceType` key, a
        // `message` text and a link to `LocalCheckoutData`.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalUserMessage");
        eb.id(19, 2013841118018089225L).lastPropertyId(6, 3900668888026710031L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 8721782482883677102L).flags(1);
        eb.property("creationDate", 6).id(2, 8470364888513336248L);
        eb.property("lastUpdate", 6).id(3, 2809023943802882275L);
        // This is the only property in the file with flags 34850; the other indexed key properties
        // use 34848. It still receives its own index, 52.
        eb.property("serviceType", 9).id(4, 2234459318748335193L).flags(34850).indexId(52, 4312943588833258605L);
        eb.property("message", 9).id(5, 484885264379566472L);
        // This links a message to a checkout, while `LocalCheckoutData` itself declares no link
        // back to messages. Its index 53 sits next to the 52 used by `serviceType`.
        eb.relationProperty("localCheckoutDataId", "LocalCheckoutData", "localCheckoutData", 11).id(6, 3900668888026710031L).flags(1544).indexId(53, 4493497982595207425L);
        eb.build();
    }


    private static void defineVisit(MessageBuilder mb) {

        // `LocalVisit` is entity 26, with ids 1 to 5 and no relations.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalVisit");
        eb.id(26, 3258222928487005832L).lastPropertyId(5, 868932258251617007L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1288513252376011143L).flags(1);
        eb.property("creationDate", 6).id(2, 182212463977503633L);
        eb.property("lastUpdate", 6).id(3, 6388094257216680868L);
        // `id` is indexed with index id 64, the same flag pattern used on the other key properties
        // in the file.
        eb.property("id", 9).id(4, 5022557170434921497L).flags(34848).indexId(64, 3759536736972005993L);
        eb.property("channel", 9).id(5, 868932258251617007L);
        eb.build();
    }


    public static BoxStoreBuilder createStoreBuilder() {
        // Each call runs `buildModelBytes` again and wraps the fresh bytes in a new builder;
        // nothing is cached between calls.
        BoxStoreBuilder b = new BoxStoreBuilder(buildModelBytes());
        // These 33 registrations name the same entities, in the same order, as the 33 `define`
        // calls in `buildModelBytes`. That order includes `LocalBrivoZo` placed between
        // `LocalServiceSelection` and `LocalShopState`.
        b.entity(LocalBasketParamsEntityInfo.instance);
        b.entity(LocalBookmarkedLeanRecipeEntityInfo.instance);
        b.entity(LocalCategoryEntityInfo.instance);
        b.entity(LocalCheckoutDataEntityInfo.instance);
        b.entity(LocalContentEntityInfo.instance);
        b.entity(LocalCustomerDataEntityInfo.instance);
        b.entity(LocalDetailEntityInfo.instance);
        b.entity(LocalHandoutEntityInfo.instance);
        b.entity(LocalImageEntityInfo.instance);
        b.entity(LocalLeanRecipeEntityInfo.instance);
        b.entity(LocalMarketOffersEntityInfo.instance);
        b.entity(LocalMarketServiceEntityInfo.instance);
        b.entity(LocalOfferEntityInfo.instance);
        b.entity(LocalOfferCategoryInfoEntityInfo.instance);
        b.entity(LocalOfferLoyaltyBonusEntityInfo.instance);
        b.entity(LocalOffersEntityInfo.instance);
        b.entity(LocalOpeningTimeInfo.instance);
        b.entity(LocalOrderModifyDataEntityInfo.instance);
        b.entity(LocalPriceDataEntityInfo.instance);
        b.entity(LocalRawValueEntityInfo.instance);
        b.entity(LocalRecentlyUsedSearchTermEntityInfo.instance);
        b.entity(LocalSelectedDeliveryAddressDataEntityInfo.instance);
        b.entity(LocalSelectedEComMarketDataEntityInfo.instance);
        b.entity(LocalSelectedMarketInfo.instance);
        b.entity(LocalSelectedPickupMarketDataEntityInfo.instance);
        // The singleton field name varies between types (`instance`, `INSTANCE`, `entityInfo`), so
        // each line uses the name its type exposes.
        b.entity(LocalServiceSelectionEntityInfo.INSTANCE);
        b.entity(LocalBrivoZoEntityInfo.instance);
        b.entity(LocalShopStateEntityInfo.INSTANCE);
        b.entity(LocalShoppingListItemEntityInfo.entityInfo);
        b.entity(LocalSpecialOpeningTimeInfo.instance);
        b.entity(LocalUserDataEntityInfo.INSTANCE);
        b.entity(LocalUserMessageEntityInfo.INSTANCE);
        b.entity(LocalVisitEntityInfo.entityInfo);
        // The builder is returned unbuilt, so the caller can set store options before opening the
        // store.
        return b;
    }

    // Serialized database model: every entity with its property, index and relation ids and uids.
    private static byte[] buildModelBytes() {
        // Each model build uses its own `MessageBuilder`. The counters below must be set on it
        // before any entity is added.
        MessageBuilder mb = new MessageBuilder();
        // Entity id 41 with this uid is `LocalOffers`, the highest entity id defined below. Entity
        // ids 1, 7, 8, 9, 11, 12, 21 and 22 appear on no entity.
        mb.lastEntityId(41, 7887027207106640430L);
        // The highest index id assigned below is 84 (`LocalOffers.nextId`), so the counter of 86
        // sits above every index present. Index ids are unique across the whole model, whereas
        // property ids restart at 1 in each entity.
        mb.lastIndexId(86, 4554922625615499028L);
        // Every link in this model is declared as a `relationProperty` on an entity; no relation
        // is added through a separate relation id.
        mb.lastRelationId(0, 0L);

        // Each `define` call opens and builds exactly one entity. This order matches the
        // registration order in `createStoreBuilder`.
        defineBasketParams(mb);
        defineBookmarkedLeanRecipe(mb);
        defineCategory(mb);
        defineCheckoutData(mb);
        defineContent(mb);
        defineCustomerData(mb);
        defineDetail(mb);
        defineHandout(mb);
        defineImage(mb);
        defineLeanRecipe(mb);
        defineMarketOffers(mb);
        defineMarketService(mb);
        defineOffer(mb);
        defineOfferCategoryInfo(mb);
        defineOfferLoyaltyBonus(mb);
        defineOffers(mb);
        defineOpeningTime(mb);
        defineOrderModifyData(mb);
        definePriceData(mb);
        defineRawValue(mb);
        defineRecentlyUsedSearchTerm(mb);
        defineSelectedDeliveryAddressData(mb);
        defineSelectedEComMarketData(mb);
        defineSelectedMarket(mb);
        defineSelectedPickupMarketData(mb);
        defineServiceSelection(mb);
        defineBrivoZo(mb);
        defineShopState(mb);
        defineShoppingListItem(mb);
        defineSpecialOpeningTime(mb);
        defineUserData(mb);
        defineUserMessage(mb);
        defineVisit(mb);

        // `finish` runs only after all 33 entities are built, and its bytes are what
        // `createStoreBuilder` hands to `BoxStoreBuilder`.
        return mb.finish();
    }


    private static void defineBasketParams(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalBasketParams");
        // lastPropertyId is 7, yet the highest id listed below is 6 (`shopStateId`), so no
        // property here carries id 7 or its uid.
        eb.id(13, 2828235551214963562L).lastPropertyId(7, 4299483974191266179L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 5897354249956576858L).flags(1);
        eb.property("creationDate", 6).id(2, 8778786631184299513L);
        eb.property("lastUpdate", 6).id(3, 5094580946887389248L);
        // Unlike the `id` of `LocalShoppingListItem` or `LocalVisit`, this `id` has no flags and
        // no index.
        eb.property("id", 9).id(4, 4338687036634591326L);
        eb.property("version", 5).id(5, 6195241633920692482L);
        // The back-link to `LocalShopState` uses index 28, while the forward link
        // `LocalShopState.basketParamsId` uses index 48.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(6, 304401615359995261L).flags(1544).indexId(28, 4787085348203489989L);

        eb.build();
    }

    private static void defineBookmarkedLeanRecipe(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalBookmarkedLeanRecipe");
        // Same property names and type codes as `LocalLeanRecipe`, but a separate entity (27
        // versus 24) with its own uids. Changes to one do not carry over to the other.
        eb.id(27, 8001122235854147041L).lastPropertyId(10, 7472837295880285952L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 3552305328181135711L).flags(1);
        eb.property("creationDate", 6).id(2, 4768116345950219543L);
        eb.property("lastUpdate", 6).id(3, 188439995634452369L);
        // Index 65 here versus 60 on `LocalLeanRecipe.id`, because index ids may not be shared
        // between entities.
        eb.property("id", 9).id(4, 57396869086568870L).flags(34848).indexId(65, 1737080330240278472L);
        eb.property("title", 9).id(5, 6560553799627038783L);
        eb.property("detailUrl", 9).id(6, 944552237541450554L);
        eb.property("imageUrl", 9).id(7, 8010888160214931796L);
        eb.property("duration", 9).id(8, 2872979120239561788L);
        eb.property("difficultyLevel", 5).id(9, 3818275192025219485L);
        eb.property("difficultyDescription", 9).id(10, 7472837295880285952L);

        eb.build();
    }


    private static void defineCategory(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalCategory");
        // lastPropertyId 11 matches `marketOffersId`, so ids 1 to 11 are all in use.
        eb.id(29, 6185191754515681952L).lastPropertyId(11, 3034895946039132851L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 8305410479522724254L).flags(1);
        eb.property("creationDate", 6).id(2, 2092339482129766012L);
        eb.property("lastUpdate", 6).id(3, 8070286146184724258L);
        // This `id` is neither flagged nor indexed; the same holds for `LocalOffer.id` and
        // `LocalBasketParams.id`.
        eb.property("id", 9).id(4, 6843224072968363960L);
        eb.property("title", 9).id(5, 7596669786388204575L);
        eb.property("order", 5).id(6, 3838448338933971903L);
        eb.property("moodUrl", 9).id(7, 5834552230074478709L);
        eb.property("backgroundColor", 9).id(8, 1965795059129279672L);
        eb.property("foregroundColor", 9).id(9, 6982920189437252520L);
        eb.property("isExpanded", 1).id(10, 974859125832415952L);
        // This links each category to a `LocalMarketOffers` row. `LocalMarketOffers` declares no
        // link back to categories.
        eb.relationProperty("marketOffersId", "LocalMarketOffers", "marketOffers", 11).id(11, 3034895946039132851L).flags(1544).indexId(69, 8789268100232036496L);

        eb.build();
    }


    private static void defineCheckoutData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalCheckoutData");
        // lastPropertyId 10 matches `checkoutId`. Ids 4, 6, 8 and 9 appear on no property.
        eb.id(15, 4358985094935871488L).lastPropertyId(10, 4527228250098856739L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 7223066284423849842L).flags(1);
        eb.property("creationDate", 6).id(2, 8330092404006906729L);
        eb.property("lastUpdate", 6).id(3, 4858241897956851230L);
        // Listed first although its id is 10, the highest in the entity.
        eb.property("checkoutId", 9).id(10, 4527228250098856739L);
        eb.property("pickupCheckoutPhoneNumber", 9).id(7, 7669767200837808857L);
        // The back-link to `LocalShopState` has id 5 and index 30, while the forward link
        // `LocalShopState.checkoutDataId` uses index 54.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(5, 4679829013023044896L).flags(1544).indexId(30, 816462268161051426L);

        eb.build();
    }


    private static void defineContent(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalContent");
        eb.id(30, 6483206330355757268L).lastPropertyId(6, 817627090737904527L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 2186677802024854186L).flags(1);
        eb.property("creationDate", 6).id(2, 3196578523846232658L);
        eb.property("lastUpdate", 6).id(3, 4444411912924462251L);
        eb.property("header", 9).id(4, 8803832448224072163L);
        // Type code 30 occurs only here, on `LocalDetail.tags` and on `LocalOffer.images`, and
        // each of these carries flags 2.
        eb.property("titles", 30).id(5, 8767632862277740397L).flags(2);
        // Links content to a `LocalDetail`; `LocalOffer.detailId` also targets `LocalDetail`, with
        // a separate index (78 versus 70).
        eb.relationProperty("detailId", "LocalDetail", "detail", 11).id(6, 817627090737904527L).flags(1544).indexId(70, 8744944876570318682L);

        eb.build();
    }


    private static void defineCustomerData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalCustomerData");
        // lastPropertyId 6 sits above the highest listed id, 5 (`shopStateId`), so no property
        // carries id 6.
        eb.id(14, 7912107830720960609L).lastPropertyId(6, 7869358660968973616L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 3042071887162960573L).flags(1);
        eb.property("creationDate", 6).id(2, 5545061980616774173L);
        eb.property("lastUpdate", 6).id(3, 158587146732987628L);
        eb.property("zipCode", 9).id(4, 9023533026415803104L);
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(5, 2287031129698501958L).flags(1544).indexId(29, 3248044629771026404L);

        eb.build();
    }


    private static void defineDetail(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalDetail");
        // `LocalDetail` declares no relation; it is reached only through `LocalContent.detailId`
        // and `LocalOffer.detailId`.
        eb.id(31, 8520933372843571481L).lastPropertyId(8, 7065400656873866582L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 7420867580731513501L).flags(1);
        eb.property("creationDate", 6).id(2, 1681247738014899333L);
        eb.property("lastUpdate", 6).id(3, 5831371563980504912L);
        // `sensational`, `tags`, `biocide` and `nutriScore` each carry flags 2, so every
        // non-timestamp property here except `pitchIn` has it.
        eb.property("sensational", 1).id(4, 3468350544916730238L).flags(2);
        eb.property("pitchIn", 9).id(5, 3176128324973894602L);
        eb.property("tags", 30).id(6, 8256298116090032452L).flags(2);
        eb.property("biocide", 1).id(7, 4144498530769416846L).flags(2);
        eb.property("nutriScore", 9).id(8, 7065400656873866582L).flags(2);
        eb.build();
    }


    private static void defineHandout(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalHandout");
        // `LocalHandout` declares no relation; `LocalImage.handoutId` and
        // `LocalMarketOffers.handoutId` both point to it.
        eb.id(32, 728484213690868717L).lastPropertyId(5, 7010534226063533508L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1854665062889412156L).flags(1);
        eb.property("creationDate", 6).id(2, 4315419239243069548L);
        eb.property("lastUpdate", 6).id(3, 6390879083580673826L);
        eb.property("width", 5).id(4, 6859689313374457251L).flags(2);
        // `width` and `height` are the only properties beyond the timestamps, and both carry flags
        // 2.
        eb.property("height", 5).id(5, 7010534226063533508L).flags(2);

        eb.build();
    }


    private static void defineImage(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalImage");
        eb.id(33, 4155913103934151321L).lastPropertyId(6, 8151694655680613749L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 4384018839050698287L).flags(1);
        eb.property("creationDate", 6).id(2, 5549331245342162185L);
        eb.property("lastUpdate", 6).id(3, 5524841106524307362L);
        eb.property("original", 9).id(4, 4509026790896720923L);
        eb.property("thumbnail", 9).id(5, 6229785426502421469L);
        // Index 71 belongs to this image-to-handout link; the `LocalMarketOffers` link to the same
        // target uses 73.
        eb.relationProperty("handoutId", "LocalHandout", "handout", 11).id(6, 8151694655680613749L).flags(1544).indexId(71, 2998943471281674079L);

        eb.build();
    }


    private static void defineLeanRecipe(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalLeanRecipe");
        eb.id(24, 3019329235688334912L).lastPropertyId(10, 6676593446034432524L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 6095515405748853209L).flags(1);
        eb.property("creationDate", 6).id(2, 9018585523638979478L);
        eb.property("lastUpdate", 6).id(3, 3049337653674683930L);
        // Index 60 backs the `id` key here. The bookmarked twin's key uses a separate index, 65.
        eb.property("id", 9).id(4, 4758774070542778248L).flags(34848).indexId(60, 7434285234068648414L);
        eb.property("title", 9).id(5, 7584844486375612427L);
        eb.property("detailUrl", 9).id(6, 3575547836224401228L);
        eb.property("imageUrl", 9).id(7, 7674789332387457897L);
        eb.property("duration", 9).id(8, 9196939180096729202L);
        eb.property("difficultyLevel", 5).id(9, 3940736071037717549L);
        eb.property("difficultyDescription", 9).id(10, 6676593446034432524L);

        eb.build();
    }


    private static void defineMarketOffers(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalMarketOffers");
        // lastPropertyId 10 is above every listed id. Ids 4, 5 and 10 appear on no property, and
        // `validFrom` (9) is listed ahead of `validUntil` (8).
        eb.id(34, 6330972635957792750L).lastPropertyId(10, 3690910887166128524L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 5127468622413780469L).flags(1);
        eb.property("creationDate", 6).id(2, 3233317085823704755L);
        eb.property("lastUpdate", 6).id(3, 5740602739559186890L);
        eb.property("validFrom", 9).id(9, 3041120565519766147L);
        eb.property("validUntil", 9).id(8, 8266249568469833144L);
        eb.property("hasOnlineOffers", 1).id(6, 9185331416686860087L);
        // Besides this outgoing link, `LocalMarketOffers` is the target of
        // `LocalCategory.marketOffersId` and of both `LocalOffers.currentId` and
        // `LocalOffers.nextId`.
        eb.relationProperty("handoutId", "LocalHandout", "handout", 11).id(7, 2284801912576454978L).flags(1544).indexId(73, 2541257671722606307L);

        eb.build();
    }


    private static void defineMarketService(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalMarketService");
        // Entity id 3 with lastPropertyId 11, while the highest listed id is 8
        // (`selectedMarketId`). Ids 5, 9, 10 and 11 appear on no property.
        eb.id(3, 147879789864099757L).lastPropertyId(11, 4409435500141515515L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 4381953390919748152L).flags(1);
        // The timestamps here take ids 6 and 7, while `type`, `title` and `description` keep ids 2
        // to 4.
        eb.property("creationDate", 6).id(6, 4226571964710925831L);
        eb.property("lastUpdate", 6).id(7, 7195643628860818042L);
        eb.property("type", 9).id(2, 8258177313288161375L).flags(2);
        eb.property("title", 9).id(3, 2266448964513983357L);
        eb.property("description", 9).id(4, 3910695901437179210L);
        // Index 7 sits beside indexes 8 and 9, which `LocalOpeningTime` and
        // `LocalSpecialOpeningTime` use for their own links to `LocalSelectedMarket`.
        eb.relationProperty("selectedMarketId", "LocalSelectedMarket", "selectedMarket", 11).id(8, 9092381684866055684L).flags(1544).indexId(7, 7915759631326484305L);

        eb.build();
    }


    private static void defineOffer(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOffer");
        // lastPropertyId 17 matches `categoryTitle`, so ids 1 to 17 are all used. The six
        // relations take ids 11 to 16 and consecutive indexes 75 to 80.
        eb.id(35, 3876641838582523837L).lastPropertyId(17, 4165608280700580996L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 8220212074398432028L).flags(1);
        eb.property("creationDate", 6).id(2, 9069280208812982007L);
        eb.property("lastUpdate", 6).id(3, 3907056807873341409L);
        // Like `LocalCategory.id`, this `id` has neither flags nor an index.
        eb.property("id", 9).id(4, 4085127547196432367L);
        eb.property("cellType", 9).id(5, 1320292189065458501L);
        eb.property("overline", 9).id(6, 7956494672136099195L);
        eb.property("title", 9).id(7, 5814469664253111471L);
        eb.property("subtitle", 9).id(8, 6189233189509337415L);
        // `images` uses type code 30 with flags 2, the same pairing as `LocalContent.titles`.
        eb.property("images", 30).id(9, 8561774392220538644L).flags(2);
        eb.property("biozid", 1).id(10, 3542229756150701568L).flags(2);
        // `categoryTitle` also appears on `LocalOfferCategoryInfo` and `LocalRawValue`. These are
        // separate properties with their own ids and uids.
        eb.property("categoryTitle", 9).id(17, 4165608280700580996L);
        // Each offer links to one row in each of six target entities. None of these targets
        // declares a link back to `LocalOffer`.
        eb.relationProperty("categoryInfoId", "LocalOfferCategoryInfo", "categoryInfo", 11).id(11, 8902346642550766476L).flags(1544).indexId(75, 1680567846656319851L);
        eb.relationProperty("priceDataId", "LocalPriceData", "priceData", 11).id(12, 4243320979876850135L).flags(1544).indexId(76, 1353042551278920943L);
        eb.relationProperty("loyaltyBonusId", "LocalOfferLoyaltyBonus", "loyaltyBonus", 11).id(13, 8793026817447773034L).flags(1544).indexId(77, 4641135810364309200L);
        eb.relationProperty("detailId", "LocalDetail", "detail", 11).id(14, 2622661226076698153L).flags(1544).indexId(78, 6272358452281850172L);
        eb.relationProperty("rawValuesId", "LocalRawValue", "rawValues", 11).id(15, 2318591956989556364L).flags(1544).indexId(79, 6792110154594843147L);
        eb.relationProperty("categoryId", "LocalCategory", "category", 11).id(16, 1108303338675807140L).flags(1544).indexId(80, 1404239750165258747L);

        eb.build();
    }


    private static void defineOfferCategoryInfo(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOfferCategoryInfo");
        // Entity 36, holding `categoryPosition` and `categoryTitle` beside the timestamps. It is
        // reached through `LocalOffer.categoryInfoId`.
        eb.id(36, 3744854893562640701L).lastPropertyId(5, 7159189009828232510L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 2307262868780311776L).flags(1);
        eb.property("creationDate", 6).id(2, 3732230823191878938L);
        eb.property("lastUpdate", 6).id(3, 3303188018728662603L);
        eb.property("categoryPosition", 5).id(4, 5614304847069370812L);
        eb.property("categoryTitle", 9).id(5, 7159189009828232510L);

        eb.build();
    }


    private static void defineOfferLoyaltyBonus(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOfferLoyaltyBonus");
        // Entity 37, holding `bonusValue` and `bonusType` beside the timestamps. It is reached
        // through `LocalOffer.loyaltyBonusId`.
        eb.id(37, 6419648410392759006L).lastPropertyId(5, 3658102021811416264L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1587543674704507227L).flags(1);
        eb.property("creationDate", 6).id(2, 1221099169666667394L);
        eb.property("lastUpdate", 6).id(3, 6640716601735449796L);
        eb.property("bonusValue", 5).id(4, 6355925252095772118L);
        eb.property("bonusType", 9).id(5, 3658102021811416264L);

        eb.build();
    }


    private static void defineOffers(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOffers");
        eb.id(41, 7887027207106640430L).lastPropertyId(9, 2348425495980186702L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 4886565051322219200L).flags(1);
        eb.property("creationDate", 6).id(2, 9078799264817604782L);
        eb.property("lastUpdate", 6).id(3, 2126193072352009597L);
        // `marketId` is declared with `property`, not `relationProperty`, so the model records it
        // as a value, not as a link.
        eb.property("marketId", 9).id(7, 4402865716622633559L);
        eb.property("defaultWeek", 9).id(9, 2348425495980186702L);
        eb.property("nextWeekAvailableFrom", 9).id(8, 7821308616595716982L);
        // `currentId` and `nextId` both target `LocalMarketOffers` and are told apart only by
        // their names and their indexes, 83 and 84.
        eb.relationProperty("currentId", "LocalMarketOffers", "current", 11).id(5, 8590207553487066319L).flags(1544).indexId(83, 847826908132312861L);
        eb.relationProperty("nextId", "LocalMarketOffers", "next", 11).id(6, 4689699065427939804L).flags(1544).indexId(84, 355223113788145765L);

        eb.build();
    }


    /**
     * Timestamps take ids 5 and 6 here as well. The relations use 7 and 10, and lastPropertyId is
     * brivoZoId (10).
     */
    private static void defineOpeningTime(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOpeningTime");
        // Entity 4. It has the same shape as `LocalSpecialOpeningTime` (entity 5) but its own
        // uids, with indexes 8 and 20 in place of 9 and 21.
        eb.id(4, 5294726332764036970L).lastPropertyId(10, 2821646577454707424L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 2595379596284086046L).flags(1);
        eb.property("creationDate", 6).id(5, 6916034718025983247L);
        eb.property("lastUpdate", 6).id(6, 6172038397446322130L);
        eb.property("days", 9).id(2, 171831090134481009L);
        eb.property("hours", 9).id(3, 5941139616178189899L);
        // As with the special opening times, a row can carry a selected-market link, a
        // `LocalBrivoZo` link, or both.
        eb.relationProperty("selectedMarketId", "LocalSelectedMarket", "selectedMarket", 11).id(7, 8705306268136961327L).flags(1544).indexId(8, 7455782355140794980L);
        eb.relationProperty("brivoZoId", "LocalBrivoZo", "brivoZo", 11).id(10, 2821646577454707424L).flags(1544).indexId(20, 693310962891809421L);
        eb.build();
    }


    private static void defineOrderModifyData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalOrderModifyData");
        // lastPropertyId 8 matches `modifyDate`. Ids 5 and 6 appear on no property.
        eb.id(18, 1074436503165052188L).lastPropertyId(8, 553898035613724353L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 507351904102803593L).flags(1);
        eb.property("creationDate", 6).id(2, 8286829991000506115L);
        eb.property("lastUpdate", 6).id(3, 8832523320438983307L);
        eb.property("orderId", 9).id(4, 1851085668772598144L);
        // `modifyDate` uses type code 6, the same code as `creationDate` and `lastUpdate`.
        eb.property("modifyDate", 6).id(8, 553898035613724353L);
        // The back-link has id 7 and index 45, while `LocalShopState.orderModifyDataId` uses index
        // 51.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(7, 3962847388621696774L).flags(1544).indexId(45, 6226432343120593387L);

        eb.build();
    }


    private static void definePriceData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalPriceData");
        // `LocalPriceData` declares no relation and is reached through `LocalOffer.priceDataId`.
        eb.id(38, 5836024354223299038L).lastPropertyId(5, 5418504894164069783L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 3109787382410174942L).flags(1);
        eb.property("creationDate", 6).id(2, 3906228387196490494L);
        eb.property("lastUpdate", 6).id(3, 8131181174107355801L);
        eb.property("price", 9).id(4, 8395823394228834628L);
        eb.property("regularPrice", 9).id(5, 5418504894164069783L);
        eb.build();
    }


    private static void defineRawValue(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalRawValue");
        // Entity 39 with ids 1 to 7 in order, reached through `LocalOffer.rawValuesId`.
        eb.id(39, 4270825434103225204L).lastPropertyId(7, 1837317284859448161L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1515493925040982919L).flags(1);
        eb.property("creationDate", 6).id(2, 5503146417357152495L);
        eb.property("lastUpdate", 6).id(3, 2873321278381877922L);
        eb.property("categoryTitle", 9).id(4, 5830322221404343698L);
        // `priceAverage` uses type code 8 with flags 2, the same pairing as
        // `LocalSelectedMarket.latitude`.
        eb.property("priceAverage", 8).id(5, 5490064009365996542L).flags(2);
        eb.property("flyerPage", 5).id(6, 7860442452728839887L);
        eb.property("nan", 9).id(7, 1837317284859448161L);

        eb.build();
    }


    private static void defineRecentlyUsedSearchTerm(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalRecentlyUsedSearchTerm");
        // Entity 23, with a single data property after the timestamps.
        eb.id(23, 4044272387079720204L).lastPropertyId(4, 9210701782809524567L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 5978867920165212602L).flags(1);
        eb.property("creationDate", 6).id(2, 4030300884460185770L);
        eb.property("lastUpdate", 6).id(3, 5715115450604187009L);
        // The search term itself is the flagged, indexed key (index 59). There is no separate `id`
        // property here.
        eb.property("searchTerm", 9).id(4, 9210701782809524567L).flags(34848).indexId(59, 8711961313531126160L);
        eb.build();
    }


    private static void defineSelectedDeliveryAddressData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalSelectedDeliveryAddressData");
        // Entity 20 with ids 1 to 5 in order.
        eb.id(20, 6502831199458133887L).lastPropertyId(5, 6096968011017545742L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1686681453879396808L).flags(1);
        eb.property("creationDate", 6).id(2, 5533859391897692981L);
        eb.property("lastUpdate", 6).id(3, 9082258434951308374L);
        // `deliveryAddressId` is declared with `property`, not `relationProperty`, so no entity
        // link is recorded for it.
        eb.property("deliveryAddressId", 9).id(4, 4897171356805954305L);
        // `LocalShopState` declares no link to this entity, so only this side of the pair exists.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(5, 6096968011017545742L).flags(1544).indexId(55, 5212517558454490899L);

        eb.build();
    }


    private static void defineSelectedEComMarketData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalSelectedEComMarketData");
        // lastPropertyId is hasObneRix (16). Id 8 is unused, and shopStateId sits at 10.
        eb.id(28, 3089253060610259603L).lastPropertyId(16, 5470861726399619096L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 102653480612735833L).flags(1);
        eb.property("creationDate", 6).id(2, 1942123382625483980L);
        eb.property("lastUpdate", 6).id(3, 8289085285056220421L);
        // `serviceType`, `marketType` and `pickupType` carry flags 2, as does `hasObneRix`, while
        // the other properties here have no flags.
        eb.property("serviceType", 9).id(4, 7618463168161754666L).flags(2);
        eb.property("marketType", 9).id(5, 5610854298890232794L).flags(2);
        eb.property("pickupType", 9).id(6, 7983868247150078325L).flags(2);
        eb.property("wwIdent", 9).id(7, 8190398119359871438L);
        // `marketZipCode` (12) is listed before `targetedZipCode` (11), and `displayName` holds id
        // 9.
        eb.property("marketZipCode", 9).id(12, 3324120074072837260L);
        eb.property("targetedZipCode", 9).id(11, 3728746477481632767L);
        eb.property("displayName", 9).id(9, 319208956016787116L);
        eb.property("name", 9).id(13, 332168739527164966L);
        eb.property("streetWithHouseNumber", 9).id(14, 427454717904208406L);
        eb.property("city", 9).id(15, 3318731512760735325L);
        eb.property("hasObneRix", 1).id(16, 5470861726399619096L).flags(2);
        // Index 66 backs this back-link, while the forward link
        // `LocalShopState.selectedEComMarketDataId` uses index 67.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(10, 846164868399906340L).flags(1544).indexId(66, 6051255332444356817L);

        eb.build();
    }

    private static void defineSelectedMarket(MessageBuilder mb) {

        // `LocalSelectedMarket` declares no relation of its own. `LocalMarketService`,
        // `LocalOpeningTime` and `LocalSpecialOpeningTime` each point to it.
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalSelectedMarket");
        // Entity 2 is the lowest entity id in the model. lastPropertyId 21 is above the highest
        // listed id, 20, and ids 11 and 21 appear on no property.
        eb.id(2, 8260637184765000156L).lastPropertyId(21, 1569475543273984857L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 8890013520327770006L).flags(1);
        // The timestamps take ids 20 and 17 here, while most entities use 2 and 3 for them.
        eb.property("creationDate", 6).id(20, 5810354928718613418L);
        eb.property("lastUpdate", 6).id(17, 989902744003856695L);
        // Index id 2 is the lowest index id in the model.
        eb.property("id", 9).id(2, 7186716718529841610L).flags(34848).indexId(2, 1407204893476016868L);
        eb.property("selected", 1).id(16, 8712281391671480099L);
        eb.property("name", 9).id(3, 5693264775025132143L);
        eb.property("typeId", 9).id(4, 3451369266977501405L);
        eb.property("addressLine1", 9).id(5, 7308880475069459553L);
        eb.property("addressLine2", 9).id(6, 3175306936821423367L);
        eb.property("openingInfo", 9).id(7, 2199317088406493431L);
        eb.property("openingInfoPrefix", 9).id(8, 2308892689807023814L);
        eb.property("openingType", 9).id(9, 4140211807932683989L).flags(2);
        eb.property("distance", 9).id(10, 9086458424390175415L);
        // Same name as LocalBrivoZo.latitude but with a different id (18 vs 14) and with flags.
        // Property ids and flags are scoped to their entity.
        eb.property("latitude", 8).id(18, 2521074790556917901L).flags(2);
        eb.property("longitude", 8).id(19, 422278928882207589L).flags(2);
        eb.property("postalCode", 9).id(12, 3502555981481443986L);
        eb.property("city", 9).id(13, 1895865032498958996L);
        eb.property("phone", 9).id(14, 7675890144133494474L);
        eb.property("ratingUrl", 9).id(15, 6772593048133536228L);

        eb.build();
    }


    private static void defineSelectedPickupMarketData(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalSelectedPickupMarketData");
        // Entity 25 with ids 1 to 6 in order; lastPropertyId 6 matches `shopStateId`.
        eb.id(25, 8901989743279301883L).lastPropertyId(6, 4327147883273274113L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 3960782515220429058L).flags(1);
        eb.property("creationDate", 6).id(2, 2628290263056619759L);
        eb.property("lastUpdate", 6).id(3, 3954665088529393899L);
        eb.property("displayName", 9).id(4, 7759604544455329824L);
        eb.property("pickupType", 9).id(5, 352543622911453954L).flags(2);
        // Index 61 backs this back-link, while `LocalShopState.selectedPickupMarketDataId` uses
        // index 63.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(6, 4327147883273274113L).flags(1544).indexId(61, 58535766833451543L);

        eb.build();
    }


    private static void defineServiceSelection(MessageBuilder mb) {
        MessageBuilder.EntityBuilder eb = mb.beginEntity("LocalServiceSelection");
        // lastPropertyId 8 is above the highest listed id, 7 (`shopStateId`), so no property
        // carries id 8.
        eb.id(16, 1374241524158128777L).lastPropertyId(8, 671312462208760835L);
        eb.flags(1);
        eb.property("dbId", 6).id(1, 1979166759180785168L).flags(1);
        eb.property("creationDate", 6).id(2, 8963060971006959161L);
        eb.property("lastUpdate", 6).id(3, 1956655234709411403L);
        eb.property("serviceType", 9).id(4, 3346344735492323610L).flags(2);
        // This `selectedMarketId` is a plain `property`, unlike the `relationProperty` of the same
        // name on `LocalMarketService`, so the model records no link to `LocalSelectedMarket` from
        // here.
        eb.property("selectedMarketId", 9).id(5, 1125974654941146073L);
        eb.property("selectedMarketZipCode", 9).id(6, 5871229761700108607L);
        // Index 31 backs this back-link, while `LocalShopState.serviceSelectionId` uses index 47.
        eb.relationProperty("shopStateId", "LocalShopState", "shopState", 11).id(7, 3368760985344235609L).flags(1544).indexId(31, 3320900877165271581L);

        eb.build();
    }
}
