/*
 * Shows an ordered list of points as read-only rows. The first row is labelled origin and the last
 * destination. Rows in between are stops, numbered only when there is more than one. The adapter
 * keeps the list it was given, so changes to that list show only after the usual notify calls.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;

import java.util.ArrayList;

public class NewPointsAdapter extends RecyclerView.Adapter<NewPointsAdapter.MyViewHolder> {

    private final ArrayList<AddressStops> stopsList;
    private final Context context;
    /**
     * Number of intermediate points; it only decides between the plain stop label and numbered
     * labels.
     */
    private final int numOfStops;

    public NewPointsAdapter(ArrayList<AddressStops> stopsList, Context context, int numOfStops) {
        this.stopsList = stopsList;
        this.context = context;
        this.numOfStops = numOfStops;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, street;
        View divisory_line;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.travel_stops_title);
            street = view.findViewById(R.id.location_to_fetch_street);
            divisory_line = view.findViewById(R.id.divisory_line_3);
        }
    }


    @NonNull
    @Override
    public NewPointsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_points_changed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AddressStops stops = stopsList.get(position);
        // Rows are recycled, so the divider is shown again on all but the last row.
        holder.divisory_line.setVisibility(View.VISIBLE);
        // Position 0 is checked first, so a one-item list gets "Origem:" and keeps its divider.
        if (position == 0) {
            holder.title.setText("Origem:");

        } else if (position == stopsList.size() - 1) {
            holder.title.setText("Destino:");
            holder.divisory_line.setVisibility(View.GONE);

        } else {
            if (numOfStops == 1) {
                holder.title.setText("Parada:");
            } else {
                // The origin takes index 0, so the row index is also the stop number: position 2
                // gives "2ª Parada:".
                holder.title.setText(position + "ª Parada:");
            }
        }
        // Every item needs a non-null address, since it is read without a check.
        holder.street.setText(stops.getAddress().getAddressComplete());
    }

    @Override
    public int getItemCount() {
        return stopsList.size();
    }
}
