// Stand-in for the app's Parse Server backend: history functions (past and scheduled travels, deleting a scheduled one, the receipt).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** listTravels, listScheduleTravels, deleteScheduledTravel and getTravelReceipt, over the passenger's own travels. */
final class HistoryFunctions implements FunctionGroup {

    @Override
    public void register(Functions f) {
        f.add("listTravels", this::listTravels);
        f.add("listScheduleTravels", this::listScheduled);
        f.add("deleteScheduledTravel", this::deleteScheduled);
        f.add("getTravelReceipt", this::receipt);
    }

    /** Finished travels (completed or cancelled), newest first, a page of "limit" at a time (page 0 first). */
    private Object listTravels(Call call) {
        String userId = call.userId();
        int limit = call.num("limit") == null || call.num("limit") <= 0 ? 10 : call.num("limit").intValue();
        int page = call.num("page") == null ? 0 : Math.max(0, call.num("page").intValue());
        List<JsonObject> done = call.store.where(Travels.COLLECTION, t -> userId.equals(Json.str(t, "passenger"))
                && (Travels.COMPLETED.equals(Json.str(t, "status")) || Travels.CANCELLED.equals(Json.str(t, "status"))));
        done.sort(Comparator.comparing(HistoryFunctions::when).reversed());
        JsonArray travels = new JsonArray();
        for (int i = page * limit; i < Math.min(done.size(), (page + 1) * limit); i++) {
            travels.add(Travels.view(call.store, done.get(i)));
        }
        return Json.object("travels", travels);
    }

    private static String when(JsonObject travel) {
        String start = Json.str(travel, "startDate");
        return start != null ? start : Json.str(travel, "createdAt");
    }

    /** Scheduled travels still to come, soonest first. */
    private Object listScheduled(Call call) {
        String userId = call.userId();
        String now = Json.isoDate(System.currentTimeMillis());
        List<JsonObject> scheduled = call.store.where(Travels.COLLECTION, t -> userId.equals(Json.str(t, "passenger"))
                && Travels.SCHEDULED.equals(Json.str(t, "status")) && Json.str(t, "appointmentDate").compareTo(now) > 0);
        scheduled.sort(Comparator.comparing(t -> Json.str(t, "appointmentDate")));
        JsonArray travels = new JsonArray();
        for (JsonObject t : scheduled) {
            travels.add(Travels.view(call.store, t));
        }
        return Json.object("travels", travels);
    }

    private Object deleteScheduled(Call call) {
        String id = call.text("travelId") != null ? call.text("travelId") : call.text("objectId");
        JsonObject travel = Travels.ofPassenger(call.store, id, call.user());
        if (!Travels.SCHEDULED.equals(Json.str(travel, "status"))) {
            throw ParseError.failed("Só viagens agendadas podem ser excluídas.");
        }
        call.store.remove(Travels.COLLECTION, id);
        return "Agendamento excluído.";
    }

    /** The receipt image of a completed travel, drawn on first request. */
    private Object receipt(Call call) {
        String id = call.text("travelId") != null ? call.text("travelId") : call.text("objectId");
        JsonObject travel = Travels.ofPassenger(call.store, id, call.user());
        if (!Travels.COMPLETED.equals(Json.str(travel, "status")) && !Json.has(travel, "cancelFee")) {
            throw ParseError.failed("O recibo fica disponível quando a viagem termina.");
        }
        if (Json.str(travel, "receipt") == null) {
            travel.addProperty("receipt", RideFunctions.receipt(call.store, travel));
        }
        return Json.str(travel, "receipt");
    }
}
