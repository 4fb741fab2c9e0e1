/*
 * Shows autocomplete place predictions in a RecyclerView, one row per Prediction, with its main
 * text on the first line and its secondary text on the second. A tap on a row casts the hosting
 * context to one of two activities, chosen by isNewMult, and hands that activity the prediction
 * and its place id through saveAddress. The adapter keeps the list passed to the constructor as
 * its backing list, so clear() empties the caller's list as well.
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
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationAddActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.ViewHolder> {
    private static final String TAG = "PlaceAutocomplete";
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.NORMAL);
    private Context context;
    private List<Prediction> mResultList = new ArrayList<>();
    private LatLngBounds mBounds;
    private List<Prediction> autocompletePredictions;
    private boolean isNewMult = false;

    /**
     * The given list is used as the backing list itself, not copied. The context must be a
     * SearchLocationAddActivity when isNewMult is true and a SearchLocationActivity otherwise, or
     * the cast in the click listener throws ClassCastException.
     */
    public SearchLocationAdapter(Context context, LatLngBounds bounds, List<Prediction> autocompletePredictions, boolean isNewMult) {
        this.context = context;
        this.autocompletePredictions = autocompletePredictions;
        this.mBounds = bounds;
        this.mResultList = autocompletePredictions;
        this.isNewMult = isNewMult;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    private Prediction getItem(int position) {
        return mResultList.get(position);
    }

@Override
public SearchLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false);

    return new ViewHolder(view);

}
    @Override
    public void onBindViewHolder(SearchLocationAdapter.ViewHolder holder, int position) {
        final Prediction item = getItem(position);

        // Each prediction must have non-null structured formatting, because both lines read from
        // it.
        holder.textView1.setText(item.getStructuredFormatting().getMainText());
        holder.textView2.setText(item.getStructuredFormatting().getSecondaryText());

    }

    /**
     * Clear list results.
     */
    public void clear() {
        // The size is read before clearing so the removal notice can cover every old row. For
        // example, 5 items give notifyItemRangeRemoved(0, 5); an empty list gives a range of 0.
        int size = mResultList.size();
        mResultList.clear();
        SearchLocationAdapter.this.notifyItemRangeRemoved(0, size);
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
                    Prediction prediction = getItem(adapterPosition);
                    // Both activities receive the place id and the whole prediction. The
                    // SearchLocationActivity version takes a third argument, which is always null
                    // here.
                    if (isNewMult) {
                        ((SearchLocationAddActivity) context).saveAddress(prediction.getPlaceId(), prediction);
                    } else {
                        ((SearchLocationActivity) context).saveAddress(prediction.getPlaceId(), prediction, null);
                    }
                }

            });

            ClickGuard.guard(itemView);

        }
    }

}
