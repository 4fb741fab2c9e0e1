/*
 * Shows a travel's fee lines in a RecyclerView, one finance_item row per FeeDetail. Each row
 * except the last shows a name and an amount. The last position is flagged big and drawn as a
 * summary row instead: dark text, a divider, and the current travel's start date and time taken
 * from MobUtils. The flag is set on the FeeDetail itself while binding, so the list object keeps
 * it afterwards.
 */
package com.br.galrorex.mobdrivecliente.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.history.FeeDetail;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.fabiomsr.moneytextview.MoneyTextView;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.MViewHolder>{
    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads it.
     */
    private final List<FeeDetail> fees;

    public RateAdapter(Context context, List<FeeDetail> fees) {
        this.context = context;
        this.fees = fees;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.finance_item, parent, false);

        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        FeeDetail fee = fees.get(position);
        // The formatters are built anew on every bind. In the parse pattern, the quoted 'Z' is
        // matched as a literal letter, so the text is read in the device's default time zone.
        Locale BRAZIL = new Locale("pt", "BR");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat hourF = new SimpleDateFormat("HH:mm", BRAZIL );
        SimpleDateFormat dateF = new SimpleDateFormat("dd/MM/yyyy",BRAZIL);

        // Only the last position becomes the summary row. With 4 fees, position 3 is marked big
        // and positions 0 to 2 stay plain.
        if (position == fees.size() - 1) {
            fee.setBig(true);
        }

        // The "Bs " symbol is used only when the app_type resource is "flip" and the current
        // language is "es". Otherwise the view's own symbol stays.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            if (MobUtils.getCurrentLanguage(context).equals("es"))
                holder.result.setSymbol("Bs ");
        }

        if (fee != null) {
            if (!fee.isBig()) {
                // A recycled holder may last have shown the big row.
                holder.textSaldo.setTextColor(ContextCompat.getColor(context, R.color.mobTextColorProfile));
                holder.viewLine.setVisibility(View.GONE);
                holder.textDate.setVisibility(View.GONE);
                holder.textSaldo.setText(fee.getName());
                if (fee.getValue() != null)
                    holder.result.setAmount(fee.getValue().floatValue());
            } else {
                // A null, empty or single-space name falls back to the current travel's payment
                // text. If there is no current travel, the previous text stays.
                if (fee.getName() != null && !fee.getName().equals("") && !fee.getName().equals(" ")) {
                    holder.textSaldo.setText(fee.getName());
                } else {
                    if(MobUtils.getCurrentTravel() != null){
                        holder.textSaldo.setText(MobUtils.getCurrentTravel().getPayment());
                    }
                }

                holder.textSaldo.setTextColor(ContextCompat.getColor(context,R.color.biguBlack));
                holder.result.setBaseColor(ContextCompat.getColor(context,R.color.biguBlack));
                holder.result.setDecimalsColor(ContextCompat.getColor(context,R.color.biguBlack));
                holder.result.setSymbolColor(ContextCompat.getColor(context,R.color.biguBlack));

                holder.viewLine.setVisibility(View.VISIBLE);
                // The date shows only when a current travel with a formatted start date exists.
                // Otherwise textDate keeps whatever visibility the holder last had.
                if(MobUtils.getCurrentTravel() != null && MobUtils.getCurrentTravel().getStartDateFormatted() != null){
                    holder.textDate.setVisibility(View.VISIBLE);
                    try {
                        // The date is converted by MobUtils, then parsed twice, once per output. A
                        // ParseException leaves textDate visible with its old text.
                        String newDate = MobUtils.getConvertedDate(MobUtils.getCurrentTravel().getStartDateFormatted());
                        String hour = hourF.format(Objects.requireNonNull(format.parse(newDate)));
                        String date = dateF.format(Objects.requireNonNull(format.parse(newDate)));
                        // Yields "dd/MM/yyyy HH:mm", with the date before the hour.
                        holder.textDate.setText(String.format("%s %s", date, hour));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (fee.getValue() != null)
                    holder.result.setAmount(fee.getValue().floatValue());
            }
        }
    }

    @Override
    public int getItemCount() {
        return fees != null ? fees.size() : 0;
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets their values.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        TextView textSaldo;
        TextView textDate;
        MoneyTextView result;
        View viewLine;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            textSaldo = itemView.findViewById(R.id.textSaldo);
            textDate = itemView.findViewById(R.id.textDate);
            result = itemView.findViewById(R.id.saldo_result);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
