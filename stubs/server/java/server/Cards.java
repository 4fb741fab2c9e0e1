// Stand-in for the app's Parse Server backend: how a payment entry (card, money, bonus) is shown as the app's Card model.
package server;

import com.google.gson.JsonObject;

/**
 * Payment entries. Cards are stored with the owner's id, brand, last four digits and holder; the
 * entries "money" and "bonus" are not stored and have no number.
 */
final class Cards {

    static final String COLLECTION = "cards";
    static final String MONEY = "money";
    static final String BONUS = "bonus";

    private Cards() {
    }

    /** The entry as the app's Card reads it, or null for an unknown id. */
    static JsonObject view(Store store, String cardId) {
        if (cardId == null) {
            return null;
        }
        if (MONEY.equals(cardId)) {
            return Json.object("objectId", MONEY, "name", "Dinheiro", "brand", "", "primary", false);
        }
        if (BONUS.equals(cardId)) {
            return Json.object("objectId", BONUS, "name", "Bônus", "brand", "", "primary", false);
        }
        JsonObject card = store.find(COLLECTION, cardId);
        return card == null ? null : view(card);
    }

    static JsonObject view(JsonObject card) {
        String brand = Json.str(card, "brand");
        String name = Json.str(card, "name");
        if (name == null) {
            name = brand == null ? "Cartão" : brand.substring(0, 1).toUpperCase() + brand.substring(1);
        }
        return Json.object("objectId", Json.str(card, "objectId"), "name", name,
                "numberCrip", "**** " + Json.str(card, "last4"), "brand", brand == null ? "" : brand,
                "primary", Json.bool(card, "primary"));
    }

    /** What a travel shows as its payment: "Dinheiro" for money, else the card's name and number. */
    static String paymentLabel(JsonObject cardView) {
        String id = Json.str(cardView, "objectId");
        if (MONEY.equals(id) || BONUS.equals(id)) {
            return Json.str(cardView, "name");
        }
        return Json.str(cardView, "name") + " " + Json.str(cardView, "numberCrip");
    }
}
