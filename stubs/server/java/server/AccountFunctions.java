// Stand-in for the app's Parse Server backend: account functions (log in, sign up, password reset, profile update, phone confirmation, main-screen user functions).
package server;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Cloud functions of the passenger account: logInPassenger, signUpPassenger, recoverPassword,
 * updateUser, sendSMS, validateCode, on/offWomenOnlyFilter, textToShare, getMe, getTravel and
 * saveInstallationId.
 *
 * <p>A new passenger starts at profile stage "phoneValidation" and an SMS code is sent to the
 * phone; validateCode with that code moves the stage to "ok".
 */
final class AccountFunctions implements FunctionGroup {

    static final String STAGE_PHONE_VALIDATION = "phoneValidation";
    static final String STAGE_OK = "ok";

    private static final int MAX_CODE_ATTEMPTS = 5;

    @Override
    public void register(Functions f) {
        f.add("logInPassenger", this::logIn);
        f.add("signUpPassenger", this::signUp);
        f.add("recoverPassword", this::recoverPassword);
        f.add("updateUser", this::updateUser);
        f.add("sendSMS", this::sendSms);
        f.add("validateCode", this::validateCode);
        f.add("onWomenOnlyFilter", call -> womenOnly(call, true));
        f.add("offWomenOnlyFilter", call -> womenOnly(call, false));
        f.add("textToShare", this::textToShare);
        f.add("getMe", this::getMe);
        f.add("getTravel", this::getTravel);
        f.add("saveInstallationId", this::saveInstallationId);
    }

    /** Every passenger's state goes to user/<id> in the realtime tree. */
    @Override
    public void seeded(Store store) {
        for (JsonObject user : store.allUsers()) {
            if (Users.isPassenger(user)) {
                Users.publish(store, user);
            }
        }
    }

    // ---- log in / sign up / password ----

    private Object logIn(Call call) {
        String login = call.text("login");
        String password = Json.str(call.params, "password");
        if (login == null) {
            throw new ParseError(ParseError.USERNAME_MISSING, "Informe o e-mail.");
        }
        if (password == null || password.isEmpty()) {
            throw new ParseError(ParseError.PASSWORD_MISSING, "Informe a senha.");
        }
        JsonObject user = call.store.userByEmail(login);
        if (user == null || !Passwords.matches(password, Json.str(user, "_hashedPassword"))) {
            throw ParseError.notFound("E-mail ou senha inválidos.");
        }
        if (!Users.isPassenger(user)) {
            throw ParseError.failed("Esta conta não é de passageiro.");
        }
        if (Json.bool(user, "blocked")) {
            throw ParseError.failed("Sua conta está bloqueada. Entre em contato com o suporte.");
        }
        JsonObject device = call.obj("deviceInfo");
        if (device != null) {
            user.add("_lastDeviceInfo", device.deepCopy());
        }
        String token = call.store.openSession(user, call.installationId);
        call.log("session opened for " + Json.str(user, "email"));
        return Users.appView(call.store, user, token);
    }

    private Object signUp(Call call) {
        Store store = call.store;
        String name = call.required("name", "Informe o nome.");
        String email = call.required("email", "Informe o e-mail.");
        String password = Json.str(call.params, "password");
        String phone = call.required("phone", "Informe o telefone.");
        String cpf = call.required("cpf", "Informe o CPF.");
        String gender = call.text("gender");
        String inviteCode = call.text("code");
        if (name.length() < 3) {
            throw ParseError.invalid("Nome muito pequeno.");
        }
        if (!Users.validEmail(email)) {
            throw new ParseError(ParseError.INVALID_EMAIL_ADDRESS, "E-mail inválido.");
        }
        if (password == null || password.length() < 6) {
            throw ParseError.invalid("A senha deve ter pelo menos 6 caracteres.");
        }
        checkPhone(phone);
        checkGender(gender);
        if (store.userByEmail(email) != null) {
            throw new ParseError(ParseError.EMAIL_TAKEN, "Este e-mail já está cadastrado.");
        }
        if (!Users.validCpf(cpf)) {
            throw ParseError.invalid("CPF inválido.");
        }
        if (Users.userByCpf(store, cpf, "") != null) {
            throw new ParseError(ParseError.DUPLICATE_VALUE, "Este CPF já está cadastrado.");
        }
        JsonObject inviter = null;
        if (inviteCode != null) {
            inviter = Users.userByIndicationCode(store, inviteCode);
            if (inviter == null) {
                throw ParseError.failed("Código de indicação inválido.");
            }
        }

        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("email", email.trim().toLowerCase(Locale.ROOT));
        user.addProperty("_hashedPassword", Passwords.hash(password, store.random));
        user.addProperty("phone", phone);
        user.addProperty("cpf", cpf);
        Json.put(user, "gender", gender);
        Json.put(user, "profileImage", call.text("profileImage"));
        Json.put(user, "enrollment", call.text("enrollment"));
        user.addProperty("userType", Users.PASSENGER);
        user.addProperty("rate", 5.0);
        user.addProperty("womenOnly", false);
        user.addProperty("travelBonusTotal", 0.0);
        user.addProperty("inDebt", 0.0);
        user.addProperty("profileStage", STAGE_PHONE_VALIDATION);
        user.addProperty("indicationCode", Users.newIndicationCode(store, name));
        JsonObject device = call.obj("deviceInfo");
        if (device != null) {
            user.add("_lastDeviceInfo", device.deepCopy());
        }
        store.stamp(user);
        store.users.put(Json.str(user, "objectId"), user);
        if (inviter != null) {
            invite(store, inviter, user);
        }
        sendCode(store, user, phone);
        Users.publish(store, user);
        String token = store.openSession(user, call.installationId);
        call.log("passenger " + Json.str(user, "email") + " signed up (" + Json.str(user, "objectId") + ")");
        return Users.parseView(store, user, token);
    }

