/*
 * Binds travel records to item_history rows. Each row shows the addresses, a day and hour taken
 * from the start or appointment date, and the category label. It then shows a cancellation note,
 * nothing, or the price in Brazilian reals. Rows are appended through addAll, which notifies only
 * the inserted range, so existing rows are not rebound. A tap on a cell opens the detail screen
 * with the travel id as the objectId extra.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.history.history_detail.HistoryDetailActivity;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * List of past travels. A tap opens HistoryDetailActivity for that travel.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MViewHolder> {

    private final Context context;
    private final List<Travel> histories;

    /**
     * The list is kept by reference, so addAll grows the caller's list.
     */
    public HistoryAdapter(Context context, List<Travel> histories) {
        this.context = context;
        this.histories = histories;
    }

    public void addAll(List<Travel> travels) {
        // New items go at the old end: with 10 rows and 5 added, positions 10 to 14 are announced
        // as inserted.
        int size = histories.size();
        histories.addAll(size, travels);
        notifyItemRangeInserted(size, travels.size());
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new MViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, int position) {
        final Travel item = histories.get(position);

        // A missing origin or destination shows an empty line instead of keeping a recycled row's
        // old text.
        holder.origin.setText(item.getOrigin() != null ? item.getOrigin().getAddress() : "");
        holder.destiny.setText(item.getDestination() != null ? item.getDestination().getAddress() : "");

        bindDate(holder, item);

        // "Comum" is shown as "Dedicado" for the corporate app, as on the scheduled list.
        String category = item.getCategory();
        // The app_type string resource selects the corporate wording; any other category or app
        // type shows the category unchanged.
        if ("Comum".equals(category) && TipoUberClienteApplication.getAppContext().getResources()
                .getString(R.string.app_type).equals("one_corporativa")) {
            holder.category.setText("Dedicado");
        } else {
            holder.category.setText(category);
        }

        // A cancelled travel shows the cancellation instead of a price; a hidden payment shows
        // neither.
        if (item.getCancelBy() != null) {
            // Visibility is set in every branch because holders are recycled, and a row hidden for
            // one travel may be reused for another.
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText(R.string.viagem_cancelada);
        } else if (item.isHidePayment()) {
            holder.value.setVisibility(View.GONE);
        } else {
            holder.value.setVisibility(View.VISIBLE);
            // The value is formatted with the pt-BR currency format, so 12.5 shows as R$ 12,50.
            holder.value.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(item.getValue()));
        }

        // The lambda captures this row's item, so a recycled holder gets a new listener that
        // points at its current travel.
        holder.cell.setOnClickListener(view -> {
            Intent intent = new Intent(context, HistoryDetailActivity.class);
            intent.putExtra("objectId", item.getTravelId());
            context.startActivity(intent);
        });

        ClickGuard.guard(holder.cell);
    }

    /**
     * Uses the start date, or the appointment date of a travel that never started. The date is
     * converted to local time only when the travel carries an API version.
     */
    private void bindDate(MViewHolder holder, Travel item) {
        String isoDate = null;
        if (item.getStartDate() != null) {
            isoDate = item.getStartDate().getDate();
        } else if (item.getAppointmentDate() != null) {
            isoDate = item.getAppointmentDate().getDate();
        }
        if (isoDate == null) {
            holder.date.setVisibility(View.GONE);
            holder.hour.setVisibility(View.GONE);
            return;
        }
        // If the conversion throws, the exception is printed and the unconverted string is used as
        // is.
        if (item.getApiVersion() != null) {
            try {
                isoDate = MobUtils.getConvertedDate(isoDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Locale ptBr = new Locale("pt", "BR");
        // The Z is a quoted literal, so the string is read in the device's default time zone with
        // no offset applied; a time ending T14:05:09.000Z shows as 14:05.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", ptBr);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", ptBr);
        try {
            holder.date.setText(dayMonthFormat.format(isoFormat.parse(isoDate)));
            holder.hour.setText(hourFormat.format(isoFormat.parse(isoDate)));
            holder.date.setVisibility(View.VISIBLE);
            holder.hour.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            holder.date.setVisibility(View.GONE);
            holder.hour.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Holds the views of one item_history row.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        TextView date;
        TextView hour;
        TextView origin;
        TextView destiny;
        TextView category;
        TextView value;

        MViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.history_item_cell);
            date = itemView.findViewById(R.id.history_item_date);
            hour = itemView.findViewById(R.id.history_item_hour);
            origin = itemView.findViewById(R.id.history_item_origin);
            destiny = itemView.findViewById(R.id.history_item_destination);
            category = itemView.findViewById(R.id.history_item_category);
            value = itemView.findViewById(R.id.history_item_value);
        }
    }
}
