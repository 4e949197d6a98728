/*
 * Binds ServiceModel entries to a ListView, borrowing the item_provider row layout of the provider
 * lists and writing each entry's category description into its title view.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.ServiceModel;

import java.util.List;

/**
 * ListView adapter for the service categories; a row shows its description.
 */
public class ServiceAdapter extends ArrayAdapter<ServiceModel> {

    public ServiceAdapter(Context context, int resource, List<ServiceModel> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the item_provider layout, so only a null convertView needs
        // inflating; the text is always rewritten because a reused row still shows an earlier
        // entry.
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_provider, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.tVProvTit)).setText(getItem(position).getCatsrv_desc());
        return rowView;
    }
}
