/*
 * Contract for an adapter to move a row or remove one.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

public interface ItemTouchHelperAdapter {


    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
