/*
 * RecyclerView adapter that draws each chat Message as a bubble. The message's user is compared
 * with the current user's objectId to choose one of the two layouts in chat_item. The shown time
 * comes from the ISO date string, reformatted to HH:mm, or from date2 in seconds when it is
 * positive, shifted to the device's UTC offset. add and addAll append to the list passed in by the
 * activity and notify only the inserted range.
 */
package com.br.galrorex.mobdrivecliente.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MViewHolder> {

    private final Context context;
    private final List<Message> messages;
    /**
     * Stays null when no user is logged in at construction; then equals never matches, and every
     * message is shown in the client layout.
     */
    private String userId;
    private ChatPresenter presenter;
    private Locale local = new Locale("pt","BR");
    /**
     * 'Z' is a quoted literal here, so parsing does not read it as UTC and uses the device's
     * default time zone.
     */
    private SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",local);

    ChatAdapter(Context context, ChatPresenter presenter, List<Message> messages){
        this.context = context;
        this.messages = messages;
        this.presenter = presenter;
        if(MobUtils.getCurrentUser() != null) {
            userId = MobUtils.getCurrentUser().getObjectId();
        }
    }

    /*
    * Remove all items on content
    * */
    public void clear() {
        // The size is saved before clearing, so the removal notice covers the items that were
        // actually removed.
        final int size = messages.size();
        messages.clear();
        notifyItemRangeRemoved(0, size);
    }

    /*
    * Add multiple messages to adapter
    * @param newMessages list of Messages
    * */
    public void addAll(List<Message> newMessages) {
        int curSize = getItemCount();
        // Inserts at the current end and notifies that range, so existing rows are not rebound.
        messages.addAll(curSize, newMessages);
        notifyItemRangeInserted(curSize, newMessages.size());
    }

    /*
    * Add message to adapter
    * @param message single message
    * */
    public void add(Message message) {
        int curSize = getItemCount();
        messages.add(curSize, message);
        notifyItemInserted(curSize);
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new MViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        Message message = messages.get(position);
        String stringDate = message.getDate();
        // If parsing throws, the raw date string is shown as the time.
        String time = stringDate;
        String hour;
        try {
            time = timeFormat.format(Objects.requireNonNull(isoFormat.parse(stringDate)));
            if(message.getDate2() > 0) {
                long timestamp = message.getDate2();
                Calendar mCalendar = Calendar.getInstance();

                int mGMTOffset = mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET); // DST_OFFSET is 0 if TZ isn't currently in daylight savings mode
                int millisPerMinute = 60 * 1000;
                // Worked example for UTC+5:30: the offset is 19800000 ms, so GMTOffset is 330.
                // Thirty minutes are added to the instant and 5 hours to the hour, so timestamp 0
                // shows "05:30". For UTC-3 at timestamp 3600 (01:00 UTC), the hour is
                // ((1-3)%24+24)%24 = 22, so it shows "22:00".
                int GMTOffset = mGMTOffset / millisPerMinute;
                // The minutes of the offset beyond whole hours (e.g. 30 in UTC+5:30) shift the
                // instant here; the whole hours are added to the hour below.
                DateTime d = new DateTime((timestamp * 1000L) + (GMTOffset % 60) * millisPerMinute, DateTimeZone.UTC);

                // keep the local hour within 0..23
                int localHour = ((d.getHourOfDay() + (GMTOffset / 60)) % 24 + 24) % 24;
                hour = "" + localHour;
                // Pads to two digits, so 5 becomes "05".
                if (localHour < 10) {
                    hour = "0" + localHour;
                }

                String minute = "" + d.getMinuteOfHour();
                if (d.getMinuteOfHour() < 10) {
                    minute = "0" + d.getMinuteOfHour();
                }

                time = hour + ":" + minute;
            }
        } catch (ParseException e) {
            // Only the stack trace is printed; time keeps the raw string, and the bubble is still
            // bound.
            e.printStackTrace();
        }

        // The message goes to the client layout unless its user equals the current userId; for the
        // current user's own messages the layouts are swapped.
        if(!message.getUser().equals(userId)){
            //professional item
            holder.layoutProfessional.setVisibility(View.GONE);
            holder.layoutClient.setVisibility(View.VISIBLE);
            holder.messageClient.setText(message.getMessage());

            holder.hourClient.setText(time);
        }else {
            //client item
            holder.layoutProfessional.setVisibility(View.VISIBLE);
            holder.layoutClient.setVisibility(View.GONE);
            holder.messageProfessional.setText(message.getMessage());
            holder.hourProfessional.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * View Holder class.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layoutClient, layoutProfessional, belowLayout;
        TextView messageClient, messageProfessional,hourClient, hourProfessional;

        /**
         * Instantiates a new Recycler view holder.
         *
         * @param itemView the item view
         */
        MViewHolder(View itemView) {
            // Looks up all the views once per holder, so onBindViewHolder only sets text and
            // visibility.
            super(itemView);

            layoutClient = itemView.findViewById(R.id.chat_white);
            layoutProfessional = itemView.findViewById(R.id.chat_black);
            messageClient = itemView.findViewById(R.id.chat_client_message);
            messageProfessional = itemView.findViewById(R.id.chat_professional_message);
            hourClient = itemView.findViewById(R.id.chat_client_hour);
            hourProfessional = itemView.findViewById(R.id.chat_professional_hour);
            belowLayout = itemView.findViewById(R.id.chat_item_below_layout);
        }
    }
}
