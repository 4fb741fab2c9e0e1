/*
 * Shows the support and help screen: a list of help items loaded by the presenter, a back button
 * and a button that opens the contact form. The presenter answers through the HelpView callbacks:
 * successListItens fills the recycler, showProgress and hideProgress toggle a shared progress
 * dialog, and error shows a toast. Opening the screen with a logged-in user logs an "Assistance"
 * analytics event with the user's object ID and email.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.FirebaseAnaliticsEvents;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseUser;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements HelpView {

  @BindView(R.id.button_back)
  ImageView buttonBack;

  @BindView(R.id.title_toolbar)
  TextView title;

  @BindView(R.id.help_recycler)
  RecyclerView helpRecycler;

  HelpPresenter presenter;
  ArrayList<ListHelpItens> listHelp;
  HelpAdapter adapter;

  @BindView(R.id.help_send_message_button)
  Button sendMessageButton;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding has to run before any annotated view is used, because those fields stay null until
    // then.
    ButterKnife.bind(this);
    title.setText(R.string.suporte_e_ajuda);
    buttonBack.setOnClickListener(v -> onBackPressed());
    sendMessageButton.setText(getString(R.string.enviar_mensagem));

    // The presenter is created here so that it exists before onStart asks it for the list.
    presenter = new HelpPresenterImp(this);

    helpRecycler.setLayoutManager(new LinearLayoutManager(this));

    sendMessageButton.setOnClickListener(v -> startActivity(new Intent(HelpActivity.this, ContactUsActivity.class)));



    ClickGuard.guard(sendMessageButton);

    if (MobUtils.getCurrentUser() != null){
    Bundle dictionaryParams = new Bundle();
    // The Parse object ID is sent as item_id, and the email comes from MobUtils' current user.
    dictionaryParams.putString("item_id", ParseUser.getCurrentUser().getObjectId());
    dictionaryParams.putString("EMAIL", MobUtils.getCurrentUser().getEmail());
    FirebaseAnaliticsEvents.sendEvent(dictionaryParams, "Assistance");
    }

  }

  @Override
  public void onStart() {
    // The list is requested on every start, so coming back from the contact form or a detail
    // screen reloads it and replaces the adapter.
    presenter.listHelpItens();
    super.onStart();
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_help;
  }

  @Override
  public void successListItens(ArrayList<ListHelpItens> listItens) {
  
    // Each result replaces the previous list and adapter rather than updating them.
    listHelp = listItens;

    adapter = new HelpAdapter(this, listHelp);
    if (helpRecycler != null) {
      helpRecycler.setAdapter(adapter);
    }
  }

  @Override
  public void successSendFeedback(String message) {

  }

  @Override
  public void showProgress() {
    MobUtils.createProgress(getSupportFragmentManager());
  }

  @Override
  public void hideProgress() {
    MobUtils.hideProgress();
  }

  @Override
  public void error(String error) {
    MobUtils.showToast(HelpActivity.this, error);
  }

  /**
   * Progress is hidden on both pause and stop, so the dialog is not left over another screen.
   */
  @Override
  protected void onStop() {
    super.onStop();
    hideProgress();
  }

  @Override
  protected void onPause() {
    super.onPause();
    hideProgress();
  }

}
