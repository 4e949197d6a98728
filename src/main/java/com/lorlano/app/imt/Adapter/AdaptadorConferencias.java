/*
 * Shows conferences as cards with title, time, place, image and an answered marker, and opens a
 * conference screen when one is tapped. Each row's root view stores its adapter position as a tag.
 * onClick reads that tag back and uses it to pick both the conference and the speaker at the same
 * index, so the two lists are paired by position and actualizarConferencia replaces them together.
 * Images are fetched by AQuery from the base image URL resource joined with each item's image
 * path.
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
import com.lorlano.app.imt.model.Conferencium;
import com.lorlano.app.imt.model.Ponente;
import com.lorlano.app.imt.view.ConferenceActivity;

import java.util.List;

public class AdaptadorConferencias extends RecyclerView.Adapter<AdaptadorConferencias.ConferenciaViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Conferencium> conferencias;
    private List<Ponente> ponentes;
    private AQuery aQuery;
    private String baseURL;

    public AdaptadorConferencias(Context pContext, List<Conferencium> pConf, List<Ponente> pPonent) {
        ponentes = pPonent;
        aQuery = new AQuery(pContext);
        // The base URL is read once here, and every image path is appended to it as a plain
        // string.
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
        conferencias = pConf;
    }

    @Override
    public ConferenciaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_confer, viewGroup, false);
        return new ConferenciaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConferenciaViewHolder conferenciaViewHolder, int i) {
        Conferencium confer = conferencias.get(i);
        conferenciaViewHolder.titulo.setText(confer.confTitulo);
        conferenciaViewHolder.hora.setText(confer.confHora);
        conferenciaViewHolder.lugar.setText(confer.confLugar);
        // With AQuery's image(url, memCache, fileCache), this load skips the memory cache and uses
        // the file cache.
        aQuery.id(conferenciaViewHolder.imagen).image(baseURL + confer.confImg, false, true);
        // The position is stored again on every bind because holders are recycled, and the shared
        // click listener has no other way to know which row was tapped.
        conferenciaViewHolder.elemento.setTag(i);
        // A usuCalif value of "1" shows the answered marker, any other hides it on a reused row;
        // a null usuCalif throws here.
        conferenciaViewHolder.iv_respondida.setVisibility(confer.usuCalif.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return conferencias.size();
    }

    @Override
    public void onClick(View v) {

        // The speaker is taken at the same position as the conference, so ponentes needs at least
        // as many entries as conferencias; a shorter list throws IndexOutOfBoundsException here.
        // Both objects go as Gson JSON under "ponente" and "conferencia".
        context.startActivity(new Intent(context, ConferenceActivity.class)
                .putExtra("ponente", new Gson().toJson(ponentes.get((Integer) v.getTag())))
                .putExtra("conferencia", new Gson().toJson(conferencias.get((Integer) v.getTag())))
        );
    }

    /**
     * Both lists are swapped by reference, and notifyDataSetChanged rebinds every visible row,
     * which also refreshes their position tags.
     */
    public void actualizarConferencia(List<Conferencium> conf, List<Ponente> ponentes) {
        conferencias = conf;
        this.ponentes = ponentes;
        notifyDataSetChanged();
    }

    class ConferenciaViewHolder extends RecyclerView.ViewHolder {

        TextView titulo;
        TextView hora;
        TextView lugar;
        ImageView imagen;
        ImageView iv_respondida;
        View elemento;

        ConferenciaViewHolder(View itemView) {
            super(itemView);
            titulo = (TextView) itemView.findViewById(R.id.tVConfTit);
            hora = (TextView) itemView.findViewById(R.id.tVConfHour);
            lugar = (TextView) itemView.findViewById(R.id.tVConfPlace);
            imagen = (ImageView) itemView.findViewById(R.id.iVConf);
            iv_respondida = (ImageView) itemView.findViewById(R.id.iv_respondida);
            elemento = itemView;
            // One adapter instance listens for every row, and it is registered once per holder,
            // not once per bind.
            elemento.setOnClickListener(AdaptadorConferencias.this);
        }
    }


}
