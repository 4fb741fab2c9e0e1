/*
 * Shows a route as RecyclerView rows: the origin at row 0, optional stops, the destination and
 * possibly a trailing row whose address has lastLine 0, drawn as an add button. onBindViewHolder
 * picks each row's hint, colours and icons from its position and the list size, and in edit mode
 * also from each stop's visited flag and lastLine. Button taps in ViewHolder, and drags or swipes
 * forwarded by SimpleItemTouchHelperCallback, go through onItemMove, onItemDismiss and addList,
 * which rewrite the list and then rebind. The list is the caller's own ArrayList, so every change
 * is seen by the caller, and the Context must be a SearchLocationNewActivity because every handler
 * casts it.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class SearchLocationNewAdapter extends RecyclerView.Adapter<SearchLocationNewAdapter.ViewHolder>
                          implements ItemTouchHelperAdapter {

    private Context context;
    private final OnStartDragListener mDragStartListener;
    /**
     * Ordered rows with index 0 as the origin; the constructor and setAddressList keep the
     * caller's list reference rather than a copy.
     */
    private ArrayList<AddressStops> mResultList = new ArrayList<>();
    /**
     * Fixed at construction: false plans a new route, true edits one whose visited stops must stay
     * in place.
     */
    private boolean isEditable;
    private static final String TAG = "SearchLocationNewAdapter";

    SearchLocationNewAdapter(Context context, ArrayList<AddressStops> mResultList,
                             OnStartDragListener dragStartListener, boolean isEditable){
        this.context = context;
        this.mResultList = mResultList;
        this.mDragStartListener = dragStartListener;
        this.isEditable = isEditable;
    }

    public AddressStops getItem(int position){
        return mResultList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Edit-mode origin: the bottom drawable shows whether the origin was already visited, and the
     * action button gets no image.
     */
    private void visibleFirstEdit(ViewHolder holder, int position){
        if (mResultList.get(position).isVisited()) {
            holder.search_image.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line_origen_travel));
        }else{
            holder.search_image.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line_origen));
        }
        holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.close_search.setImageResource(0);
        holder.search_line_image.setVisibility(GONE);
        holder.search_line_image_travel.setVisibility(GONE);
        holder.search_image.setVisibility(VISIBLE);
        holder.search_location.setVisibility(VISIBLE);
    }

    /**
     * Turns a placeholder row into a lone add button by hiding the text, icon and line views and
     * giving close_search ic_add with padding.
     */
    private void goneLastEdit(ViewHolder holder){
            holder.search_line_image.setVisibility(GONE);
            holder.search_image.setVisibility(GONE);
            holder.search_location.setVisibility(View.GONE);
            holder.close_search.setImageResource(R.drawable.ic_add);
            holder.close_search.setPadding(8, 8, 8, 8);
        holder.search_line_image_travel.setVisibility(View.GONE);
    }

    /**
     * Destination look in edit mode: destination drawable above the text, add_destino hint, line
     * drawable at the end, and a remove button without padding.
     */
    private void visibleDestiny(ViewHolder holder){
        holder.search_image.setVisibility(VISIBLE);
        holder.search_image.setCompoundDrawablesWithIntrinsicBounds(null,
                TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line_destino), null, null);
        holder.search_line_image.setVisibility(GONE);
        holder.search_location.setVisibility(VISIBLE);
        holder.search_location.setHint(R.string.add_destino);
        holder.search_line_image_travel.setVisibility(GONE);
        holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null,
                TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line), null);
        holder.close_search.setImageResource(R.drawable.ic_close_location);
        holder.close_search.setPadding(0, 0, 0, 0);
    }

    /**
     * Middle stop in edit mode: a visited stop shows only the travelled line and no button; an
     * unvisited one shows the plain line, a remove button and the add_parada hint.
     */
    private void visibleLinePathEdit(ViewHolder holder,int position){
        if (mResultList.get(position).isVisited()) {
            holder.search_line_image.setVisibility(GONE);
            holder.search_line_image_travel.setVisibility(VISIBLE);
            holder.search_image.setVisibility(GONE);
            holder.close_search.setImageResource(0);
            holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.search_location.setVisibility(VISIBLE);
        }else{
            holder.search_line_image.setVisibility(VISIBLE);
            holder.search_line_image_travel.setVisibility(GONE);
            holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line), null);
            holder.close_search.setImageResource(R.drawable.ic_close_location);
            holder.close_search.setPadding(0, 0, 0, 0);
            holder.search_image.setVisibility(GONE);
            holder.search_location.setHint(R.string.add_parada);
            holder.search_location.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        AddressStops stop = getItem(position);
        holder.search_location.setText(stop.getAddress().getAddressComplete());

        // Row 0 always gets the origin colours and background; every other row is reset here
        // because recycled holders keep the styles of earlier binds.
        if(position == 0) {
            holder.search_location.setHintTextColor(TipoUberClienteApplication.getAppContext().getResources().getColor(R.color.colorPrimary));
            holder.search_location.setTextColor(TipoUberClienteApplication.getAppContext().getResources().getColor(R.color.mobOrange));
            holder.search_location.setBackground(TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.background_line_gray));
            holder.search_location.setHint(R.string.add_local);
        } else {
            holder.search_location.setHintTextColor(TipoUberClienteApplication.getAppContext().getResources().getColor(R.color.mobTextColorProfile));
            holder.search_location.setTextColor(TipoUberClienteApplication.getAppContext().getResources().getColor(R.color.mobTextColorBlack));
            holder.search_location.setBackground(TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.background_line_white));
        }

        // In planning mode the checks below run in order and later ones overwrite earlier ones.
        // Example with three rows: row 0 ends with the add_local hint and origin icon, row 1 takes
        // the remove button and add_parada hint, and row 2 takes ic_add and the destination icon.
        if (!isEditable) {
            //Origem
            if  (mResultList.size() == 2 && (position == 0)) {
                holder.close_search.setImageResource(R.drawable.ic_inverse_location);
                holder.close_search.setPadding(8,8,8,8);
                holder.search_location.setHint(R.string.add_local);
                holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            else if (position == 1) {
                holder.close_search.setImageResource(R.drawable.ic_add);
                holder.close_search.setPadding(8,8,8,8);
                holder.search_location.setHint(R.string.add_destino);
                holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (mResultList.size() > 1) {
                holder.close_search.setImageResource(0);
                holder.search_location.setHint(R.string.add_destino);
            }
            if (mResultList.size() > 2) {
                holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line), null);
            }
            // Rows strictly between the origin and the last row are stops with a remove button.
            if (position > 0 && position < mResultList.size()-1){
                holder.close_search.setImageResource(R.drawable.ic_close_location);
                holder.close_search.setPadding(0,0,0,0);
                holder.search_location.setHint(R.string.add_parada);
                holder.search_line_image.setVisibility(VISIBLE);
                holder.search_image.setVisibility(GONE);
            }

            // From index 2 on, the last row gets the add button; with only two rows the position
            // == 1 branch has already set it.
            if (position > 1 && position == mResultList.size()-1){
                holder.close_search.setImageResource(R.drawable.ic_add);
                holder.close_search.setPadding(8,8,8,8);
                holder.search_location.setHint(R.string.add_destino);
            }
            // Index 4 is the fifth row, so with five rows the last row shows a remove button, and
            // the close handler then dismisses instead of adding.
            if (position == 4){
                holder.close_search.setImageResource(R.drawable.ic_close_location);
                holder.close_search.setPadding(0,0,0,0);
            }
            if(position ==  0) {
                holder.search_location.setHint(R.string.add_local);
               holder.search_line_image.setVisibility(GONE);
                holder.search_image.setVisibility(VISIBLE);
                holder.search_image.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line_origen));

            }
            // The last row always gets the destination drawable on top, whatever the branches
            // above chose.
            if(position ==  mResultList.size() - 1) {
               holder.search_line_image.setVisibility(GONE);
               holder.search_image.setVisibility(VISIBLE);
               holder.search_image.setCompoundDrawablesWithIntrinsicBounds(null,
                       TipoUberClienteApplication.getAppContext().getResources().getDrawable(R.drawable.ic_line_destino), null, null);
            }
        }
        else {
            if (position == 0) {
                visibleFirstEdit(holder,position);
            }
            if (position > 0){
                visibleLinePathEdit(holder,position);
                // When a placeholder ends the list, the destination is the row just before it.
                // With exactly three rows (origin, destination, placeholder), that destination
                // loses its button and end drawable.
                if (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)) {
                    if (position == mResultList.size() - 2) {
                        visibleDestiny(holder);
                        if (mResultList.size() == 3) {
                            holder.close_search.setImageResource(0);
                            holder.search_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            visibleDestiny(holder);
                        }
                    }
                }
                // With lastLine 1 on the last row there is no placeholder, so the last row itself
                // is the destination.
                if (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(1)) {
                    if (position == mResultList.size() - 1) {
                        visibleDestiny(holder);
                    }
                }
            }

            // Any placeholder row is drawn as the add button, overriding what was set above.
            if (mResultList.get(position).getAddress().getLastLine().equals(0)) {
                goneLastEdit(holder);
            }
        }


        // Long presses only make the activity vibrate, and they return false so the press is not
        // consumed.
        holder.layout_location.setOnLongClickListener(v -> {
            ((SearchLocationNewActivity) context).setVibrate();
            return false;
        });

        holder.search_location.setOnLongClickListener(v -> {
            ((SearchLocationNewActivity) context).setVibrate();
            return false;
        });

        // In edit mode a visited stop ignores taps; otherwise the activity opens the search for
        // this position with the current row count.
        holder.search_location.setOnClickListener(v -> {
            if (!isEditable) {
                ((SearchLocationNewActivity) context).callSearchNewLocation(position,mResultList.size());
            }else if(!mResultList.get(position).isVisited()){
                ((SearchLocationNewActivity) context).callSearchNewLocation(position,mResultList.size());
            }
        });
    }

    public boolean getIsEditable(){
        return isEditable;
    }

    /**
     * Holds one row's views and wires its action button; it implements ItemTouchHelperViewHolder
     * so a drag or swipe can highlight the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        RelativeLayout layout_location;
        TextView search_location;
        TextView search_image;
        ImageView search_line_image;
        ImageView search_line_image_travel;
        ImageView close_search;

        public ViewHolder(View itemView) {
            super(itemView);
            search_location = itemView.findViewById(R.id.search_location_text);
            layout_location = itemView.findViewById(R.id.layout_location);
            search_image    = itemView.findViewById(R.id.search_image);
            search_line_image = itemView.findViewById(R.id.search_line_image);
            search_line_image_travel = itemView.findViewById(R.id.search_line_image_travel);
            close_search = itemView.findViewById(R.id.close_search);

            close_search.setOnClickListener(v -> {
                // The position is read at tap time, so the action applies to the row's current
                // index even after moves.
                int adapterPosition = getAdapterPosition();
                if (!isEditable){
                    // Planning mode, origin button: swaps the origin with row 1 through
                    // onItemMove, then rebinds every row so the icons follow the new positions.
                    if ((adapterPosition == 0)) {
                        onItemMove(0, 1);
                        notifyDataSetChanged();
                    }else if((adapterPosition > 0)&& (adapterPosition < mResultList.size()-1)){
                        // A middle stop is removed; if more than two rows remain, the recent
                        // addresses list is hidden.
                        onItemDismiss(adapterPosition);
                        if (mResultList.size() > 2){
                            ((SearchLocationNewActivity)context).hideRecentAddresses();
                        }
                        ((SearchLocationNewActivity)context).verifyEnableButton();
                    }
                    else {
                        // Last row: a stop is added only when MobUtils.getKnowledgeStop() is true;
                        // otherwise the activity shows a routes warning for this row.
                        if (MobUtils.getKnowledgeStop()) {
                            ((SearchLocationNewActivity) context).hideRecentAddresses();
                            // Below five rows a blank stop is inserted before the destination; at
                            // exactly five the button removes the row instead, matching the icon
                            // bound at index 4.
                            if (mResultList.size() < 5) {
                                addList(adapterPosition);
                            } else {
                                if (mResultList.size() == 5) {
                                    onItemDismiss(adapterPosition);
                                    ((SearchLocationNewActivity) context).verifyEnableButton();
                                }
                            }
                        }else{
                            ((SearchLocationNewActivity) context).callWarningRoutes(adapterPosition,null,null);
                        }
                        ((SearchLocationNewActivity)context).verifyEnableButton();
                    }
                } else {
                    if ((adapterPosition > 0)&& (adapterPosition < mResultList.size()-1)) {
                        // In edit mode visited stops are kept, but the activity still rechecks its
                        // button.
                        if (!mResultList.get(adapterPosition).isVisited()) {
                            onItemDismiss(adapterPosition);
                        }
                        ((SearchLocationNewActivity)context).verifyEnableButton();
                    }
                    else {
                        if (MobUtils.getKnowledgeStop()) {
                            // A placeholder row adds a stop while the list holds at most five
                            // rows; a last row with lastLine 1, a destination with no placeholder
                            // after it, is removed unless visited.
                            if (mResultList.size() <= 5
                                    && mResultList.get(adapterPosition).getAddress().getLastLine().equals(0)) {
                                addList(adapterPosition);
                                ((SearchLocationNewActivity) context).hideRecentAddresses();
                            } else if (mResultList.get(adapterPosition).getAddress().getLastLine().equals(1)){
                                if (!mResultList.get(adapterPosition).isVisited()) {
                                    onItemDismiss(adapterPosition);
                                }
                            }
                        }else{
                            ((SearchLocationNewActivity) context).callWarningRoutes(adapterPosition,null,null);
                        }
                        ((SearchLocationNewActivity)context).verifyEnableButton();
                    }
                }

            });
            ClickGuard.guard(close_search);
        }

        @Override
        public void onItemSelected() {
            // White background while the row is dragged or swiped; onItemClear sets it back to
            // colour 0, which is transparent.
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() { return mResultList.size();
    }

    /**
     * Adopts the caller's list by reference and redraws every row.
     */
    public void setAddressList(ArrayList<AddressStops> result) {
        this.mResultList = result;
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at position: inserting first pushes the old row to position + 1, which is
     * then removed. Example: [O, A, D] with (1, B) becomes [O, B, A, D] and then [O, B, D].
     */
    public void alterList(int position, AddressStops field){
        mResultList.add(position,field);
        mResultList.remove(position + 1);
        notifyDataSetChanged();
    }

    /**
     * Gives a new stop an empty Address; mountAddLast uses new Address(0) instead, the form used
     * for the placeholder row.
     */
    public AddressStops mountAdd(AddressStops field) {
        field.setAddress(new Address());
        return field;
    }

    public AddressStops mountAddLast(AddressStops field) {
        field.setAddress(new Address(0));
        return field;
    }

    /**
     * Drops the row at position, then appends a blank stop and a placeholder.
     */
    public void addLastPosition(int position){
        mResultList.remove(position);
        mResultList.add(mountAdd(new AddressStops()));
        mResultList.add(mountAddLast(new AddressStops()));
        notifyDataSetChanged();
    }


    /**
     * Inserts a blank stop before the destination. Planning example, [O, D] with pos 1: appending
     * D gives [O, D, D], removing index 1 gives [O, D], and inserting at 1 gives [O, blank, D], so
     * the same destination object stays last.
     */
    public void addList(int pos){
        if (isEditable) {
            // Edit mode first drops a trailing placeholder through remove, which skips the removal
            // when only two rows exist.
            if (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)) {
                remove(mResultList.size() - 1);
            }
            // If the destination was already visited, the blank row is appended after it at the
            // end of the list.
            if (mResultList.get(mResultList.size() - 1).isVisited()) {
                mResultList.add(mountAdd(new AddressStops()));
            } else {
                // Example, [O, S, D, P] with pos 3: removing P leaves [O, S, D]; adding D at 3 and
                // removing index 2 gives [O, S, D] again; then the blank "point" stop goes in at
                // 2, giving [O, S, blank, D].
                if (pos > 1) {
                    mResultList.add(pos, mResultList.get(mResultList.size() - 1));
                    mResultList.remove(pos - 1);
                }
                mResultList.add(pos - 1, mountAdd(new AddressStops("point")));
            }
        }else {
            mResultList.add(mResultList.get(mResultList.size() - 1));
            mResultList.remove(pos);
            mResultList.add(pos, mountAdd(new AddressStops()));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the stop at pos only when more than three rows exist, drops a trailing placeholder
     * while more than three rows remain, and then lets addListLast append a placeholder if the
     * list does not end with one.
     */
    public void alterPosition(int pos){
        if (mResultList.size() > 3){
            if(pos >=1){
                mResultList.remove(pos);
            }
        }
        if(mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)){
            if (mResultList.size() > 3) {
                remove(mResultList.size() - 1);
            }
        }
        addListLast();
        notifyDataSetChanged();
    }

    public ArrayList<AddressStops> getList(){
        return mResultList;
    }

    public List<AddressStops> getListEdit(){
        // The removal changes the adapter's own list, and no notify call follows it.
        if(mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)) {
            mResultList.remove(mResultList.size() - 1);
        }
        return mResultList;
    }

    public void addListLast(){
        // Appends a placeholder only when the list does not already end with one, so repeated
        // calls add at most one.
        if(!mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)) {
            mResultList.add(mountAddLast(new AddressStops()));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemMove(int startPosition, int endPosition) {
        // Planning mode allows every move, the origin included. Edit mode refuses moves that touch
        // row 0 or a placeholder row, and returns false so ItemTouchHelper does not count the
        // move.
        if (!isEditable) {
            onMove(startPosition, endPosition);
            return true;
        }else {
            if (startPosition != 0 && endPosition >= 1 && startPosition >= 1 && endPosition != 0 &&
                    !mResultList.get(startPosition).getAddress().getLastLine().equals(0) &&
                    !mResultList.get(endPosition).getAddress().getLastLine().equals(0)) {
                    onMove(startPosition, endPosition);
                return true;
            }
            return false;
        }
    }

    /**
     * Swaps the two entries instead of shifting the rows between them. For neighbouring rows a
     * swap and a move are the same, which matches notifyItemMoved. Example: [O, A, B, D] moving 2
     * to 3 gives [O, A, D, B], with D typed "points" and B typed "destination". An entry landing
     * after the origin is typed by its new row; the destination row is the last one before any
     * "add" row.
     */
    private void onMove(int startPosition,int endPosition){
        AddressStops one = mResultList.get(startPosition);
        AddressStops two = mResultList.get(endPosition);
        // Example: with [O, A, D, P], last is 2 because the placeholder P is not counted.
        int last = mResultList.size() - (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0) ? 2 : 1);
        if (startPosition > 0) {
            two.setType(startPosition == last ? "destination" : "points");
        }
        if (endPosition > 0) {
            one.setType(endPosition == last ? "destination" : "points");
        }
        mResultList.remove(startPosition);
        mResultList.add(startPosition, two);
        mResultList.remove(endPosition);
        mResultList.add(endPosition, one);

        notifyItemMoved(startPosition, endPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // With two rows or fewer nothing happens, so the origin and destination always remain.
        if (getItemCount() > 2) {
            // Planning mode removes the row outright. Edit mode ignores row 0; with a trailing
            // placeholder, alterPosition removes the row and keeps the placeholder, otherwise the
            // row is removed and addListLast appends a placeholder.
            if (!isEditable) {
                mResultList.remove(position);
            } else {
                if ((isEditable)||(!mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0))) {
                    if (position >=1) {
                        if (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0)) {
                            alterPosition(position);
                        } else {
                            if  (mResultList.get(mResultList.size() - 1).getAddress().getLastLine().equals(0) && position != 1) {
                                addList(position);
                            }else {

                                mResultList.remove(position);
                                addListLast();
                            }
                        }
                    }
                }
            }
            // The rebind and verifyEnableButton run on every dismiss with more than two rows, even
            // when no row was removed.
            notifyDataSetChanged();
            ((SearchLocationNewActivity)context).verifyEnableButton();
        }
    }

    public void remove(int position) {
        if (getItemCount() > 2) {
            // Removes by object, so ArrayList.remove(Object) drops the first row equal to that
            // item; the notify call runs even when the two-row guard blocks the removal.
            mResultList.remove(getItem(position));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing so that notifyItemRangeRemoved reports every removed
        // row.
        final int size = mResultList.size();
        mResultList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
