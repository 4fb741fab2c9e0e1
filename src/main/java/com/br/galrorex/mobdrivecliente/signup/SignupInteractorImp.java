/*
 * Sends passenger sign-up and profile updates to the backend. signUp runs a chain of callbacks: it
 * scales and uploads the profile photo as a ParseFile, calls the signUpPassenger cloud function
 * with the photo URL, logs in with the returned session token, then logs an analytics event,
 * stores the user locally and calls the listener. Each step starts only when the previous one
 * succeeds, and a failure at any step ends the chain with one listener.error call.
 * updateUserCredentials can upload a photo first, then hands off to callEnqueue, which sends an
 * asynchronous Retrofit update request.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponse;
import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdateUserCredentials;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.FirebaseAnaliticsEvents;
import com.br.galrorex.mobdrivecliente.utils.FunctionsNames;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;

public class SignupInteractorImp implements SignupInteractor {
    @Override
    public void signUp(String userName, String phone, String email,String password,String gender, String cpf,Bitmap bitmap, String code, String participantId,final onFinishedListener listener) {
        // These keys are the parameters sent to signUpPassenger; the lambda below captures the
        // map, and profileImage is added to it only after the upload succeeds.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", userName);
        params.put("phone", phone);
        params.put("email", email);
        params.put("password", password);
        // gender, code and participantId must be non-null, since equals is called on them; an
        // empty string leaves the key out, while cpf is always sent, even when empty.
        if (!gender.equals("")) {
            params.put("gender", gender);
        }
        if (!code.equals("")) {
            params.put("code", code);
        }
        if (!participantId.equals("")) {
            params.put("enrollment", participantId);
        }
        params.put("cpf", cpf);
        params.put("deviceInfo", TipoUberClienteApplication.getDeviceInfo());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The photo is forced to 800x800 whatever its shape, so a 1600x1200 image becomes 800x800
        // and its aspect ratio is lost; bitmap must be non-null.
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
        // Quality 100 is the highest JPEG setting, so the bytes uploaded are the largest this
        // format gives for an 800x800 image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();

        final ParseFile fileObject = new ParseFile("profileImage.png", image);
        // The cloud call, login and success path all sit inside this callback, so nothing reaches
        // the server until the photo upload has finished.
        fileObject.saveInBackground((SaveCallback) e -> {
            if (e == null) {
                params.put("profileImage", fileObject.getUrl());

                ParseCloud.callFunctionInBackground("signUpPassenger", params, (FunctionCallback<HashMap>) (object, cloudError) -> {
                    if (cloudError == null) {
                        // The cloud result must hold sessionToken, or requireNonNull throws;
                        // becomeInBackground makes that user the current Parse user, which the
                        // analytics bundle below reads.
                        ParseUser.becomeInBackground(Objects.requireNonNull(object.get("sessionToken")).toString(), (user, loginError) -> {
                            if(loginError == null){
                                String objectId = user.getObjectId();
                                String sessionToken = user.getSessionToken();
                                String name = (String) user.get("name");
                                String userGender = (String) user.get("gender");
                                String userEmail = user.getEmail();
                                String profileImage = (String) user.get("profileImage");
                                Boolean womenOnly = (Boolean) user.get("womenOnly");
                                String userPhone  = (String) user.get("phone");
                                String userCpf  = (String) user.get("cpf");
                                String numberCode  = (String) user.get("code");
                                String stage  = (String) user.get("profileStage");
                                // The sign_up event carries the new user's object id and email.
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", ParseUser.getCurrentUser().getObjectId());
                                bundle.putString("EMAIL", userEmail);

                                FirebaseAnaliticsEvents.sendEvent(bundle,  "sign_up");
                                // The local copy uses the fields read back from the server, not
                                // the values that were sent, with 0.0F in the float slot.
                                MobUtils.saveCurrentUser(new User(objectId, sessionToken, name, userGender, userEmail, profileImage, 0.0F, womenOnly, userPhone, userCpf, numberCode, stage));
                                listener.success();

                            }else{
                                ErrorHandler.handleParseError(loginError);
                                // An "i/o failure" message becomes a fixed Portuguese
                                // connection-error text; any other message is passed to the
                                // listener unchanged. The two branches below map errors the same
                                // way.
                                if (!loginError.getMessage().equals("i/o failure")){
                                    listener.error(loginError.getMessage());
                                }else{
                                    listener.error("Ocorreu um erro de conexão, tente mais tarde");
                                }

                            }
                        });
                    } else {
                        ErrorHandler.handleParseError(cloudError);
                        if (!cloudError.getMessage().equals("i/o failure")){
                            listener.error(cloudError.getMessage());
                        }else{
                            listener.error("Ocorreu um erro de conexão, tente mais tarde");
                        }

                    }
                });
            } else {
                ErrorHandler.handleParseError(e);
                if (!e.getMessage().equals("i/o failure")) {
                    listener.error(e.getMessage());
                } else {
                    listener.error("Ocorreu um erro de conexão, tente mais tarde");
                }
            }
        });
    }

    /**
     * With a photo, the upload must finish before the request is built so the file's URL can go
     * into it; with null, the request goes out at once with no image URL.
     */
    @Override
    public void updateUserCredentials(final Bitmap profileImage, final String phone, final String cpf, final String email, final String password, final String name, final NetworkResponseListener listener) {
        if (profileImage!=null){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(profileImage, 800, 800, true);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageBytes = stream.toByteArray();

            final ParseFile fileObject = new ParseFile("profileImage.png", imageBytes);
            fileObject.saveInBackground((SaveCallback) e -> {
                if (e == null) {
                    callEnqueue(MobUtils.getAppId(), MobUtils.getSessionToken(), fileObject, phone, cpf, email, password, name, listener);
                } else {
                    ErrorHandler.handleParseError(e);
                    // Unlike signUp, this passes the Parse error code and raw message straight to
                    // the listener.
                    listener.onError(e.getCode(), e.getMessage());
                }
            });
        }else{
            callEnqueue(MobUtils.getAppId(), MobUtils.getSessionToken(), null, phone, cpf, email, password, name, listener);

        }

    }

    /**
     * Builds the update body with the uploaded file's URL, or null for the image, and always
     * passes true as the last flag.
     */
    public void callEnqueue(String appId, String sessionToken,  ParseFile fileObject, String phone, String cpf, String email, String password, String name, final NetworkResponseListener listener){
        UpdateUserCredentials updateUserCredentials;
        if (fileObject == null){
            updateUserCredentials = new UpdateUserCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), null, phone, cpf, email, password, name, true);
        }else {
            updateUserCredentials = new UpdateUserCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), fileObject.getUrl(), phone, cpf, email, password, name, true);

        }
        Call call = TipoUberClienteApplication.getApiService().updateUser(updateUserCredentials);
        NetworkResponse response = new NetworkResponse<>(listener);
        // The function name and page are set on the handler before enqueue, so they are in place
        // when the asynchronous response arrives.
        response.setFunctionName(FunctionsNames.UPDATE_USER);
        response.setPage(4);
        call.enqueue(response);
    }

}
