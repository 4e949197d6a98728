/*
 * Fills a ListView with providers, each showing a name and an optional logo, and reuses rows
 * through a holder kept in the row tag. Logo URLs are the base image URL resource plus the
 * provider's logo path. They are loaded by an AQuery built on the Activity passed to the
 * constructor.
 */
package com.lorlano.app.imt.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.ProviderModel;

import java.util.List;

public class ProvidersAdapter extends ArrayAdapter<ProviderModel> {

    private Activity act;
    AQuery aQuery;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise and
     * AQuery is created from that Activity.
     */
    public ProvidersAdapter(Context context, int resource, List<ProviderModel> providerslist) {
        super(context, resource, providerslist);
        act = (Activity) context;
        aQuery = new AQuery(act);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.item_provider, null);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        ProviderModel provider = getItem(position);
        // A null item leaves a recycled row showing the previous provider's name and logo state.
        if (provider != null) {
            viewHolder.tVTitulo.setText(provider.getPro_nom());
            // The logo is loaded only for a non-null, non-empty path; otherwise the image view is
            // hidden, so a recycled row does not keep the logo of the provider it showed before.
            if (provider.getPro_logo() != null && provider.getPro_logo().length() > 0) {
                viewHolder.iVProvImg.setVisibility(View.VISIBLE);
                // The base URL is read from resources on each bind, and this load uses neither the
                // memory cache nor the file cache.
                aQuery.id(viewHolder.iVProvImg).image(act.getString(R.string.base_url_img) + provider.getPro_logo(), false, false);
            } else {
                viewHolder.iVProvImg.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    public static class ViewHolder {
        TextView tVTitulo;
        ImageView iVProvImg;

        public ViewHolder(View view) {
            tVTitulo = (TextView) view.findViewById(R.id.tVProvTit);
            iVProvImg = (ImageView) view.findViewById(R.id.iVProvImg);
        }
    }
}
