/*
 * String constants that pair Java names with the backend function names they stand for. Callers
 * use the string value; the signup interactor passes UPDATE_USER to a NetworkResponse as its
 * function name before sending the update request.
 */
package com.br.galrorex.mobdrivecliente.utils;

/**
 * Holds only static final String constants, so it is used without an instance.
 */
public class FunctionsNames {
    public static final String GET_ROUTE_MULTIPLE_POINTS = "getRouteMultiplePoints";
    public static final String DELETE_CARD = "deleteCard";
    public static final String VERIFY_STATUS_OF_TRAVEL ="verifyStatusOfTravel";
    public static final String SCHEDULE_TRAVEL = "scheduleTravel";
    public static final String VERIFY_COUPON = "verifyCoupon";
    public static final String GET_TRAVEL_RECEIPT = "getTravelReceipt";
    public static final String GET_ROUTE = "getRoute";
    /**
     * Some constant names differ from their values, as here where GET_USER_BY_ID holds "getMe";
     * code sees only the value.
     */
    public static final String GET_USER_BY_ID = "getMe";
    public static final String LIST_CARDS = "listCards";
    public static final String LOGIN_PASSENGER = "logInPassenger";
    public static final String PROFILE_INFO = "profileInfo";
    public static final String LIST_USER_DISCOUNTS = "listInvites";
    public static final String CREATE_CARD = "createCard";
    public static final String SET_PRIMARY_CARD = "setPrimaryCard";
    public static final String GET_PRIMARY_CARD = "getPrimaryCard";
    public static final String LIST_TRAVEL_OPTIONS = "listTravelOptions";
    public static final String LIST_RECENT_ADDRESSES = "listRecentAddresses";
    public static final String REQUEST_TRAVEL_FLOW = "requestTravelFlow";
    public static final String GET_TRAVEL = "getTravel";
    public static final String LIST_SCHEDULE_TRAVEL = "listScheduleTravels";
    public static final String SEND_SMS = "sendSMS";
    /**
     * The value "saveInstallationId" is what goes out under this name.
     */
    public static final String SEND_DATA_NOTIFICATIONS = "saveInstallationId";
    /**
     * CANCEL_TRAVEL holds "cancelWithCharge", while CANCEL_TRAVEL_CHARGE holds a different value,
     * "cancelTravelCharge".
     */
    public static final String CANCEL_TRAVEL = "cancelWithCharge";
    public static final String CANCEL_TRAVEL_CHARGE = "cancelTravelCharge";
    public static final String GET_TRAVEL_BY_ID = "getTravelById";
    public static final String RATE_TRAVEL = "rateTravel";
    public static final String LIST_NETWORKS = "passengersNetwork";
    public static final String LIST_TRAVELS = "listTravels";
    public static final String LIST_HELP_ITENS = "listHelpItens";
    public static final String SEND_FEEDBACK = "sendFeedback";
    public static final String RECOVER_PASSWORD = "recoverPassword";
    public static final String EDIT_POINTS = "editPoints";
    public static final String ON_WOMEN_ONLY_FILTER = "onWomenOnlyFilter";
    public static final String OFF_WOMEN_ONLY_FILTER = "offWomenOnlyFilter";
    /**
     * EDIT_EMAIL, EDIT_PHONE, UPDATE_USERS, UPDATE_PHOTO_USER and UPDATE_USER all hold
     * "updateUser", so comparing by value cannot tell them apart.
     */
    public static final String EDIT_EMAIL = "updateUser";
    public static final String EDIT_PASSWORD = "editPassword";
    public static final String EDIT_PHONE = "updateUser";
    public static final String UPDATE_INDICATION_CODE = "updateIndicationCode";
    public static final String VALIDATE_CODE = "validateCode";
    public static final String AUTO_COMPLETE_PLACES = "autocompletePlaces";
    public static final String UPDATE_DATA = "updateData";
    public static final String CREATE_CONTACT = "createContact";
    public static final String CONFIRM_CANCELLMENT = "confirmCancellment";
    public static final String NETWORK_PASSENGERS_LETS = "networkPassengersLets";
    public static final String UPDATE_USERS = "updateUser";
    public static final String UPDATE_PHOTO_USER = "updateUser";
    public static final String UPDATE_USER = "updateUser";
    public static final String MARK_AS_READY = "markAsReady";
    public static final String DELETE_SCHEDULED_TRAVEL = "deleteScheduledTravel";
    /**
     * The five master constants each hold a distinct value ending in "Master".
     */
    public static final String CANCEL_TRAVEL_MASTER = "cancelTravelMaster";
    public static final String ACCEPT_TRAVEL_MASTER = "acceptTravelMaster";
    public static final String INFORM_TRAVEL_MASTER = "informArrivalMaster";
    public static final String INIT_TRAVEL_MASTER = "initTravelMaster";
    public static final String COMPLETE_TRAVEL_MASTER = "completeTravelMaster";
    /**
     * Renaming any value changes the name that every caller sends.
     */
    public static final String TEXT_TO_SHARE = "textToShare";



}
