/*
 * RecyclerView adapter that shows a list of networks supplied by the caller, one item_network row
 * each. Rows are inflated in onCreateViewHolder, their three views are looked up once in
 * MViewHolder, and onBindViewHolder fills them. The list reference is stored as given and never
 * changed here, so getItemCount is simply its size.
 */
package com.br.galrorex.mobdrivecliente.networks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.networks.ListNetworksResult.Network;
import com.br.galrorex.mobdrivecliente.utils.WebView;

import java.util.List;

/**
 * One row per network: its name and how many passengers it has. A network with a link opens it
 * in the in-app web page.
 */
public class NetworksAdapter extends RecyclerView.Adapter<NetworksAdapter.MViewHolder> {

    private final Context context;
    private final List<Network> networks;

    public NetworksAdapter(Context context, List<Network> networks) {
        this.context = context;
        this.networks = networks;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final Network network = networks.get(position);
        holder.name.setText(network.getName());
        // The total both picks the plural form and fills the placeholder, so a total of 1 and a
        // total of 5 can get different wordings.
        holder.total.setText(context.getResources().getQuantityString(
                R.plurals.screens_a_networks_passengers, network.getTotal(), network.getTotal()));

        // A null link and an empty link both count as having no link.
        if (network.getLink() != null && !network.getLink().isEmpty()) {
            holder.cell.setOnClickListener(view -> {
                Intent intent = new Intent(context, WebView.class);
                // The link travels under the key "url", and the receiving screen must read that
                // same key.
                intent.putExtra("url", network.getLink());
                context.startActivity(intent);
            });
        } else {
            // Rows are recycled, so a row without a link must drop any listener an earlier network
            // bound to it; otherwise a tap would open the earlier network's link.
            holder.cell.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        TextView name;
        TextView total;

        MViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.network_item_cell);
            name = itemView.findViewById(R.id.network_item_name);
            total = itemView.findViewById(R.id.network_item_total);
        }
    }
}
