/*
 * Binds each payment entry to a row. The highlight follows the primary flag, the two special ids
 * draw a money-style row without a number, and any other card shows its getNumberCrip text and a
 * brand icon. The list is shared with the caller and changed in place, with range notifications so
 * RecyclerView updates only the affected rows.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment choices for a ride: the saved cards plus the "money" and "bonus" entries, drawn like
 * the payment screen rows. A tap hands the card to CardsInflaterActivity.selectCard, which
 * stores it on the current travel and closes the screen.
 */
public class CardsInflaterAdapter extends RecyclerView.Adapter<CardsInflaterAdapter.CardViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept as is, so clear and addAll change that same list.
     */
    private final ArrayList<Card> cards;

    CardsInflaterAdapter(Context context, ArrayList<Card> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void clear() {
        // The size is read before clearing; afterwards it would be zero and the removal notice
        // would cover no rows.
        final int size = cards.size();
        cards.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Card> newCards) {
        int sizeInit = cards.size();
        // New cards go after the existing ones. For example, 3 rows plus 2 new cards notifies an
        // insert of 2 items starting at position 3.
        cards.addAll(sizeInit, newCards);
        notifyItemRangeInserted(sizeInit, newCards.size());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the parent is passed only for the layout
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cards_inflater, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        final Card current = cards.get(position);
        if (current == null) {
            return;
        }

        // The primary card is highlighted, as on the payment screen.
        if (current.isPrimary()) {
            holder.cell.setBackgroundResource(R.color.mobTextOrange);
            holder.name.setTextColor(Color.WHITE);
            holder.number.setTextColor(Color.WHITE);
        } else {
            // Both branches set the background and both text colours because rows are recycled;
            // without this, a primary row's white text would carry over to an ordinary card.
            holder.cell.setBackgroundResource(R.color.mobWhite);
            holder.name.setTextColor(Color.argb(255, 54, 54, 54));
            holder.number.setTextColor(Color.argb(255, 204, 204, 204));
        }

        // Both special ids get the money look first. For the bonus id, the branch below then
        // replaces the label, and on one app type also the icon.
        if (current.getObjectId().equals("money") || current.getObjectId().equals("bonus")) {
            holder.number.setVisibility(View.GONE);
            holder.name.setText(context.getString(R.string.dinheiro));
            holder.icon.setImageResource(R.drawable.ic_money);

            if (current.getObjectId().equals("bonus")) {
                // Same rule as PaymentAdapter: app_type "yes" shows the bonus label and icon, the
                // others the card's own name.
                if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("yes")) {
                    holder.name.setText(context.getString(R.string.bonus));
                    holder.icon.setImageResource(R.drawable.bonus);
                } else {
                    holder.name.setText(current.getName());
                }
            }
        } else {
            // Made visible again because a recycled row may come from a money or bonus entry that
            // hid the number.
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(current.getNumberCrip());
            holder.name.setText(current.getName());
            fillIconCell(holder.icon, current.getBrand());
        }

        // The bound card is captured here, so the tap hands over this card even if the position
        // later holds another. Outside CardsInflaterActivity the tap does nothing.
        holder.cell.setOnClickListener(view -> {
            if (context instanceof CardsInflaterActivity) {
                ((CardsInflaterActivity) context).selectCard(current);
            }
        });
        ClickGuard.guard(holder.cell);
    }

    private void fillIconCell(ImageView icon, String brand) {
        // A null brand becomes the empty string and reaches the default icon. Matching ignores
        // case, so "VISA" and "Visa" both get the Visa icon.
        switch (brand == null ? "" : brand.toLowerCase()) {
            case "mastercard":
                icon.setImageResource(R.drawable.ic_master);
                break;
            case "visa":
                icon.setImageResource(R.drawable.ic_visa);
                break;
            case "elo":
                icon.setImageResource(R.drawable.ic_elo);
                break;
            default:
                icon.setImageResource(R.drawable.card_item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding needs no view lookups.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        ImageView icon;
        TextView name;
        TextView number;

        CardViewHolder(View v) {
            super(v);
            cell = v.findViewById(R.id.cards_inflater_cell);
            icon = v.findViewById(R.id.cards_inflater_icon);
            name = v.findViewById(R.id.cards_inflater_name);
            number = v.findViewById(R.id.cards_inflater_number);
        }
    }
}
