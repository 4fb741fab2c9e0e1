// Stand-in for the app's Parse Server backend: payment card functions (list, create, delete, primary).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Cards keep only the brand, the last four digits, the holder and the expiry; the number is
 * checked (Luhn) and the CVV only for its length. The first card becomes the primary one.
 */
final class CardFunctions implements FunctionGroup {

    @Override
    public void register(Functions f) {
        f.add("listCards", this::listCards);
        f.add("createCard", this::createCard);
        f.add("deleteCard", this::deleteCard);
        f.add("setPrimaryCard", this::setPrimary);
        f.add("getPrimaryCard", this::getPrimary);
    }

    private static List<JsonObject> cardsOf(Store store, String userId) {
        return store.where(Cards.COLLECTION, c -> userId.equals(Json.str(c, "user")));
    }

    /** Money first, the bonus when there is some, then the cards. */
    private Object listCards(Call call) {
        JsonObject user = call.user();
        JsonArray out = new JsonArray();
        List<JsonObject> cards = cardsOf(call.store, call.userId());
        JsonObject money = Cards.view(call.store, Cards.MONEY);
        money.addProperty("primary", cards.stream().noneMatch(c -> Json.bool(c, "primary")));
        out.add(money);
        if (Json.num(user, "travelBonusTotal", 0) > 0) {
            JsonObject bonus = Cards.view(call.store, Cards.BONUS);
            bonus.addProperty("name", "Bônus " + Pricing.money(Json.num(user, "travelBonusTotal", 0)));
            out.add(bonus);
        }
        for (JsonObject c : cards) {
            out.add(Cards.view(c));
        }
        return out;
    }

    private Object createCard(Call call) {
        Store store = call.store;
        String userId = call.userId();
        String number = Users.onlyDigits(call.required("number", "Informe o número do cartão."));
        String holder = call.required("holderName", "Informe o nome impresso no cartão.");
        String expiry = call.required("expirationDate", "Informe a validade.");
        String cvv = Users.onlyDigits(call.required("cvv", "Informe o código de segurança."));
        if (number.length() < 13 || number.length() > 19 || !luhn(number)) {
            throw ParseError.invalid("Número do cartão inválido.");
        }
        if (holder.length() < 2) {
            throw ParseError.invalid("Nome do titular inválido.");
        }
        if (!expiry.matches("(0[1-9]|1[0-2])/(\\d{2}|\\d{4})") || expired(expiry)) {
            throw ParseError.invalid("Validade inválida ou vencida.");
        }
        if (cvv.length() < 3 || cvv.length() > 4) {
            throw ParseError.invalid("Código de segurança inválido.");
        }
        String brand = brand(number);
        String last4 = number.substring(number.length() - 4);
        List<JsonObject> mine = cardsOf(store, userId);
        for (JsonObject c : mine) {
            if (last4.equals(Json.str(c, "last4")) && brand.equals(Json.str(c, "brand")) && expiry.equals(Json.str(c, "expirationDate"))) {
                throw new ParseError(ParseError.DUPLICATE_VALUE, "Este cartão já está cadastrado.");
            }
        }
        JsonObject card = store.insert(Cards.COLLECTION, Json.object("user", userId, "brand", brand, "last4", last4,
                "holderName", holder.toUpperCase(), "expirationDate", expiry, "primary", mine.isEmpty()));
        Users.publish(store, call.user());
        return Cards.view(card);
    }

    private Object deleteCard(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        JsonObject card = ownCard(call);
        JsonObject travel = store.find(Travels.COLLECTION, Json.str(user, "travelId"));
        if (travel != null && Travels.isActive(travel.get("status")) && Json.str(card, "objectId").equals(Json.str(travel, "card"))) {
            throw ParseError.failed("Este cartão está pagando a viagem em andamento.");
        }
        store.remove(Cards.COLLECTION, Json.str(card, "objectId"));
        if (Json.bool(card, "primary")) {
            cardsOf(store, call.userId()).stream().findFirst().ifPresent(c -> c.addProperty("primary", true));
        }
        Users.publish(store, user);
        return "Cartão excluído.";
    }

    /** Makes a card the primary one; "money" leaves no card primary. */
    private Object setPrimary(Call call) {
        String id = call.required("objectId", "Informe o cartão.");
        if (Cards.BONUS.equals(id)) {
            throw ParseError.failed("O bônus não pode ser a forma de pagamento principal.");
        }
        JsonObject chosen = Cards.MONEY.equals(id) ? null : ownCard(call);
        for (JsonObject c : cardsOf(call.store, call.userId())) {
            c.addProperty("primary", c == chosen);
        }
        return "Forma de pagamento principal alterada.";
    }

    private Object getPrimary(Call call) {
        JsonObject primary = RideFunctions.primaryCard(call.store, call.user());
        return primary != null ? primary : Cards.view(call.store, Cards.MONEY);
    }

    private static JsonObject ownCard(Call call) {
        JsonObject card = call.store.find(Cards.COLLECTION, call.required("objectId", "Informe o cartão."));
        if (card == null || !call.userId().equals(Json.str(card, "user"))) {
            throw ParseError.notFound("Cartão não encontrado.");
        }
        return card;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String expiry) {
        String[] parts = expiry.split("/");
        int month = Integer.parseInt(parts[0]);
        int year = Integer.parseInt(parts[1]);
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return year * 12 + month < current;
    }

    /** Brand by the number's prefix. */
    static String brand(String n) {
        String[] elo = {"401178", "401179", "431274", "438935", "451416", "457393", "457631", "457632", "504175",
                "506699", "5067", "509", "627780", "636297", "636368", "650", "6516", "6550"};
        for (String prefix : elo) {
            if (n.startsWith(prefix)) {
                return "elo";
            }
        }
        if (n.startsWith("4")) {
            return "visa";
        }
        int two = Integer.parseInt(n.substring(0, 2));
        int four = Integer.parseInt(n.substring(0, 4));
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "mastercard";
        }
        if (two == 34 || two == 37) {
            return "amex";
        }
        if (n.startsWith("606282") || n.startsWith("3841")) {
            return "hipercard";
        }
        return "other";
    }
}
