/*
 * Lists providers using the study card layout and its view ids, so the title, description, image
 * and share icon views show the provider name, description, image and URL. The share icon sends
 * plain text through the system chooser, and a tap on the row opens the provider URL in
 * WebActivity. Both views store the adapter position as a tag on each bind, and onClick tells them
 * apart by view id.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.ProviderModel;
import com.lorlano.app.imt.view.WebActivity;

import java.util.List;

public class AdaptadorProveedores extends RecyclerView.Adapter<AdaptadorProveedores.ProveedorViewHolder> implements View.OnClickListener {

    private List<ProviderModel> proveedores;
    private AQuery aQuery;
    private String baseURL;
    private Context context;

    public AdaptadorProveedores(Context pContext, List<ProviderModel> pProv) {
        proveedores = pProv;
        aQuery = new AQuery(pContext);
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
    }

    @Override
    public ProveedorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item_study layout is inflated here, which is why the holder looks up the tVStudy ids
        // and iBSeeLk.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_study, viewGroup, false);
        return new ProveedorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProveedorViewHolder proveedorViewHolder, int i) {
        ProviderModel provedor = proveedores.get(i);
        proveedorViewHolder.titulo.setText(provedor.getPro_nom());
        proveedorViewHolder.descripcion.setText(provedor.getPro_desc());
        // The image URL is the resource base plus the provider image path, loaded with no memory
        // cache and with the file cache on.
        aQuery.id(proveedorViewHolder.imagen).image(baseURL + provedor.getPro_img(), false, true);
        proveedorViewHolder.elemento.setTag(i);
        // The share icon keeps its own position tag because a tap on it reaches onClick with the
        // icon as the view.
        proveedorViewHolder.compartir.setTag(i);
    }

    @Override
    public int getItemCount() {
        return proveedores.size();
    }

    @Override
    public void onClick(View v) {
        ProviderModel proveedor = proveedores.get((int) v.getTag());
        // iBSeeLk is the share icon's id from the shared layout. Any other view, in practice the
        // row root, opens the web screen.
        if (v.getId() == R.id.iBSeeLk) {
            //Compartir URL
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message is a fixed prefix, the provider name, its URL and a fixed site link,
            // separated by spaces.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Proveedores ACME: " + proveedor.getPro_nom() + " " + proveedor.getPro_url() + " http://www.acme.example");
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, "Compartir estudio"));
        } else
        {
            Uri uri = Uri.parse(proveedor.getPro_url());
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("urlOpen", uri + "");
            // urlTipo "2" and panTipo "Proveedor" set this apart from the studies list, which
            // passes "1" and "Estudio" to the same activity.
            intent.putExtra("urlTipo", "2");
            intent.putExtra("panTipo", "Proveedor");
            context.startActivity(intent);
        }
    }

    class ProveedorViewHolder extends RecyclerView.ViewHolder {

        TextView titulo;
        ImageView imagen;
        TextView descripcion;
        ImageView compartir;
        View elemento;

        ProveedorViewHolder(View itemView) {
            super(itemView);

            titulo = (TextView) itemView.findViewById(R.id.tVStudyTit);
            imagen = (ImageView) itemView.findViewById(R.id.iVStudy);
            descripcion = (TextView) itemView.findViewById(R.id.tVStudyDesc);
            compartir = (ImageView) itemView.findViewById(R.id.iBSeeLk);

            // Both listeners are registered once per holder, and the tags decide which provider a
            // tap means.
            compartir.setOnClickListener(AdaptadorProveedores.this);
            elemento = itemView;
            elemento.setOnClickListener(AdaptadorProveedores.this);

        }
    }
}
