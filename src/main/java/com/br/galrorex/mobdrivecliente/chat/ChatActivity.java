/*
 * Shows the chat for the travel that MobUtils holds as current. onCreate binds the views, creates
 * a presenter that calls back into newMessage, createProgress and hideProgress, marks the chat as
 * read and starts observing messages for travelId. Incoming messages are appended to one list that
 * the adapter shares. Typed text, or the label of one of the three preset buttons, is sent through
 * the presenter. Observing stops when the back button is tapped and again in onDestroy. When the
 * screen was opened from a notification, going back opens MainActivity.
 */
package com.br.galrorex.mobdrivecliente.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ChatActivity extends BaseActivity implements ChatView {

    @BindView(R.id.title_toolbar)
    TextView nameDriver;
    @BindView(R.id.button_back)
    ImageView backButton;
    @BindView(R.id.chat_recycler)
    RecyclerView chatRecycler;
    @BindView(R.id.comment_input)
    TextInputEditText commentInput;
    @BindView(R.id.send_cont)
    ImageButton sendCont;
    @BindView(R.id.chat_layout)
    ViewGroup chatLayout;

    @BindView(R.id.prev_button_1)
    Button prevButton1;
    @BindView(R.id.prev_button_2)
    Button prevButton2;
    @BindView(R.id.prev_button_3)
    Button prevButton3;

    /**
     * Shares the messages list created in onCreate, so adapter.add appends to that same list.
     */
    ChatAdapter adapter;
    String travelId;
    ChatPresenter presenter;

    ArrayList<Message> messages;

    //shows if activity was started by click in push notification
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(getDrawable(R.drawable.chat_bg));
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        presenter = new ChatPresenterImp(this);
        messages = new ArrayList<>();

        // If there is no current travel, the driver name is not set and travelId stays null, yet
        // it is still passed to the presenter calls below.
        if(MobUtils.getCurrentTravel() != null) {
            if (MobUtils.getCurrentTravel().getDriver() != null) {
                nameDriver.setText(MobUtils.getCurrentTravel().getDriver().getName());
            }
            travelId = MobUtils.getCurrentTravel().getTravelId();
        }

        Bundle params = getIntent().getExtras();
        // Defaults to false when the extra is missing; onBackPressed reads it.
        if(params != null && params.containsKey("isFromNotification")){
            isFromNotification = params.getBoolean("isFromNotification");
        }

        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if(isOpen){
                // Jumps to the last message when the keyboard opens, so the newest message stays
                // visible above the input.
                chatRecycler.scrollToPosition(adapter.getItemCount()-1);
            }
        });

        // Created before the observer starts, so the first newMessage callback already has an
        // adapter to append to.
        adapter = new ChatAdapter(this, presenter, messages);
        chatRecycler.setAdapter(adapter);
        // Marking as read hides the progress, then startObserveNewMessages shows it again; the
        // first incoming message or the delayed hide below removes it.
        presenter.setMessageRead(travelId);
        presenter.startObserveNewMessages(travelId);

        sendCont.setOnClickListener(view -> {
            // Empty input is ignored. The field is cleared right after the presenter call, without
            // waiting for the send to finish.
            if(!(Objects.requireNonNull(commentInput.getText()).toString().isEmpty())) {
                presenter.sendMessage(commentInput.getText().toString(), travelId);
                commentInput.setText("");
            }
        });

        backButton.setOnClickListener(view -> {
            // Stops the observer before leaving; onDestroy stops it however the chat is left.
            presenter.stopObserveNewMessages();
            onBackPressed();
        });

        // Each preset button sends its current label text exactly as displayed.
        prevButton1.setOnClickListener(view -> sendMessageFromButton(prevButton1.getText().toString()));
        prevButton2.setOnClickListener(view -> sendMessageFromButton(prevButton2.getText().toString()));
        prevButton3.setOnClickListener(view -> sendMessageFromButton(prevButton3.getText().toString()));

        // Hides the progress after 1000 ms whatever happens, so it does not stay up when a chat
        // has no messages and newMessage never fires.
        new Handler().postDelayed(this::hideProgress, 1000);

        // ClickGuard covers only send and back; the preset buttons are not guarded.
        ClickGuard.guard(sendCont, backButton);
    }

    /*
    * Sends the message at the button
    * */
    void sendMessageFromButton(String text){
        presenter.sendMessage(text, travelId);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chat;
    }

    @Override
    public void newMessage(Message message) {
        // Appends at the end, then scrolls so the new message is visible.
        adapter.add(message);
        chatRecycler.scrollToPosition(adapter.getItemCount()-1);
    }

    @Override
    public void createProgress() {
        MobUtils.createProgress(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        MobUtils.hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Stopped here as well, because the system back key or finish() leave without the back
        // button's handler.
        presenter.stopObserveNewMessages();
        super.onDestroy();
    }

    /*
    * if started from a push notification, start the activity MainActivity
    * */
    @Override
    public void onBackPressed() {
        // The default back handling runs first. When the chat was opened from a notification,
        // MainActivity is then started, the flag is reset and the activity finishes.
        super.onBackPressed();
        if(isFromNotification){
            Intent intentStartMain = new Intent(this, MainActivity.class);
            startActivity(intentStartMain);
            isFromNotification = false;
            finish();
        }
    }
}
