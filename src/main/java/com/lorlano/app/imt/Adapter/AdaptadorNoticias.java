/*
 * Lists news items with title, category, date and image. Tapping a row opens NewsDetailActivity
 * with the item as Gson JSON under "noticia". Tapping the share icon sends the title and external
 * URL as plain text through the system chooser. On each bind, the row and the share icon both
 * store the adapter position as a tag, and onClick branches on the view id.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Noticia;
import com.lorlano.app.imt.view.NewsDetailActivity;

import java.util.List;

public class AdaptadorNoticias extends RecyclerView.Adapter<AdaptadorNoticias.NoticiaViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Noticia> noticias;
    private AQuery aQuery;
    private String baseURL;

    public AdaptadorNoticias(Context pContext, List<Noticia> pNews) {
        noticias = pNews;
        aQuery = new AQuery(pContext);
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
    }

    @Override
    public NoticiaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news, viewGroup, false);
        return new NoticiaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticiaViewHolder noticiaViewHolder, int i) {
        Noticia news = noticias.get(i);
        noticiaViewHolder.titulo.setText(news.ntcTitulo);
        noticiaViewHolder.categoria.setText(news.catnDesc);
        noticiaViewHolder.fecha.setText(news.ntcFecha);
        // The image URL is the resource base plus the news image path, loaded with no memory cache
        // and with the file cache on.
        aQuery.id(noticiaViewHolder.imagen).image(baseURL + news.ntcImg, false, true);
        noticiaViewHolder.elemento.setTag(i);
        // The share icon carries its own copy of the position because its clicks arrive with the
        // icon as the view.
        noticiaViewHolder.compartir.setTag(i);
    }

    @Override
    public int getItemCount() {
        return noticias.size();
    }

    @Override
    public void onClick(View v) {
        final Noticia noticia = noticias.get((int) v.getTag());
        // A tap on the share icon shares the item; any other view reaching this listener, in
        // practice the row root, opens the detail screen.
        if (v.getId() == R.id.iv_itemnews_compartir) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message is a fixed prefix, the title, ntcUrlExterno and a fixed site link,
            // joined by spaces; a null field appears as the text "null".
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Noticias ACME: " + noticia.ntcTitulo + " " + noticia.ntcUrlExterno + " http://www.acme.example");
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, "Compartir noticia"));
        } else
            context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("noticia", new Gson().toJson(noticia)));
    }

    class NoticiaViewHolder extends RecyclerView.ViewHolder {

        TextView titulo;
        ImageView imagen;
        TextView fecha;
        TextView categoria;
        ImageView compartir;
        View elemento;

        NoticiaViewHolder(View itemView) {
            super(itemView);
            titulo = (TextView) itemView.findViewById(R.id.tVNewsTit);
            imagen = (ImageView) itemView.findViewById(R.id.iVNews);
            fecha = (TextView) itemView.findViewById(R.id.tVHr);
            categoria = (TextView) itemView.findViewById(R.id.tVCat);
            compartir = (ImageView) itemView.findViewById(R.id.iv_itemnews_compartir);

            // Both views use this adapter as their listener, set once per holder.
            compartir.setOnClickListener(AdaptadorNoticias.this);
            elemento = itemView;
            elemento.setOnClickListener(AdaptadorNoticias.this);
        }
    }
}
