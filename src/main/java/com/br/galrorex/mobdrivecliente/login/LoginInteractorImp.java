/*
 * Logs a passenger in through the Retrofit API service, then adopts the returned session token
 * into the Parse SDK and reports the outcome to an onFinishedListener. On an HTTP 200 with a body,
 * the user data is saved locally first, and successLogin is called only after Parse accepts the
 * token. For any other status, the JSON error body supplies a message for the listener and a code
 * and message for ErrorHandler. Transport failures go to ErrorHandler with code -10.
 */
package com.br.galrorex.mobdrivecliente.login;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.login.LoginBody;
import com.br.galrorex.mobdrivecliente.model.entity.login.LoginResultData;
import com.br.galrorex.mobdrivecliente.model.entity.login.NewLoginResult;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInteractorImp implements LoginInteractor {


    @Override
    public void login(String email, String password, onFinishedListener listener) {

        String appId = TipoUberClienteApplication.getAppId();
        // Besides the credentials, the body carries the application's app id and device info
        // object.
        LoginBody body = new LoginBody(appId, email, password, TipoUberClienteApplication.getDeviceInfoObj());

        TipoUberClienteApplication.getApiService().logInPassenger(body).enqueue(new Callback<NewLoginResult>() {
            @Override
            public void onResponse(Call<NewLoginResult> call, Response<NewLoginResult> response) {
                // Compares the raw HTTP status with 200 exactly, so any other code, including
                // other 2xx codes, takes the error branch.
                if (response.raw().code() == 200) {
                    if (response.body() != null) {
                        // The user is saved before the Parse session is adopted, so it stays
                        // stored even when becomeInBackground later reports an error.
                        saveUser(response.body().getResult());
                        // becomeInBackground checks the session token asynchronously, and done
                        // receives a null exception only when the token is accepted.
                        ParseUser.becomeInBackground(response.body().getResult().getSessionToken(), new LogInCallback() {
                            @Override public void done(ParseUser user, ParseException e) {
                                if (e == null) {
                                    listener.successLogin();
                                } else {
                                    listener.error("Aconteceu um erro inesperado, tente novamente mais tarde");
                                }
                            }
                        });
                    } else {
                        listener.error("Não foi possível recuperar suas informações");
                    }

                } else {
                    // Expects a body like {"code":101,"error":"msg"}, which gives the listener
                    // "msg" and ErrorHandler 101 and "msg". If "code" is missing, the listener has
                    // already received the message, and the catch then reports 503 with an empty
                    // message. A null error body produces no callback at all.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            listener.error(errorObj.getString("error"));
                            ErrorHandler.handleRetrofitError(errorObj.getInt("code"), errorObj.getString("error"));
                        }
                    } catch (Exception e) {
                        ErrorHandler.handleRetrofitError (503, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewLoginResult> call, Throwable t) {
                ErrorHandler.handleRetrofitError(-10, "Erro de conexão, tente novamente");
            }
        });
    }

    /**
     * Unpacks every field of the login result into locals and stores them as the current user
     * through MobUtils.saveCurrentUser; rate is narrowed from Number to float.
     */
    private void saveUser(LoginResultData userResult) {
        String name = userResult.getName();
        String gender = userResult.getGender();
        String email = userResult.getEmail();
        String profileImageUrl = userResult.getProfileImage();
        String profileStage = userResult.getProfileStage();
        String phone = userResult.getPhone();

        String indicationCode = userResult.getIndicationCode();
        String cpf = userResult.getCpf();
        String newPhone = userResult.getNewPhone();
        String objectId = userResult.getObjectId();
        String sessionToken = userResult.getSessionToken();
        Number rate = userResult.getRate();
        Boolean isWomenOnly = userResult.isWomenOnly();
        String travelId = userResult.getTravelId();
        String idWallStatus = userResult.getIdWallStatus();
        boolean readyToStart = userResult.isReadyToStart();
        boolean missingFields = userResult.isMissingFields();

        String travelIdCopy = userResult.getTravelIdCopy();
        List<Address> addresses = userResult.getRecentAddressess();


        // The arguments are positional and many are Strings, so swapping two of them still
        // compiles but stores values in the wrong User fields; the order must follow the User
        // constructor.
        MobUtils.saveCurrentUser(new User(objectId, sessionToken, name, gender, email,
                profileImageUrl, rate.floatValue(),
                isWomenOnly, phone, cpf,
                indicationCode, profileStage, newPhone,
                travelId, idWallStatus, readyToStart, missingFields,
                travelIdCopy, addresses));


    }

}
