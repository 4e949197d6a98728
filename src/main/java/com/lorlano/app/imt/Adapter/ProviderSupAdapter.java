/*
 * Binds a list of ProviderSupModel rows to a ListView, one item_provider row per entry, whose
 * single text view shows that entry's description. Views that the list hands back for reuse are
 * filled again instead of being inflated anew. As a result, scrolling creates only about as many
 * rows as fit on screen.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.ProviderSupModel;

import java.util.List;

/**
 * ListView adapter for one level of the provider hierarchy (group, category or subcategory); a
 * row shows its description.
 */
public class ProviderSupAdapter extends ArrayAdapter<ProviderSupModel> {

    public ProviderSupAdapter(Context context, int resource, List<ProviderSupModel> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_provider, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.tVProvTit)).setText(getItem(position).getSup_desc());
        return rowView;
    }
}