    /**
     * The invited passenger starts with the welcome bonus; the inviter gets a pending discount
     * for the friend, confirmed when the friend completes a first ride.
     */
    private static void invite(Store store, JsonObject inviter, JsonObject invitee) {
        invitee.addProperty("indicatedBy", Json.str(inviter, "objectId"));
        double welcome = store.setting("inviteeBonus", 0);
        invitee.addProperty("travelBonusTotal", Json.num(invitee, "travelBonusTotal", 0) + welcome);
        store.insert("discounts", Json.object("owner", Json.str(inviter, "objectId"),
                "friend", Json.str(invitee, "objectId"), "value", store.setting("inviterBonus", 0), "confirmed", false));
    }

    private Object recoverPassword(Call call) {
        String email = call.required("email", "Informe o e-mail.");
        if (!Users.validEmail(email)) {
            throw new ParseError(ParseError.INVALID_EMAIL_ADDRESS, "E-mail inválido.");
        }
        JsonObject user = call.store.userByEmail(email);
        if (user == null) {
            throw new ParseError(ParseError.EMAIL_NOT_FOUND, "Nenhuma conta encontrada com este e-mail.");
        }
        String token = call.store.hex(16);
        user.addProperty("_perishableToken", token);
        user.addProperty("_perishableTokenExpiresAt", System.currentTimeMillis() + 60L * 60 * 1000);
        call.store.send("email", Json.str(user, "email"),
                "Para redefinir sua senha, acesse " + BackendServer.baseUrl() + "apps/" + BackendServer.APP_ID
                        + "/request_password_reset?token=" + token);
        return "Enviamos para " + Json.str(user, "email") + " as instruções para redefinir a senha.";
    }

