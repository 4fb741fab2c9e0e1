/*
 * A HelpAdapter fixed to the item_help_small row layout.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.content.Context;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.help.HelpAdapter;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;

import java.util.ArrayList;

/**
 * Compact help list of the travel and schedule detail screens; a tap opens HelpDetailActivity
 * like the main help list.
 */
public class HelpSmallAdapter extends HelpAdapter {

    public HelpSmallAdapter(Context context, ArrayList<ListHelpItens> items) {
        // Only the layout differs from the parent; item binding and the click behaviour come
        // unchanged from HelpAdapter.
        super(context, items, R.layout.item_help_small);
    }
}
