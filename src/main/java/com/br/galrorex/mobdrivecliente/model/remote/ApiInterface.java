/*
 * Declares the passenger app's server calls, each a JSON POST to a function under the relative
 * path "functions/". Retrofit turns each method into a request: it resolves the annotated path
 * against the base URL set in ApiTipoUber, serializes the @Body object with the Gson converter
 * registered there, and parses the reply into the declared result type. Calling a method sends
 * nothing; the returned Call must be run with execute() or enqueue(), and each Call runs only once
 * unless cloned. Several methods share one endpoint or one body class, so a method's name alone
 * does not tell which server function it reaches.
 */
package com.br.galrorex.mobdrivecliente.model.remote;

import com.br.galrorex.mobdrivecliente.map.NewUpdateDataResult;
import com.br.galrorex.mobdrivecliente.model.NotificationsCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.CardResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.CreateCardBody;
import com.br.galrorex.mobdrivecliente.model.entity.card.GetPrimaryCardResult;
import com.br.galrorex.mobdrivecliente.model.entity.card.ListCardsResult;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.ListDiscountsResult;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.TextResult;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.VerifyCouponBody;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.VerifyCouponResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.ContactUsBody;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItensResult;
import com.br.galrorex.mobdrivecliente.model.entity.help.SendFeedbackBody;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryBody;
import com.br.galrorex.mobdrivecliente.model.entity.history.ListHistoryResult;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.NetworkResult;
import com.br.galrorex.mobdrivecliente.model.entity.login.LoginBody;
import com.br.galrorex.mobdrivecliente.model.entity.login.NewLoginResult;
import com.br.galrorex.mobdrivecliente.model.entity.map.UpdateDataBody;
import com.br.galrorex.mobdrivecliente.model.entity.networks.ListNetworksBody;
import com.br.galrorex.mobdrivecliente.model.entity.networks.ListNetworksResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AutoCompletePlacesBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.CancelTRavelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.CancelTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.DefaultTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.GetRouteStopsBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListAddressesResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ListTravelOptionsResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.RateTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.RequestTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultAutoComplete;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ResultMultiplyStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ScheduleTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.ScheduleTravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TestTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.VerifyTravelStatusBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.VerifyTravelStatusResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.getRouteBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.CodeResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditEmailCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditPasswordCredencials;
import com.br.galrorex.mobdrivecliente.model.entity.user.EditPhoneCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.GetUserInfoBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.ProfileInfoResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdatePhotoBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdateUserCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.UserProfileResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.ValidateCodeCredentials;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations at runtime, so changing a path, body
 * class or result class changes the wire request directly, with no other code in between.
 */
public interface ApiInterface {

    /**
     * The method name and the path differ: cancelTravel posts to cancelWithCharge. The method
     * named cancelWithCharge further down posts to cancelTravelCharge and parses
     * CancelTRavelResult, so callers must choose by endpoint, not by name.
     */
    @POST("functions/cancelWithCharge")
    Call<DefaultResult> cancelTravel(@Body CancelTravelBody body);

    /**
     * Returns the raw ResponseBody with no Gson conversion, so the caller reads the bytes itself
     * and must close the body to release the connection.
     */
    @POST("functions/confirmCancellment")
    Call<ResponseBody> confirmCancellment(@Body DefaultBody body);

    @POST("functions/scheduleTravel")
    Call<ScheduleTravelResult> scheduleTravel(@Body ScheduleTravelBody body);

    /**
     * Overloaded with the getTravelById further down, and Java picks by argument type: a
     * DefaultBody goes to functions/getTravel, and a DefaultTravelBody goes to
     * functions/getTravelById.
     */
    @POST("functions/getTravel")
    Call<TravelResult> getTravelById(@Body DefaultBody body);

    @POST("functions/getRoute")
    Call<NewRouteResult> getRoute(@Body getRouteBody getRouteBody);

    @POST("functions/updateData")
    Call<NewUpdateDataResult> updateData(@Body UpdateDataBody travelDataBody);

    @POST("functions/getMe")
    Call<UserProfileResult> getUserById(@Body DefaultBody defaultBody);

