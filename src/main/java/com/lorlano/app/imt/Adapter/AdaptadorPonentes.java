/*
 * Lists speakers with name, position, company and photo, and opens SpeakerActivity when a row is
 * tapped. The row root keeps its adapter position as a tag. onClick uses it to pick the speaker
 * and pass it as Gson JSON under "ponente", the same key that AdaptadorConferencias uses when it
 * sends a speaker to ConferenceActivity.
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
import com.lorlano.app.imt.model.Ponente;
import com.lorlano.app.imt.view.SpeakerActivity;

import java.util.List;

public class AdaptadorPonentes extends RecyclerView.Adapter<AdaptadorPonentes.PonenteViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Ponente> ponentes;
    private AQuery aQuery;
    private String baseURL;

    public AdaptadorPonentes(Context pContext, List<Ponente> pPonent) {
        ponentes = pPonent;
        aQuery = new AQuery(pContext);
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
    }

    @Override
    public PonenteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speaker, viewGroup, false);
        return new PonenteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PonenteViewHolder ponenteViewHolder, int i) {
        Ponente ponente = ponentes.get(i);
        ponenteViewHolder.nombre.setText(ponente .ponNom);
        ponenteViewHolder.puesto.setText(ponente.ponPuesto);
        ponenteViewHolder.empresa.setText(ponente.ponEmpresa);
        // The photo URL is the resource base plus ponImg, loaded with no memory cache and with the
        // file cache on.
        aQuery.id(ponenteViewHolder.imagen).image(baseURL + ponente.ponImg, false, true);
        // The tag is refreshed on every bind so that a recycled row opens the speaker it currently
        // shows.
        ponenteViewHolder.elemento.setTag(i);
    }

    @Override
    public int getItemCount() {
        return ponentes.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to Integer, which relies on onBindViewHolder having stored the position
        // before any tap.
        context.startActivity(new Intent(context, SpeakerActivity.class)
                .putExtra("ponente", new Gson().toJson(ponentes.get((Integer) v.getTag())))
        );
    }

    class PonenteViewHolder extends RecyclerView.ViewHolder {

        TextView nombre;
        TextView puesto;
        TextView empresa;
        ImageView imagen;
        View elemento;

        PonenteViewHolder(View itemView) {
            super(itemView);
            nombre = (TextView) itemView.findViewById(R.id.tVSpeakerNam);
            puesto = (TextView) itemView.findViewById(R.id.tVSpeakerPos);
            empresa = (TextView) itemView.findViewById(R.id.tVSpeakerComp);
            imagen = (ImageView) itemView.findViewById(R.id.iVSpeaker);
            elemento = itemView;
            // The listener is set once per holder, and this adapter serves all rows.
            elemento.setOnClickListener(AdaptadorPonentes.this);
        }
    }
}
