/*
 * Shows one help item per row as its title only; the rest of the item rides along in the intent
 * that a tap starts. The row layout is item_help unless a subclass passes another through the
 * protected constructor.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;

import java.util.ArrayList;

/**
 * Help questions; a tap opens HelpDetailActivity with the item's title, answer, id and vote.
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.MViewHolder> {

    private final Context context;
    private final ArrayList<ListHelpItens> items;
    /**
     * Any layout given here must contain help_item_cell and help_item_title, or the holder's
     * fields stay null.
     */
    private final int layout;

    public HelpAdapter(Context context, ArrayList<ListHelpItens> items) {
        this(context, items, R.layout.item_help);
    }

    protected HelpAdapter(Context context, ArrayList<ListHelpItens> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final ListHelpItens item = items.get(position);
        holder.title.setText(item.getTitle());
        // The listener is set on every bind, replacing the old one, so a recycled row opens the
        // item it shows now.
        holder.cell.setOnClickListener(view -> {
            // Started from the adapter's context, not the row's.
            Intent intent = new Intent(context, HelpDetailActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("body", item.getBody());
            intent.putExtra("objectId", item.getObjectId());
            // 0 not voted, 1 useful, 2 not useful.
            intent.putExtra("voted", item.getVoted());
            context.startActivity(intent);
        });
        // Applied again on every bind, to the cell that just got its new listener.
        ClickGuard.guard(holder.cell);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the cell and the title once, when the holder is created.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        TextView title;

        MViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.help_item_cell);
            title = itemView.findViewById(R.id.help_item_title);
        }
    }
}
