/*
 * Renders the payment methods and sends the actions picked on a row to the presenter. The adapter
 * works on the very list passed to its constructor, so add, remove, clear and addAll change that
 * list and then send the matching RecyclerView notification. Binding highlights the primary row,
 * shows the "money" and "bonus" ids as cash-like rows without number or menu, and gives card rows
 * a brand icon. Tapping or long-pressing a card row, or its more button, opens a popup whose items
 * call setPrimaryCard or deleteCard.
 */
package com.br.galrorex.mobdrivecliente.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MViewHolder> {
    private final List<Card> cards;
    private final Context context;
    /**
     * Set only while binding a primary row; it keeps the last primary bound and stays null until
     * one is bound.
     */
    private Card selectedCard;
    private PaymentPresenter presenter;

    PaymentAdapter(Context context, PaymentPresenter presenter, List<Card> paymentItens) {
        this.presenter = presenter;
        this.context = context;
        this.cards = paymentItens;
    }

    public void add(Card item) {
        // insert notifies the new row.
        insert(item, cards.size());
    }

    /**
     * position may range from 0 to the current size; the row is added before the insertion is
     * notified.
     */
    private void insert(Card item, int position) {
        cards.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        cards.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Size is read before clearing so the removal range covers the old rows, e.g. three cards give
     * notifyItemRangeRemoved(0, 3).
     */
    public void clear() {
        final int size = cards.size();
        cards.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * The parameter shadows the field; new rows go after the existing ones, so with 2 rows held
     * and 3 added the notice is notifyItemRangeInserted(2, 3).
     */
    public void addAll(List<Card> cards) {
        int sizeInit = this.cards.size();
        this.cards.addAll(sizeInit, cards);
        notifyItemRangeInserted(sizeInit, cards.size());
    }

    public Card getSelectedCard() {
        return selectedCard;
    }

    @Override
    public MViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_item, parent, false);

        return new MViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, final int position) {
        final Card current = cards.get(position);

        // A null entry gets no styling or listeners, so its recycled row keeps what it showed
        // before.
        if (current != null) {
            // Each colour is set in both branches because rows are recycled; skipping one would
            // carry a previous row's styling over.
            if (current.isPrimary()) {
                selectedCard = current;
                holder.more.setColorFilter(Color.WHITE);
                holder.cell.setBackgroundResource(R.color.mobTextOrange);
                holder.name.setTextColor(Color.WHITE);
                holder.number.setTextColor(Color.WHITE);

                if (current.getObjectId().equals("money") || current.getObjectId().equals("bonus")) {
                    holder.icon.clearColorFilter();
                }
            } else {
                holder.more.setColorFilter(Color.argb(255, 255, 168, 173));
                holder.cell.setBackgroundResource(R.color.mobWhite);
                holder.name.setTextColor(Color.argb(255, 54, 54, 54));
                holder.number.setTextColor(Color.argb(255, 204, 204, 204));

                if (current.getObjectId().equals("money") || current.getObjectId().equals("bonus")) {
                    holder.icon.clearColorFilter();
                }
            }

            // Cash-like rows hide the number and more button and use the localized cash label,
            // replaced by a fixed "Cash" when the app language is "en".
            if (current.getObjectId().equals("money") || current.getObjectId().equals("bonus")) {
                holder.number.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);

                holder.name.setText(TipoUberClienteApplication.getAppContext().getString(R.string.dinheiro));

                if (TipoUberClienteApplication.getLanguage() != null && TipoUberClienteApplication.getLanguage().equals("en")) {
                    holder.name.setText("Cash");
                }

                holder.icon.setImageResource(R.drawable.ic_money);

                // A bonus row keeps the cash icon and shows the card's name, unless the app_type
                // string is "yes", which switches to the bonus label and icon.
                if (current.getObjectId().equals("bonus")) {

                    if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("yes")) {
                        holder.name.setText(TipoUberClienteApplication.getAppContext().getString(R.string.bonus));
                        holder.icon.setImageResource(R.drawable.bonus);
                    } else {
                        holder.name.setText(current.getName());
                    }
                }

            } else {
                // Restored here because this holder may last have shown a cash-like row with these
                // hidden.
                holder.number.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.VISIBLE);
                holder.number.setText(current.getNumberCrip());
                holder.name.setText(current.getName());

                fillIconCell(holder.icon, current.getBrand());

            }

            // The long-click returns onSelected's result, so a long press on a cash-like row is
            // not consumed.
            holder.cell.setOnLongClickListener(view -> onSelected(current.getObjectId(), current.isPrimary(), view));

            holder.cell.setOnClickListener(view -> onSelected(current.getObjectId(), current.isPrimary(), view));

            // Unlike onSelected, this menu shows a toast when the row is already primary instead
            // of doing nothing.
            holder.more.setOnClickListener(view -> {
                final PopupMenu popup = new PopupMenu(context, view, Gravity.RIGHT, R.attr.actionOverflowMenuStyle, 0);
                popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.primary: {
                            if (current.isPrimary()) {
                                MobUtils.showToast(context, "Esse cartão já é seu principal");
                            } else  {
                                presenter.setPrimaryCard(current.getObjectId());
                            }
                            break;
                        }

                        case R.id.delete: {
                            presenter.deleteCard(current.getObjectId());
                            break;
                        }
                    }
                    return true;
                });

                popup.show();
            });
        }
        ClickGuard.guard(holder.more);
    }

    /**
     * Cash-like ids get no menu and return false; others show the more menu and return true.
     * Choosing primary for a row that is already primary does nothing.
     */
    private boolean onSelected(String objectId, boolean primary, View view){
        if (objectId.equals("money") || objectId.equals("bonus")) {
            return false;
        } else {
            final PopupMenu popup = new PopupMenu(context, view, Gravity.RIGHT, R.attr.actionOverflowMenuStyle, 0);
            popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.primary: {
                        if (!primary)
                            presenter.setPrimaryCard(objectId);
                        break;
                    }

                    case R.id.delete: {
                        presenter.deleteCard(objectId);
                        break;
                    }
                }
                return true;
            });

            popup.show();
            return true;
        }
    }

    private void fillIconCell(ImageView icon, String brand) {
        // Matching ignores case, so "MasterCard" picks ic_master; any unlisted brand gets the
        // generic card_item icon.
        switch (brand.toLowerCase()) {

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
     * Holds each row's views, looked up once per inflated row so binding needs no further
     * searches.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ViewGroup cell;
        ImageView icon;
        TextView name;
        TextView number;
        ImageView more;

        MViewHolder(final View v) {
            super(v);
            cell = v.findViewById(R.id.general_item_cell);
            icon = v.findViewById(R.id.general_item_imageview_icon);
            name = v.findViewById(R.id.general_item_textview_primarytext);
            number = v.findViewById(R.id.genral_item_textview_secondarytext);
            more = v.findViewById(R.id.generalitem_more);
        }
    }
}
