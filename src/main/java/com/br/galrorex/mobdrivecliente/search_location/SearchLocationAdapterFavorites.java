/*
 * Lists saved addresses in the same row layout as the prediction list, with the address text on
 * the first line and the address number on the second. A tap picks the hosting activity by
 * typeReturn: 1 sends the Address and its place id to SearchLocationNewActivity, 2 sends them to
 * SearchLocationAddActivity, and any other value sends only the row position to
 * SearchLocationActivity. The constructor's list becomes the backing list, so clear() also empties
 * the caller's list.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationAddActivity;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationNewActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public class SearchLocationAdapterFavorites extends RecyclerView.Adapter<SearchLocationAdapterFavorites.ViewHolder> {
    private static final String TAG = "PlaceAutocomplete";
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.NORMAL);
    private Context context;
    private ArrayList<Address> mResultList = new ArrayList<>();
    private LatLngBounds mBounds;
    private int typeReturn;

    /**
     * typeReturn must agree with the real class of context, since the click listener casts context
     * by that value alone.
     */
    public SearchLocationAdapterFavorites(Context context, LatLngBounds bounds, ArrayList<Address> addresses, int typeReturn) {
        this.context = context;
        this.mBounds = bounds;
        this.mResultList = addresses;
        this.typeReturn = typeReturn;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    private Address getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public SearchLocationAdapterFavorites.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false);
        return new ViewHolder(view);

    }
    @Override
    public void onBindViewHolder(SearchLocationAdapterFavorites.ViewHolder holder, int position) {
        holder.textView1.setText(mResultList.get(position).getAddress());
        holder.textView2.setText(mResultList.get(position).getAddressNumber());

    }

    /**
     * Clear list results.
     */
    public void clear() {
        // The size is taken before the list is emptied, so the removal notice covers every old
        // row. For example, 3 addresses give a range of (0, 3).
        int size = mResultList.size();
        mResultList.clear();
        SearchLocationAdapterFavorites.this.notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView1;
        private TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.item_search_text1);
            textView2 = itemView.findViewById(R.id.item_search_text2);

            itemView.setOnClickListener(v -> {
                final int adapterPosition = getAdapterPosition();
                // Ignore clicks while the holder has no adapter position.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    Address address = getItem(adapterPosition);
                    // For example, typeReturn 0 falls through to the last branch. There
                    // SearchLocationActivity gets only adapterPosition, so it must find the
                    // address in its own list at that index.
                    if(typeReturn == 1) {
                        ((SearchLocationNewActivity) context).onRecentAddressSelected(address, address.getPlaceId());
                    }else if(typeReturn == 2){
                        ((SearchLocationAddActivity) context).onRecentAddressSelected(address, address.getPlaceId());
                    }else {
                        ((SearchLocationActivity) context).onRecentAddressSelected(adapterPosition);
                    }
                }

            });

            ClickGuard.guard(itemView);

        }
    }

}
