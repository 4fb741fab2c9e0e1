/*
 * Binds a list of review texts to a RecyclerView, one item_comment row per string, with the text
 * placed in comment_text. The list is kept by reference, not copied, so a later change to it shows
 * only after a notify call on this adapter.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;

import java.util.ArrayList;

/**
 * One row per review left for the profile's user. A profile without reviews gives an empty list,
 * which PassengerProfileActivity turns into its empty view.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MViewHolder> {
    private final Context context;
    private final ArrayList<String> reviews;

    public CommentsAdapter(Context context, ArrayList<String> reviews) {
        this.context = context;
        // The profile reply may carry no review list at all.
        this.reviews = reviews != null ? reviews : new ArrayList<>();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // position always lies between 0 and getItemCount() - 1, and the non-null list from the
        // constructor keeps that range valid even for an empty profile.
        holder.comment.setText(reviews.get(position));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        TextView comment;

        MViewHolder(View v) {
            super(v);
            comment = v.findViewById(R.id.comment_text);
        }
    }
}
