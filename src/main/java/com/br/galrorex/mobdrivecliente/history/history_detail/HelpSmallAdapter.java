package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.help.HelpDetailActivity;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;

import java.util.ArrayList;

/**
 * Compact help list of the travel and schedule detail screens; a tap opens HelpDetailActivity
 * like the main help list.
 */
public class HelpSmallAdapter extends RecyclerView.Adapter<HelpSmallAdapter.MViewHolder> {

    private final Context context;
    private final ArrayList<ListHelpItens> items;

    public HelpSmallAdapter(Context context, ArrayList<ListHelpItens> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_small, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final ListHelpItens item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.cell.setOnClickListener(view -> {
            Intent intent = new Intent(context, HelpDetailActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("body", item.getBody());
            intent.putExtra("objectId", item.getObjectId());
            intent.putExtra("voted", item.getVoted());
            context.startActivity(intent);
        });
        ClickGuard.guard(holder.cell);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        TextView title;

        MViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.help_small_item_cell);
            title = itemView.findViewById(R.id.help_small_item_title);
        }
    }
}