    /** Sets a new password with the token mailed by recoverPassword; the token works once, for an hour. */
    static String resetPassword(Store store, String token, String newPassword) {
        JsonObject user = null;
        for (JsonObject u : store.allUsers()) {
            if (token != null && !token.isEmpty() && token.equals(Json.str(u, "_perishableToken"))) {
                user = u;
            }
        }
        if (user == null || System.currentTimeMillis() > Json.num(user, "_perishableTokenExpiresAt", 0)) {
            throw ParseError.failed("Link inválido ou expirado. Peça outro e-mail de redefinição.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw ParseError.invalid("A senha deve ter pelo menos 6 caracteres.");
        }
        user.addProperty("_hashedPassword", Passwords.hash(newPassword, store.random));
        user.remove("_perishableToken");
        user.remove("_perishableTokenExpiresAt");
        store.closeOtherSessions(Json.str(user, "objectId"), "");
        store.touch(user);
        return "Senha alterada. Entre no app com a nova senha.";
    }

    // ---- profile update and phone confirmation ----

    /**
     * Takes any of name, email, phone, cpf, gender, profileImage, password, indicationCode (the
     * code of whoever invited the passenger) and enrollment. Everything is checked before
     * anything is written. A new phone waits in newPhone until its SMS code is validated; a
     * passenger who had no phone gets it set and goes back to phone validation.
     */
    private Object updateUser(Call call) {
        Store store = call.store;
        JsonObject user = call.user();
        String id = Json.str(user, "objectId");

        String name = call.text("name");
        String email = call.text("email");
        String phone = call.text("phone");
        String cpf = call.text("cpf");
        String gender = call.text("gender");
        String image = call.text("profileImage");
        String password = Json.str(call.params, "password");
        String inviteCode = call.text("indicationCode");
        String enrollment = call.text("enrollment");

        if (name != null && name.length() < 3) {
            throw ParseError.invalid("Nome muito pequeno.");
        }
        if (email != null) {
            if (!Users.validEmail(email)) {
                throw new ParseError(ParseError.INVALID_EMAIL_ADDRESS, "E-mail inválido.");
            }
            JsonObject owner = store.userByEmail(email);
            if (owner != null && !id.equals(Json.str(owner, "objectId"))) {
                throw new ParseError(ParseError.EMAIL_TAKEN, "Este e-mail já está cadastrado.");
            }
        }
        if (phone != null) {
            checkPhone(phone);
        }
        if (cpf != null) {
            if (!Users.validCpf(cpf)) {
                throw ParseError.invalid("CPF inválido.");
            }
            if (Users.userByCpf(store, cpf, id) != null) {
                throw new ParseError(ParseError.DUPLICATE_VALUE, "Este CPF já está cadastrado.");
            }
        }
        checkGender(gender);
        if (password != null && !password.isEmpty() && password.length() < 6) {
            throw ParseError.invalid("A senha deve ter pelo menos 6 caracteres.");
        }
        JsonObject inviter = null;
        if (inviteCode != null && !Json.has(user, "indicatedBy")) {
            inviter = Users.userByIndicationCode(store, inviteCode);
            if (inviter == null || id.equals(Json.str(inviter, "objectId"))) {
                throw ParseError.failed("Código de indicação inválido.");
            }
        }

        if (name != null) {
            user.addProperty("name", name);
        }
        if (email != null) {
            user.addProperty("email", email.toLowerCase(Locale.ROOT));
        }
        if (cpf != null) {
            user.addProperty("cpf", cpf);
        }
        if (gender != null) {
            user.addProperty("gender", gender);
            if (!"f".equals(gender)) {
                user.addProperty("womenOnly", false);
            }
        }
        if (image != null) {
            user.addProperty("profileImage", image);
        }
        if (enrollment != null) {
            user.addProperty("enrollment", enrollment);
        }
        if (password != null && !password.isEmpty()) {
            user.addProperty("_hashedPassword", Passwords.hash(password, store.random));
        }
        if (inviter != null) {
            invite(store, inviter, user);
        }
        String message = "Dados atualizados.";
        if (phone != null) {
            String current = Json.str(user, "phone");
            if (current == null) {
                user.addProperty("phone", phone);
                user.addProperty("profileStage", STAGE_PHONE_VALIDATION);
                sendCode(store, user, phone);
                message = "Dados atualizados. Enviamos um código por SMS para " + phone + ".";
            } else if (!Users.onlyDigits(current).equals(Users.onlyDigits(phone))) {
                user.addProperty("newPhone", phone);
                sendCode(store, user, phone);
                message = "Enviamos um código por SMS para " + phone + ".";
            }
        }
        store.touch(user);
        Users.publish(store, user);
        return message;
    }

    /** Sends (again) a code to the phone waiting for confirmation: newPhone if any, else phone. */
    private Object sendSms(Call call) {
        JsonObject user = call.user();
        String phone = Json.str(user, "newPhone") != null ? Json.str(user, "newPhone") : Json.str(user, "phone");
        if (phone == null) {
            throw ParseError.failed("Nenhum telefone cadastrado.");
        }
        sendCode(call.store, user, phone);
        return "Código enviado para " + phone + ".";
    }

    private Object validateCode(Call call) {
        JsonObject user = call.user();
        String code = call.required("code", "Informe o código.");
        JsonObject pending = Json.obj(user, "_smsCode");
        if (pending == null) {
            throw ParseError.failed("Nenhum código pendente. Peça um novo código.");
        }
        if (System.currentTimeMillis() > Json.num(pending, "expiresAt", 0)) {
            user.remove("_smsCode");
            throw ParseError.failed("Código expirado. Peça um novo código.");
        }
        if (!code.trim().equals(Json.str(pending, "code"))) {
            int attempts = (int) Json.num(pending, "attempts", 0) + 1;
            if (attempts >= MAX_CODE_ATTEMPTS) {
                user.remove("_smsCode");
                throw ParseError.failed("Código inválido. Peça um novo código.");
            }
            pending.addProperty("attempts", attempts);
            throw ParseError.failed("Código inválido.");
        }
        String phone = Json.str(pending, "phone");
        user.remove("_smsCode");
        if (phone != null && Users.onlyDigits(phone).equals(Users.onlyDigits(Json.str(user, "newPhone")))) {
            user.addProperty("phone", phone);
            user.remove("newPhone");
        }
        user.addProperty("phoneVerified", true);
        if (STAGE_PHONE_VALIDATION.equals(Json.str(user, "profileStage"))) {
            user.addProperty("profileStage", STAGE_OK);
        }
        call.store.touch(user);
        Users.publish(call.store, user);
        return "Telefone confirmado.";
    }

    private static void sendCode(Store store, JsonObject user, String phone) {
        int length = (int) store.setting("smsCodeLength", 4);
        double ttlMinutes = store.setting("smsCodeMinutes", 10);
        String code = store.digits(length);
        user.add("_smsCode", Json.object("code", code, "phone", phone,
                "expiresAt", System.currentTimeMillis() + (long) (ttlMinutes * 60_000), "attempts", 0));
        store.send("sms", phone, "Seu código de confirmação é " + code);
    }

    private static void checkPhone(String phone) {
        int digits = Users.onlyDigits(phone).length();
        if (digits < 8 || digits > 13) {
            throw ParseError.invalid("Telefone inválido.");
        }
    }

    private static void checkGender(String gender) {
        if (gender != null && !gender.equals("m") && !gender.equals("f") && !gender.equals("other")) {
            throw ParseError.invalid("Gênero inválido.");
        }
    }

    // ---- main screen ----

    private Object womenOnly(Call call, boolean on) {
        JsonObject user = call.user();
        if (on && !"f".equalsIgnoreCase(Json.str(user, "gender"))) {
            throw ParseError.failed("O filtro de motoristas mulheres é só para passageiras.");
        }
        user.addProperty("womenOnly", on);
        call.store.touch(user);
        Users.publish(call.store, user);
        return on ? "Filtro de motoristas mulheres ativado." : "Filtro de motoristas mulheres desativado.";
    }

    private Object textToShare(Call call) {
        JsonObject user = call.user();
        String code = Json.str(user, "indicationCode");
        if (code == null) {
            code = Users.newIndicationCode(call.store, Json.str(user, "name"));
            user.addProperty("indicationCode", code);
            Users.publish(call.store, user);
        }
        String template = call.store.setting("shareText",
                "Use meu código {code} no app e ganhe desconto na primeira viagem!");
        String text = template.replace("{code}", code)
                .replace("{name}", String.valueOf(Users.firstName(Json.str(user, "name"))))
                .replace("{bonus}", String.format(Locale.ROOT, "%.2f", call.store.setting("inviteeBonus", 0)).replace('.', ','));
        return Json.object("text", text);
    }

    /** The fallback read of the user when the realtime tree does not answer. */
    private Object getMe(Call call) {
        JsonObject user = call.user();
        String reason = call.text("error");
        if (reason != null) {
            call.log("fallback read for " + Json.str(user, "objectId") + " (" + reason + ")");
        }
        return Users.appView(call.store, user, call.sessionToken);
    }

    /** The fallback read of a travel: the one named, else the passenger's current one. */
    private Object getTravel(Call call) {
        JsonObject user = call.user();
        String travelId = call.text("travelId");
        if (travelId == null) {
            travelId = call.text("objectId");
        }
        if (travelId == null) {
            travelId = Json.str(user, "travelId") != null ? Json.str(user, "travelId") : Json.str(user, "travelIdCopy");
        }
        if (travelId == null) {
            throw ParseError.notFound("Nenhuma viagem em andamento.");
        }
        return Travels.view(call.store, Travels.ofPassenger(call.store, travelId, user));
    }

    /** Keeps the device's push token for the user, one record per installation. */
    private Object saveInstallationId(Call call) {
        JsonObject user = call.user();
        String installationId = call.text("installationId");
        if (installationId == null) {
            installationId = call.installationId;
        }
        if (installationId == null) {
            throw ParseError.invalid("Informe o installationId.");
        }
        final String wanted = installationId;
        JsonObject installation = call.store.where("installations", i -> wanted.equals(Json.str(i, "installationId")))
                .stream().findFirst().orElse(null);
        if (installation == null) {
            installation = call.store.insert("installations", Json.object("installationId", installationId));
        }
        Json.put(installation, "user", Json.str(user, "objectId"));
        Json.put(installation, "deviceToken", call.text("deviceToken"));
        Json.put(installation, "deviceType", call.text("deviceType"));
        Json.put(installation, "appIdentifier", call.text("appIdentifier"));
        call.store.touch(installation);
        return Json.object("objectId", Json.str(installation, "objectId"), "installationId", installationId);
    }
}
