/*
 * Connects ItemTouchHelper gestures to SearchLocationNewAdapter: long-press drags reach onItemMove
 * and swipes reach onItemDismiss. getMovementFlags and onMove decide which rows may take part,
 * keeping placeholder rows and visited stops from being moved and, in edit mode, holding the
 * origin still. While a row is active the holder highlights it and a swipe fades it; clearView
 * undoes both, and returning to idle rebinds the whole adapter.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity of a row at rest; a swipe subtracts from it.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final SearchLocationNewAdapter mAdapter;

    public SimpleItemTouchHelperCallback(SearchLocationNewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // && binds before ||, so this reads as (origin in edit mode) or (this row is the trailing
        // "add" row). Either keeps the row still: no drag and no swipe.
        if (viewHolder.getAdapterPosition() == 0 && mAdapter.getIsEditable() ||
                (viewHolder.getAdapterPosition() == mAdapter.getItemCount()-1 &&
                mAdapter.getItem(mAdapter.getItemCount()-1).getAddress().getLastLine().equals(0))){
            return 0;
        } else {
            // With two rows or fewer no row can be dragged or swiped, just as onItemDismiss keeps
            // at least two rows.
            if (mAdapter.getItemCount() > 2) {
                // Grids drag in four directions and have no swipe; lists drag vertically and swipe
                // sideways to dismiss.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }else{
                return 0;
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // A move from or onto a placeholder or a visited stop is refused; other pairs go to
        // onItemMove, which adds the edit-mode rules.
        if((mAdapter.getItem(source.getAdapterPosition()).getAddress().getLastLine().equals(0)) ||
                (mAdapter.getItem(target.getAdapterPosition()).getAddress().getLastLine().equals(0)) ||
        (mAdapter.getItem(source.getAdapterPosition()).isVisited()) ||
                (mAdapter.getItem(target.getAdapterPosition()).isVisited())){
            return false;
        } else {

            return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A swipe on a visited stop leaves the list unchanged.
        if (!mAdapter.getItem(viewHolder.getAdapterPosition()).isVisited()) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the swipe distance: half the row width gives 0.5, and a
            // full width gives 0.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }else{
            if(actionState == ItemTouchHelper.UP || actionState == ItemTouchHelper.DOWN){
            }else{
                // When the gesture ends every row is rebound, because onMove only sent
                // notifyItemMoved while the bound icons depend on position.
                mAdapter.notifyDataSetChanged();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Clears the fade left by a swipe, then drops the highlight through onItemClear.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
