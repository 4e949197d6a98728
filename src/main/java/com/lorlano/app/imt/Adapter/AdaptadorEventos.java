/*
 * Shows events as image-only rows and opens an event detail screen when the tapped event has
 * status "1"; taps on other events do nothing. onBindViewHolder stores each row's position as a
 * tag, and onClick uses it to find the event, turn it into Gson JSON and pass it under the key
 * defined by EventDetailActivity.
 */
package com.lorlano.app.imt.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.view.EventDetailActivity;

import java.util.List;

public class AdaptadorEventos extends RecyclerView.Adapter<AdaptadorEventos.EventoViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Evento> eventos;
    private AQuery aQuery;
    private String baseURL;

    public AdaptadorEventos(Context pContext, List<Evento> pEvent) {
        eventos = pEvent;
        aQuery = new AQuery(pContext);
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
    }

    @Override
    public EventoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_event, viewGroup, false);
        return new EventoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventoViewHolder eventoViewHolder, int i) {
        Evento event = eventos.get(i);
        // The image URL is the resource base plus the event's image path, loaded with no memory
        // cache and with the file cache on.
        aQuery.id(eventoViewHolder.imagen).image(baseURL + event.eveImg, false, true);
        // The tag is reset on each bind, so a recycled row always points to the event it currently
        // shows.
        eventoViewHolder.elemento.setTag(i);
    }

    @Override
    public int getItemCount() {
        return eventos.size();
    }

    @Override
    public void onClick(View v) {
        final Evento evento = eventos.get((int) v.getTag());
        // The status is compared as the string "1". Any other value ignores the tap, and a null
        // eveStatus throws here.
        if (evento.eveStatus.equals("1")){
            // The event goes as Gson JSON.
            context.startActivity(new Intent(context, EventDetailActivity.class).putExtra(EventDetailActivity.EXTRA_EVENTO, new Gson().toJson(evento)));
        }
    }

    class EventoViewHolder extends RecyclerView.ViewHolder {

        ImageView imagen;
        View elemento;

        EventoViewHolder(View itemView) {
            super(itemView);
            imagen = (ImageView) itemView.findViewById(R.id.iVEvent);
            elemento = itemView;
            // The listener is registered once per holder.
            elemento.setOnClickListener(AdaptadorEventos.this);
        }
    }


}
