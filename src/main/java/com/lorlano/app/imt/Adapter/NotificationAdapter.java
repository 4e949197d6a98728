/*
 * Fills a ListView with notifications, putting the notification description in the first text view
 * and its date in the second. Rows are reused: a freshly inflated row gets a holder stored in its
 * tag, and a recycled row takes its holder back from that tag.
 */
package com.lorlano.app.imt.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.NotificationModel;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationModel> {
    private Activity act;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here.
     */
    public NotificationAdapter(Context context, int resource, List<NotificationModel> list) {
        super(context, resource, list);
        act = (Activity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        // A new row gets its holder only once, so later reuses of that row skip the findViewById
        // lookups.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.item_notification, null);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        NotificationModel ntc = getItem(position);
        // A null item leaves a recycled row with the text of whatever notification it showed
        // before.
        if (ntc != null) {
            viewHolder.tVNotifTit.setText(ntc.getNtc_desc());
            viewHolder.tVNotifDesc.setText(ntc.getNtc_fecha());
        }

        return rowView;
    }

    public static class ViewHolder {
        TextView tVNotifTit;
        TextView tVNotifDesc;

        public ViewHolder(View view) {
            tVNotifTit = (TextView) view.findViewById(R.id.tVNotifTit);
            tVNotifDesc = (TextView) view.findViewById(R.id.tVNotifDesc);
        }
    }
}
