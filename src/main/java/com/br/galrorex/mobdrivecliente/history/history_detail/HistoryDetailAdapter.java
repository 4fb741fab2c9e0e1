package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;

import java.util.ArrayList;

/**
 * Lists the route points of a trip, titled by point type, with stops numbered by their place in
 * the route.
 */
public class HistoryDetailAdapter extends RecyclerView.Adapter<HistoryDetailAdapter.MViewHolder> {
    private final Context context;
    private final ArrayList<AddressStops> pointList;
    private boolean isTravelCancelled = false;
    /**
     * Number of the stop being bound: the origin is the first point, so a stop's position is its
     * number, however often its row is bound again.
     */
    private int counterStops = 0;

    public HistoryDetailAdapter(Context context, ArrayList<AddressStops> pointList) {
        this.context = context;
        this.pointList = pointList;
        counterStops = 0;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_detail, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        AddressStops point = pointList.get(position);

        // getType() must not be null, or equals() throws. Types not matched here leave the title
        // text unchanged.
        if (point.getType().equals("origin")) {
            holder.title.setText("ORIGEM");
        } else if (point.getType().equals("destination") || point.getType().equals("destiny")) {
            holder.title.setText("DESTINO");
        }

        if (point.getType().equals("point") ||
                point.getType().equals("points") ||
                point.getType().equals("stops")
        ) {
            counterStops = position;

            // The third stop shows "3ª PARADA".
            String nameParadas = counterStops + "\u00aa PARADA";
            holder.title.setText(nameParadas);
            holder.time.setVisibility(View.VISIBLE);
            holder.duration.setVisibility(View.VISIBLE);

            if ( point.getDuration() != null) {
                // "HH:MM:SS" shown as total minutes and seconds
                String[] time = point.getDuration().split(":");
                // "01:05:30" gives 60 + 5 = 65, shown as "65:30". Fewer than three parts throws,
                // and non-numeric hours or minutes throw NumberFormatException.
                Integer hourMinutes =  Integer.parseInt(time[0])*60;
                Integer minutes =  Integer.parseInt(time[1]);
                String totalMinutes = hourMinutes + minutes + "";

                holder.duration.setText(
                        totalMinutes + ":" + time[2]
                );
            } else {
                holder.duration.setText("");
            }

        } else {
            // A recycled stop row shows no stop time or duration for the origin or destination.
            holder.time.setVisibility(View.GONE);
            holder.duration.setVisibility(View.GONE);
        }

        if (!point.isVisited()) {
            // Unvisited points are drawn in opaque light grey; visited ones get the layout's
            // colours back, as a recycled row may have been grey.
            holder.title.setTextColor(Color.argb(255, 204, 204, 204));
            holder.address.setTextColor(Color.argb(255, 204, 204, 204));
            holder.city.setTextColor(Color.argb(255, 204, 204, 204));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.mobTextColorBlack));
            holder.address.setTextColor(context.getResources().getColor(R.color.mobTextColorBlack));
            holder.city.setTextColor(context.getResources().getColor(R.color.mobTextColorProfile));
        }

        // getAddress() must not be null.
        holder.address.setText(point.getAddress().getAddressComplete());
        holder.city.setText(point.getAddress().getCity() + " - " + point.getAddress().getState());
    }

    @Override
    public int getItemCount() {
        return pointList.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        TextView title;
        TextView address;
        TextView city;
        TextView time;
        TextView duration;


        public MViewHolder(View v) {
            super(v);
            cell = v.findViewById(R.id.item_detail_cell);
            title = v.findViewById(R.id.detail_item_title);
            address = v.findViewById(R.id.detail_item_street);
            city = v.findViewById(R.id.detail_item_city);
            time = v.findViewById(R.id.detail_item_time);
            duration = v.findViewById(R.id.detail_item_duration);
        }
    }

    public boolean isTravelCancelled() {
        return isTravelCancelled;
    }

    public void setTravelCancelled(boolean travelCancelled) {
        isTravelCancelled = travelCancelled;
    }
}