    @POST("functions/verifyCoupon")
    Call<VerifyCouponResult> verifyCoupon(@Body VerifyCouponBody verifyCouponBody);

    @POST("functions/requestTravelFlow")
    Call<TravelResult> requestTravel(@Body RequestTravelBody requestTravelBody);

    @POST("functions/autocompletePlaces")
    Call<ResultAutoComplete> autocompletePlaces(@Body AutoCompletePlacesBody autoCompletePlacesBody);

    /**
     * Named for discounts, but it calls the listInvites function and parses the reply into
     * ListDiscountsResult.
     */
    @POST("functions/listInvites")
    Call<ListDiscountsResult> listUserDiscounts(@Body DefaultBody defaultBody);

    @POST("functions/updateIndicationCode")
    Call<CodeResult> updateIndicationCode(@Body DefaultBody defaultBody);

    @POST("functions/verifyStatusOfTravel")
    Call<VerifyTravelStatusResult> verifyStatusOfTravel(@Body VerifyTravelStatusBody verifyTravelStatusBody);

    /**
     * Scheduled travels are parsed into the same ListHistoryResult as listTravels, so a field
     * change in that class affects both lists.
     */
    @POST("functions/listScheduleTravels")
    Call<ListHistoryResult> listScheduleTravel(@Body DefaultBody defaultBody);

    @POST("functions/listCards")
    Call<ListCardsResult> listCards(@Body DefaultBody defaultBody);

    /**
     * deleteCard and setPrimaryCard pick out the card through DefaultTravelBody, the same body
     * class the second getTravelById uses for a travel.
     */
    @POST("functions/deleteCard")
    Call<DefaultResult> deleteCard(@Body DefaultTravelBody defaultBody);

    @POST("functions/getPrimaryCard")
    Call<GetPrimaryCardResult> getPrimaryCard(@Body DefaultBody defaultBody);

    @POST("functions/createCard")
    Call<CardResult> createCard(@Body CreateCardBody defaultBody);

    /**
     * Shares GetRouteStopsBody with getRouteStops. This call sends the stops to editPoints and
     * gets back a full TravelResult, while getRouteStops posts to getRouteMultiplePoints and
     * parses ResultMultiplyStops.
     */
    @POST("functions/editPoints")
    Call<TravelResult> editPoints(@Body GetRouteStopsBody getRouteStopsBody);

    @POST("functions/passengersNetwork")
    Call<ListNetworksResult> listNetworks(@Body ListNetworksBody listNetworksBody);

    @POST("functions/rateTravel")
    Call<DefaultResult> rateTravel(@Body RateTravelBody rateTravelBody);

    /**
     * The five calls ending in Master (init, accept, cancel, complete, informArrival) all send a
     * TestTravelBody and all parse a TravelResult.
     */
    @POST("functions/initTravelMaster")
    Call<TravelResult> initTestTravel(@Body TestTravelBody testTravelBody);

    @POST("functions/acceptTravelMaster")
    Call<TravelResult> acceptTestTravel(@Body TestTravelBody testTravelBody);

    @POST("functions/cancelTravelMaster")
    Call<TravelResult> cancelTestTravel(@Body TestTravelBody testTravelBody);

    /**
     * Posts to cancelTravelCharge and parses a CancelTRavelResult, unlike cancelTravel, which
     * posts to the function named cancelWithCharge and parses a DefaultResult.
     */
    @POST("functions/cancelTravelCharge")
    Call<CancelTRavelResult> cancelWithCharge(@Body CancelTravelBody cancelTravelBody);

    @POST("functions/completeTravelMaster")
    Call<TravelResult> completeTestTravel(@Body TestTravelBody testTravelBody);

    @POST("functions/informArrivalMaster")
    Call<TravelResult> informTestTravel(@Body TestTravelBody testTravelBody);

    @POST("functions/getTravelById")
    Call<TravelResult> getTravelById(@Body DefaultTravelBody defaultTravelBody);

    /**
     * Four methods post to functions/updateUser, each with its own body class (photo, general user
     * credentials, email, phone). The server sees only the JSON, so the fields each class
     * serializes decide what the request carries.
     */
    @POST("functions/updateUser")
    Call<DefaultResult> updatePhotoUser(@Body UpdatePhotoBody updatePhotoBody);

