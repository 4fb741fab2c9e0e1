/*
 * Turns the list of scheduled trips into rows that show origin, destination, day, hour and
 * category. Tapping a row opens the trip's detail screen, and the delete icon asks the presenter
 * to delete that trip. The adapter keeps a reference to the list it is given rather than a copy,
 * so clear and addAll change the caller's list and report only the changed range to the
 * RecyclerView.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.history.schendule_detail.SchenduleDetailActivity;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter da lista de viagens agendadas.
 */
public class SchenduleAdapter extends RecyclerView.Adapter<SchenduleAdapter.MViewHolder> {

    private final Context context;
    private final List<Travel> histories;
    private HistoryPresenter presenter;

    public SchenduleAdapter(Context context, List<Travel> histories, HistoryPresenter presenter) {
        this.context = context;
        this.histories = histories;
        this.presenter = presenter;
    }

    public void clear() {
        // The size is read before clearing because it is 0 afterwards; with 4 rows, positions 0 to
        // 3 are reported as removed.
        int size = histories.size();
        histories.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Travel> travels) {
        // Appends at the current end; with 3 rows and 2 new trips, the insertion is reported at
        // position 3 with a count of 2.
        int size = histories.size();
        histories.addAll(size, travels);
        notifyItemRangeInserted(size, travels.size());
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schendule_item, parent, false);

        return new MViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, int position) {
        final Travel item = histories.get(position);

        Locale ptBr = new Locale("pt", "BR");
        // The 'Z' is quoted, so it is matched as a literal letter and the timestamp is read in the
        // device's default time zone.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat formattedDayMonth = new SimpleDateFormat("dd MMM", ptBr);
        SimpleDateFormat formattedHour = new SimpleDateFormat("HH:mm", ptBr);

        // Both values start from the same appointment string, and the day and hour are formatted
        // from it separately.
        String travelTime = item.getAppointmentDate().getDate();
        String travelDate = item.getAppointmentDate().getDate();
        // The conversion runs only when the trip carries an API version; if it throws, the raw
        // string is kept and parsed below.
        if(item.getApiVersion() != null) {
            try {
                travelTime = MobUtils.getConvertedDate(travelTime);
                travelDate = MobUtils.getConvertedDate(travelDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String date = "";
        String hour = "";
        // If either parse fails, date and hour are shown empty; the rest of the row is still set
        // from this trip.
        try {
            date = formattedDayMonth.format(isoFormat.parse(travelDate));
            hour = formattedHour.format(isoFormat.parse(travelTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.origin.setText(item.getOrigin().getAddress());
        holder.destiny.setText(item.getDestination().getAddress());
        holder.date.setText(date);
        holder.hour.setText(hour);

        // The category "Comum" is shown as "Dedicado" only when the app_type string resource has
        // that value; every other case shows the category unchanged.
        if (item.getCategory().equals("Comum") && TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("one_corporativa")) {
            holder.category.setText("Dedicado");
        } else {
            holder.category.setText(item.getCategory());
        }

        holder.pathLine.setImageResource(R.drawable.path_line);

        // Date and hour are made visible on every bind, so a recycled row never keeps a visibility
        // set elsewhere.
        holder.date.setVisibility(View.VISIBLE);
        holder.hour.setVisibility(View.VISIBLE);

        // The trip id travels under the "objectId" extra, and the activity is started from the
        // adapter's context.
        holder.cell.setOnClickListener(view -> {
            Intent intent = new Intent(context, SchenduleDetailActivity.class);
            intent.putExtra("objectId", item.getTravelId());
            context.startActivity(intent);
        });

        holder.deleteSchendule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is sent; the row disappears when the fragment reloads the list
                // after successDeleteSchenduledTravel.
                presenter.deleteSchenduledTravel(item.getTravelId());
            }
        });

        ClickGuard.guard(holder.cell, new View[]{holder.deleteSchendule});
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Looks up each row view once, when the row is inflated, so that binding only sets text,
     * images and listeners.
     */
    class MViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView hour;
        ViewGroup cell;
        ImageView pathLine;
        TextView category;
        ImageView deleteSchendule;

        AppCompatTextView origin;
        AppCompatTextView destiny;

        public MViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_date);
            hour = itemView.findViewById(R.id.item_hour);

            pathLine = itemView.findViewById(R.id.path_line);

            origin = itemView.findViewById(R.id.origin_text);
            destiny = itemView.findViewById(R.id.destination_text);

            // The row container that receives the tap which opens the detail screen.
            cell = itemView.findViewById(R.id.schendule_item);
            deleteSchendule = itemView.findViewById(R.id.delete_schendule_imageview);

            category = itemView.findViewById(R.id.item_category);
        }

    }

}
