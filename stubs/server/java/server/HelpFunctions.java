// Stand-in for the app's Parse Server backend: help functions (help items with the passenger's vote, feedback, contact us).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Help items are seeded (title, body, order); each passenger votes once per item, and may change the vote. */
final class HelpFunctions implements FunctionGroup {

    static final String ITEMS = "helpItems";
    static final String VOTES = "helpVotes";

    /** voted: 0 not voted, 1 useful, 2 not useful. */
    private static final int USEFUL = 1;
    private static final int NOT_USEFUL = 2;

    @Override
    public void register(Functions f) {
        f.add("listHelpItens", this::listItems);
        f.add("sendFeedback", this::sendFeedback);
        f.add("createContact", this::createContact);
    }

    private Object listItems(Call call) {
        String userId = call.userId();
        List<JsonObject> items = new ArrayList<>(call.store.collection(ITEMS).values());
        items.sort(Comparator.comparingDouble(i -> Json.num(i, "order", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            String id = Json.str(item, "objectId");
            int voted = call.store.where(VOTES, v -> id.equals(Json.str(v, "item")) && userId.equals(Json.str(v, "user")))
                    .stream().findFirst().map(v -> (int) Json.num(v, "vote", 0)).orElse(0);
            out.add(Json.object("objectId", id, "title", Json.str(item, "title"), "body", Json.str(item, "body"), "voted", voted));
        }
        return out;
    }

    private Object sendFeedback(Call call) {
        String userId = call.userId();
        String itemId = call.required("objectId", "Informe o item de ajuda.");
        if (call.store.find(ITEMS, itemId) == null) {
            throw ParseError.notFound("Item de ajuda não encontrado.");
        }
        int vote = call.bool("useful") ? USEFUL : NOT_USEFUL;
        JsonObject record = call.store.where(VOTES, v -> itemId.equals(Json.str(v, "item")) && userId.equals(Json.str(v, "user")))
                .stream().findFirst().orElseGet(() -> call.store.insert(VOTES, Json.object("item", itemId, "user", userId)));
        record.addProperty("vote", vote);
        call.store.touch(record);
        return "Obrigado pela sua opinião!";
    }

    /** Keeps the message and mails it to the support address of the settings. */
    private Object createContact(Call call) {
        JsonObject user = call.user();
        String subject = call.required("subject", "Informe o assunto.");
        String message = call.required("message", "Escreva a sua mensagem.");
        call.store.insert("contacts", Json.object("user", Json.str(user, "objectId"), "subject", subject, "message", message));
        String support = call.store.setting("supportEmail", "suporte@example.com");
        call.store.send("email", support, "[" + subject + "] de " + Json.str(user, "name") + " <" + Json.str(user, "email")
                + ">: " + message);
        return "Recebemos sua mensagem. Responderemos no e-mail " + Json.str(user, "email") + ".";
    }
}
