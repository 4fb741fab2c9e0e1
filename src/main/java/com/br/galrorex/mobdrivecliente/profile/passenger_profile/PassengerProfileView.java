/*
 * Callbacks the profile presenter uses to drive the profile screen: progress, error, the loaded
 * profile and the empty-comments state.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

import com.br.galrorex.mobdrivecliente.model.entity.user.ProfileInfoResult;

public interface PassengerProfileView {
  void error (String userError);
  void hideProgress();
  void successGetUser(ProfileInfoResult profileInfoResult);
  void showProgress();
  void showEmptyView();
  void hideEmptyView();
}
