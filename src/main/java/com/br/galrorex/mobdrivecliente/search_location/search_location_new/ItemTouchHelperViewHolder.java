/*
 * Contract for a view holder reacting to drag selection and release.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

public interface ItemTouchHelperViewHolder {


    void onItemSelected();


    void onItemClear();
}
