/*
 * Shows one help article passed in the intent (title, body, objectId, voted) and asks whether it
 * helped. A Yes vote sends feedback at once, and a No vote opens a dialog that decides when
 * feedback is sent. A successful send shows a toast and closes the screen. A progress animation on
 * the line image, held in a shared MobUtils, runs during requests and makes the buttons
 * unclickable.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

public class HelpDetailActivity extends BaseActivity implements HelpView {
  /**
   * Value sent as feedback: true after Yes, false after No, and false by default.
   */
  boolean useful;

  @BindView(R.id.helpdetail_textview_question)
  TextView question;
  @BindView(R.id.helpdetail_textview_answer)
  TextView answer;
  @BindView(R.id.button_back)
  ImageView back;
  @BindView(R.id.title_toolbar)
  TextView title;
  @BindView(R.id.helpdetail_imageview_yes)
  ImageView yes;
  @BindView(R.id.helpdetail_imageview_no)
  ImageView no;
  @BindView(R.id.helpdetail_textview_no)
  TextView helpdetailTextviewNo;
  @BindView(R.id.helpdetail_textview_yes)
  TextView helpdetailTextviewYes;
  @BindView(R.id.iv_line)
  ImageView ivProgress;

  String objectId;

  HelpPresenter presenter;

  /**
   * Vote state: 0 not voted, 1 yes, 2 no. A prior vote from the intent disables both buttons.
   */
  int voted;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    title.setText(R.string.suporte_e_ajuda);

    overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);

    // Replaces the application-wide MobUtils with one that animates this screen's line image;
    // showProgress and hideProgress use that static instance.
    TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

    presenter = new HelpPresenterImp(this);

    question.setText(getIntent().getStringExtra("title"));
    answer.setText(getIntent().getStringExtra("body"));
    objectId = getIntent().getStringExtra("objectId");
    // A missing extra reads as 0, so the article is shown as not yet voted, with both buttons
    // enabled.
    voted = getIntent().getIntExtra("voted", 0);
    if (voted == 1) {
      yes.setColorFilter(ContextCompat.getColor(this, R.color.colorHomeGreen), PorterDuff.Mode.SRC_ATOP);
      no.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      yes.setEnabled(false);
      no.setEnabled(false);
      helpdetailTextviewYes.setTextColor(ContextCompat.getColor(this, R.color.colorHomeGreen));
    } else if (voted == 2) {
      no.setColorFilter(ContextCompat.getColor(this, R.color.colorHomeRed), PorterDuff.Mode.SRC_ATOP);
      yes.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      helpdetailTextviewNo.setTextColor(ContextCompat.getColor(this, R.color.colorHomeRed));

      yes.setEnabled(false);
      no.setEnabled(false);
    } else {
      no.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      yes.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      helpdetailTextviewNo.setTextColor(ContextCompat.getColor(this, R.color.colordefault));
      helpdetailTextviewYes.setTextColor(ContextCompat.getColor(this, R.color.colordefault));
      yes.setEnabled(true);
      no.setEnabled(true);
    }

    back.setOnClickListener(v -> onBackPressed());

    yes.setOnClickListener(v -> {
      yes.setColorFilter(ContextCompat.getColor(this, R.color.colorHomeGreen), PorterDuff.Mode.SRC_ATOP);
      no.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      helpdetailTextviewYes.setTextColor(ContextCompat.getColor(this, R.color.colorHomeGreen));
      helpdetailTextviewNo.setTextColor(ContextCompat.getColor(this, R.color.colordefault));
      yes.setEnabled(false);
      no.setEnabled(false);
      voted = 1;
      useful = true;
      // Yes sends feedback straight away, with no dialog.
      presenter.sendFeedback(objectId, useful);
    });

    // No sends nothing yet. Feedback goes out on "Não" in the dialog, when the dialog is dismissed,
    // or after returning from the contact form on "Sim".
    no.setOnClickListener(v -> {
      no.setColorFilter(ContextCompat.getColor(this, R.color.colorHomeRed), PorterDuff.Mode.SRC_ATOP);
      yes.setColorFilter(ContextCompat.getColor(this, R.color.colordefault), PorterDuff.Mode.SRC_ATOP);
      helpdetailTextviewNo.setTextColor(ContextCompat.getColor(this, R.color.colorHomeRed));
      helpdetailTextviewYes.setTextColor(ContextCompat.getColor(this, R.color.colordefault));
      yes.setEnabled(false);
      no.setEnabled(false);
      voted = 2;
      useful = false;
      String tituloDialog = "Ainda tem dúvida?";
      String messageDialog = "Gostaria de enviar uma mensagem para nós?";
      showConfirmationDialog(tituloDialog, messageDialog);
    });

    ClickGuard.guard(back, yes,no);
  }

  /**
   * The dialog is built with create() and gets its buttons afterwards. "Sim" opens the contact
   * form with request code 5, and feedback is sent when that form returns. "Não" dismisses the
   * dialog and sends feedback.
   */
  public void showConfirmationDialog(String title, String message) {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog alertDialog = builder.create();
    alertDialog.setTitle(title);
    alertDialog.setMessage(message);

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sim", (dialog, which) -> startActivityForResult(new Intent(this, ContactUsActivity.class), 5));

    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não", (dialog, which) -> {
      dialog.dismiss();
      presenter.sendFeedback(objectId, useful);
    });
    // The cancel listener fires on back or an outside touch but not on dismiss(), so "Não" does
    // not send feedback twice.
    alertDialog.setOnCancelListener(dialog -> presenter.sendFeedback(objectId, useful));
    alertDialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Feedback goes out for any request and result code, including a contact form closed without
    // sending.
    presenter.sendFeedback(objectId, useful);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after super, which finishes the activity, so the reverse animation replaces the default
    // exit.
    overridePendingTransition(R.animator.animation_enterback, R.animator.animation_back);


  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_help_detail;
  }


  @Override
  public void successSendFeedback(String message) {
    MobUtils.showToast(this, "FeedBack enviado com sucesso");
    // The screen closes only once the feedback is confirmed, and an error leaves it open.
    finish();
  }

  @Override
  public void showProgress() {
    // Buttons stop taking clicks while a request runs, and hideProgress restores them.
    disableButtons();
    TipoUberClienteApplication.mobUtils.setHideProgress(false);

    if (TipoUberClienteApplication.mobUtils != null){
      TipoUberClienteApplication.mobUtils.showProgressNew();
    }
  }

  private void disableButtons() {
    back.setClickable(false);
    yes.setClickable(false);
    no.setClickable(false);
  }

  @Override
  public void hideProgress() {
    if (TipoUberClienteApplication.mobUtils != null){
      TipoUberClienteApplication.mobUtils.hideProgressNew();
    }
    enableButtons();
  }

  /**
   * This restores clickability only; vote buttons turned off with setEnabled(false) stay inactive,
   * so a finished request cannot reopen voting.
   */
  private void enableButtons() {
    back.setClickable(true);
    yes.setClickable(true);
    no.setClickable(true);
  }

  @Override
  public void error(String error) {
    MobUtils.showToast(this, error);
  }

  @Override
  public void successListItens(ArrayList<ListHelpItens> listItens) {

  }

}