    @POST("functions/updateUser")
    Call<DefaultResult> updateUser(@Body UpdateUserCredentials updateUserCredentials);

    @POST("functions/sendFeedback")
    Call<DefaultResult> sendFeedback(@Body SendFeedbackBody sendFeedbackBody);

    @POST("functions/listTravels")
    Call<ListHistoryResult> listTravels(@Body ListHistoryBody listHistoryBody);

    @POST("functions/getRouteMultiplePoints")
    Call<ResultMultiplyStops> getRouteStops(@Body GetRouteStopsBody getRouteStopsBody);

    @POST("functions/editPassword")
    Call<DefaultResult> editPassword(@Body EditPasswordCredencials editPasswordCredencials);

    @POST("functions/setPrimaryCard")
    Call<DefaultResult> setPrimaryCard(@Body DefaultTravelBody setPrimaryBody);

    @POST("functions/sendSMS")
    Call<DefaultResult> sendSms(@Body DefaultBody defaultBody);

    @POST("functions/markAsReady")
    Call<DefaultResult> markAsReady(@Body DefaultBody defaultBody);

    @POST("functions/profileInfo")
    Call<ProfileInfoResult> profileInfo(@Body GetUserInfoBody getUserInfoBody);

    /**
     * Declared as Call<Object>, so Gson parses the reply into generic maps, lists, strings and
     * numbers instead of a typed class, and callers must cast what they read.
     */
    @POST("functions/saveInstallationId")
    Call<Object> sendDataNotifications(@Body NotificationsCredentials notificationsCredentials);

    @POST("functions/createContact")
    Call<DefaultResult> createContact(@Body ContactUsBody contactUsBody);

    @POST("functions/logInPassenger")
    Call<NewLoginResult> logInPassenger(@Body LoginBody loginBody);

    @POST("functions/validateCode")
    Call<DefaultResult> validateCode(@Body ValidateCodeCredentials validateCodeCredentials);

    @POST("functions/updateUser")
    Call<DefaultResult> editEmail(@Body EditEmailCredentials editEmailCredentials);

    @POST("functions/updateUser")
    Call<DefaultResult> editPhone(@Body EditPhoneCredentials phoneCredentials);

    @POST("functions/listRecentAddresses")
    Call<ListAddressesResult> listRecentAddresses(@Body DefaultBody listRecentBody);

    /**
     * The filter is switched by two separate functions rather than by one call with a flag; both
     * send only a DefaultBody.
     */
    @POST("functions/offWomenOnlyFilter")
    Call<DefaultResult> offWomenOnlyFilter(@Body DefaultBody defaultBody);

    @POST("functions/onWomenOnlyFilter")
    Call<DefaultResult> onWomenOnlyFilter(@Body DefaultBody defaultBody);

    @POST("functions/listHelpItens")
    Call<ListHelpItensResult> listHelpItens(@Body DefaultBody defaultBody);

    /**
     * Reuses ListHistoryBody from listTravels but parses the reply into NetworkResult, so a change
     * to that body class alters both requests.
     */
    @POST("functions/networkPassengersLets")
    Call<NetworkResult> networkPassengersLets(@Body ListHistoryBody listHistoryBody);

    /**
     * Reuses the email-edit body class, so password recovery sends the same JSON shape as
     * editEmail.
     */
    @POST("functions/recoverPassword")
    Call<DefaultResult> recoverPassword(@Body EditEmailCredentials editEmailCredentials);

    @POST("functions/listTravelOptions")
    Call<ListTravelOptionsResult> listTravelOptions(@Body ListTravelBody listTravelBody);

    @POST("functions/textToShare")
    Call<TextResult> textToShare(@Body DefaultBody defaultBody);

    @POST("functions/deleteScheduledTravel")
    Call<DefaultResult> deleteScheduledTravel(@Body DefaultBody defaultBody);

    /**
     * The receipt reply is parsed into DefaultResult, the generic reply class also used by
     * deleteCard, rateTravel and the updateUser calls.
     */
    @POST("functions/getTravelReceipt")
    Call<DefaultResult> getTravelReceipt(@Body DefaultBody defaultBody);

}
