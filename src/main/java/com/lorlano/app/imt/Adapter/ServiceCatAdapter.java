/*
 * Binds ServiceCatModel entries to a ListView in the item_notification row layout, putting each
 * service's title and description into that layout's two text views.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.ServiceCatModel;

import java.util.List;

/**
 * ListView adapter for the services of one category; a row shows the title and description.
 */
public class ServiceCatAdapter extends ArrayAdapter<ServiceCatModel> {

    public ServiceCatAdapter(Context context, int resource, List<ServiceCatModel> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep the item_notification layout; both text views are set on every call so
        // nothing from a previous entry stays visible. Inflating with parent but attachToRoot
        // false gives the row the parent's layout params and leaves adding it to the ListView.
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_notification, parent, false);
        }
        ServiceCatModel servicio = getItem(position);
        ((TextView) rowView.findViewById(R.id.tVNotifTit)).setText(servicio.getSrv_titulo());
        ((TextView) rowView.findViewById(R.id.tVNotifDesc)).setText(servicio.getSrv_desc());
        return rowView;
    }
}
