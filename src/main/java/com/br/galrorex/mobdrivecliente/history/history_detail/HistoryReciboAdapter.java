/*
 * Shows the fee lines of a trip receipt, each as a name and a money amount. The list given to the
 * constructor is kept and changed in place: clear and addAll change it and then tell RecyclerView
 * which rows changed. Callers should therefore change the fees through these methods, not through
 * the list itself. Binding reads the fee at each position and hides the amount when the fee or its
 * value is null.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.history.FeeDetail;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.List;

import org.fabiomsr.moneytextview.MoneyTextView;

public class HistoryReciboAdapter extends RecyclerView.Adapter<HistoryReciboAdapter.MViewHolder> {
    private final Context context;
    private final List<FeeDetail> fees;

    public HistoryReciboAdapter(Context context, List<FeeDetail> fees) {
        this.context = context;
        this.fees = fees;
    }

    /**
     * The size is read before clearing because notifyItemRangeRemoved needs the old count; with 4
     * fees it reports rows 0 to 3 as removed, and an empty list reports a range of zero.
     */
    public void clear() {
        int size = this.fees.size();
        this.fees.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<FeeDetail> fees) {
        int size = this.fees.size();
        // Appends after the current rows: with 3 fees held and 2 added, the new fees land at
        // positions 3 and 4, which is the range reported on the next line.
        this.fees.addAll(size, fees);
        notifyItemRangeInserted(size, fees.size());
    }

    @Override
    public HistoryReciboAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_fee, parent, false);
        return new HistoryReciboAdapter.MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryReciboAdapter.MViewHolder holder, int position) {
        FeeDetail fee = fees.get(position);

        // A null entry or a null value shows no amount, so a recycled row keeps none of the
        // previous fee's.
        holder.value.setVisibility(fee != null && fee.getValue() != null ? View.VISIBLE : View.INVISIBLE);
        if(fee != null){
            holder.name.setText(fee.getName());
            // Only the flip app type running in Spanish switches the currency symbol; in every
            // other case the view keeps whatever symbol it already has.
            if(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")){
                if(MobUtils.getCurrentLanguage(context).equals("es")){
                    holder.value.setSymbol("Bs ");
                }
            }
            // With no value the amount is left unset, and the visibility set above already hides
            // it.
            if(fee.getValue() != null) {
                holder.value.setAmount(fee.getValue().floatValue());
            }
        } else {
            // A null fee clears the name so a recycled row shows no label from the previous fee.
            holder.name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        MoneyTextView value;

        public MViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.recibo_total_constant);
            value = v.findViewById(R.id.recibo_travel_value);
        }
    }
}
