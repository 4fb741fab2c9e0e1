/*
 * Binds User entries to item_lets_network rows. For each position it sets the name text, the money
 * amount and the profile photo, and the item count is the size of the list it was given.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

import org.fabiomsr.moneytextview.MoneyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One row per passenger of the user's network: photo, name and what the user earned from that
 * passenger.
 */
public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.MViewHolder> {
    private final Context context;
    private final ArrayList<User> users;

    public NetworkAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        // No copy is made, so callers who change this list must notify the adapter themselves.
        this.users = users;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent as its root but not attached, so it gets the
        // RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lets_network, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        User user = users.get(position);
        holder.name.setText(user.getName());
        // The user's value is narrowed to float for the MoneyTextView.
        holder.value.setAmount((float) user.getValue());
        MobUtils.loadImage(holder.photo, user.getProfileImage(), R.drawable.blankprofilepic);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Caches the three row views, found once per inflated row.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        CircleImageView photo;
        TextView name;
        MoneyTextView value;

        MViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.lets_user_photo);
            name = v.findViewById(R.id.lets_user_name);
            value = v.findViewById(R.id.lets_user_value);
        }
    }
}
