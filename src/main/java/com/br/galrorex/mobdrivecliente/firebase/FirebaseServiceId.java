/*
 * Registers this device's messaging token with the backend each time Firebase issues a new one. It
 * reads the instance-ID result again and, if that succeeds and a user is logged in, posts the
 * token, the device type "android", the package name, the instance ID, the Parse session token and
 * the app ID. The callbacks for both response and failure are empty, so a failed registration is
 * neither reported nor retried here.
 */
package com.br.galrorex.mobdrivecliente.firebase;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.NotificationsCredentials;
import com.br.galrorex.mobdrivecliente.model.remote.ApiInterface;
import com.br.galrorex.mobdrivecliente.model.remote.ApiTipoUber;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.parse.ParseUser;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseServiceId extends FirebaseMessagingService{

  @Override
  public void onNewToken(String newToken) {
    super.onNewToken(newToken);
    // The newToken argument is not sent; the token comes from the completed instance-ID task
    // instead.
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(task -> {
          // A failed task ends here without a retry, so nothing is registered for this token
          // change.
          if (!task.isSuccessful()) return;
          String packageName = TipoUberClienteApplication.getAppContext().getPackageName();
          String token = Objects.requireNonNull(task.getResult()).getToken();
          String typeDevice = "android";
          // The instance ID is sent in the androidId slot of the credentials.
          String androidId = FirebaseInstanceId.getInstance().getId();
          sendRegistrationToServer(token, typeDevice, packageName, androidId);
        });
  }


  private void sendRegistrationToServer(String token, String typeDevice, String packageName, String androidId) {
    // Registration is sent only while MobUtils reports a current user; otherwise the token is
    // dropped.
    if (MobUtils.getCurrentUser() != null) {
      ApiInterface api = ApiTipoUber.getConnection().create(ApiInterface.class);
      api.sendDataNotifications(new NotificationsCredentials
          (token, typeDevice, packageName, androidId,
              ParseUser.getCurrentUser().getSessionToken(),
              TipoUberClienteApplication.getAppId())).enqueue(new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {

        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {

        }
      });
    }
  }
}
