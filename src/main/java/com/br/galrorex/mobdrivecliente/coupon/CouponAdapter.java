/*
 * Binds one Discount per row into the item_coupon layout. Formatting happens at bind time: the
 * date goes through formatDate, the value through a pt-BR currency formatter and the status
 * through one of two string resources. A null list shows no rows.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.Discount;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Users who signed up with the passenger's indication code: photo, name, date, the value earned
 * and whether the invitation is already confirmed.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MViewHolder> {

    private final Context context;
    private final ArrayList<Discount> discounts;

    public CouponAdapter(Context context, ArrayList<Discount> discounts) {
        this.context = context;
        this.discounts = discounts;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        Discount discount = discounts.get(position);

        holder.name.setText(discount.getName());
        holder.date.setText(formatDate(discount.getDate()));
        // A pt-BR formatter is built for every bound row, so a value of 12.5 shows as R$ 12,50
        // whatever the device language.
        holder.value.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(discount.getValue()));
        // setText with a resource id, so the status follows the app language while the value stays
        // in pt-BR currency.
        holder.status.setText(discount.isConfirmed() ? R.string.screens_a_coupon_confirmed : R.string.screens_a_coupon_pending);

        // A null or empty URL goes straight to the placeholder, so a recycled row never keeps the
        // photo of the row it showed before.
        if (discount.getProfileImage() != null && !discount.getProfileImage().isEmpty()) {
            MobUtils.loadImage(holder.image, discount.getProfileImage(), R.drawable.blankprofilepic);
        } else {
            holder.image.setImageResource(R.drawable.blankprofilepic);
        }
    }

    /**
     * ISO dates are shown as day/month/year; anything else is shown as it came.
     */
    private String formatDate(String isoDate) {
        // A null date becomes an empty text instead of reaching setText as null.
        if (isoDate == null) {
            return "";
        }
        try {
            // The input must match the whole pattern, milliseconds and trailing Z included; a
            // value without the .SSS part throws ParseException and is shown as it came.
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Both formatters are created inside the call, so no SimpleDateFormat is shared
            // between rows.
            SimpleDateFormat shownFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
            return shownFormat.format(isoFormat.parse(isoDate));
        } catch (ParseException e) {
            return isoDate;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return discounts == null ? 0 : discounts.size();
    }

    /**
     * Looks up the row views once, when the holder is created, so binding only sets values;
     * findViewById returns null for an id missing from the layout.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;
        TextView date;
        TextView value;
        TextView status;

        MViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.coupon_item_image);
            name = itemView.findViewById(R.id.coupon_item_name);
            date = itemView.findViewById(R.id.coupon_item_date);
            value = itemView.findViewById(R.id.coupon_item_value);
            status = itemView.findViewById(R.id.coupon_item_status);
        }
    }
}
