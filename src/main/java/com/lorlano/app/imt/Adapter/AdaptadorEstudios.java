/*
 * Lists studies with title, description and image, and gives each row two tap targets. The share
 * icon sends a plain-text message through the system chooser, and a tap anywhere else on the row
 * opens the study's URL in WebActivity. On every bind, both the row and the share icon get the
 * adapter position as a tag, and the single onClick tells the two apart by view id.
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
import com.lorlano.app.imt.model.StudyModel;
import com.lorlano.app.imt.view.WebActivity;

import java.util.List;

public class AdaptadorEstudios extends RecyclerView.Adapter<AdaptadorEstudios.EstudioViewHolder> implements View.OnClickListener {

    private List<StudyModel> estudios;
    private AQuery aQuery;
    private String baseURL;
    private Context context;

    public AdaptadorEstudios(Context pContext, List<StudyModel> pEstu) {
        estudios = pEstu;
        aQuery = new AQuery(pContext);
        baseURL = pContext.getString(R.string.base_url_img);
        context = pContext;
    }

    @Override
    public EstudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_study, viewGroup, false);
        return new EstudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EstudioViewHolder estudioViewHolder, int i) {
        StudyModel estudi = estudios.get(i);
        estudioViewHolder.titulo.setText(estudi.getEst_titulo());
        estudioViewHolder.descripcion.setText(estudi.getEst_descripcion());
        // The image URL is the resource base plus the study's image path, loaded with no memory
        // cache and with the file cache on.
        aQuery.id(estudioViewHolder.imagen).image(baseURL + estudi.getEst_img(), false, true);
        estudioViewHolder.elemento.setTag(i);
        // The share icon needs its own tag because a tap on it reaches onClick with the icon as
        // the view, not the row.
        estudioViewHolder.compartir.setTag(i);
    }

    @Override
    public int getItemCount() {
        return estudios.size();
    }

    @Override
    public void onClick(View v) {
        StudyModel estudio = estudios.get((int) v.getTag());
        // Only the share icon's id takes the first branch, and any other view that reaches this
        // listener opens the web screen.
        if (v.getId() == R.id.iBSeeLk) {
            //Compartir URL
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is a fixed prefix, the title, the study URL and a fixed site link,
            // separated by single spaces.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Estudios ACME: " + estudio.getEst_titulo() + " " + estudio.getEst_url() + " http://www.acme.example");
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, "Compartir estudio"));
        } else
            {
                Uri uri = Uri.parse(estudio.getEst_url());
                Intent intent = new Intent(context, WebActivity.class);
                // The URL is turned back into a string by concatenation. urlTipo "1" and panTipo
                // "Estudio" set this screen apart from the provider list, which sends "2" and
                // "Proveedor".
                intent.putExtra("urlOpen", uri + "");
                intent.putExtra("urlTipo", "1");
                intent.putExtra("panTipo", "Estudio");
                context.startActivity(intent);

        }
    }

    class EstudioViewHolder extends RecyclerView.ViewHolder {

        TextView titulo;
        ImageView imagen;
        TextView descripcion;
        ImageView compartir;
        View elemento;

        EstudioViewHolder(View itemView) {
            super(itemView);

            titulo = (TextView) itemView.findViewById(R.id.tVStudyTit);
            imagen = (ImageView) itemView.findViewById(R.id.iVStudy);
            descripcion = (TextView) itemView.findViewById(R.id.tVStudyDesc);
            compartir = (ImageView) itemView.findViewById(R.id.iBSeeLk);

            // Both listeners are set once when the holder is created, and the tags set during
            // binding decide which item a tap refers to.
            compartir.setOnClickListener(AdaptadorEstudios.this);
            elemento = itemView;
            elemento.setOnClickListener(AdaptadorEstudios.this);

        }

    }
}
