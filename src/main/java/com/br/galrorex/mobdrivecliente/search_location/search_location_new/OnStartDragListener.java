/*
 * Contract for a callback that starts dragging a given view holder.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
