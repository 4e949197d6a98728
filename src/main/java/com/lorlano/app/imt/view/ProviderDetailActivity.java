/*
 * Shows one provider's details passed entirely through intent extras. It builds the name,
 * description, phone, optional fax, address and contact lines, loads an optional photo with
 * AQuery, and wires mail, web and share icons to outgoing intents. Only the name, URL and email
 * are captured by the listeners.
 */
package com.lorlano.app.imt.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorlano.app.imt.R;

public class ProviderDetailActivity extends ActivityBanner {

    TextView tVTitulo, tVTel, tVFax, tVDir, tVContacto,tv_desc;
    AQuery aQuery;
    ImageView iv_foto,iv_mail,iv_url,iv_share;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_provider_detail);
        aQuery = new AQuery(this);


        tVTitulo = (TextView) findViewById(R.id.tVTitulo);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tVTel = (TextView) findViewById(R.id.tVTel);
        tVFax = (TextView) findViewById(R.id.tVFax);
        tVDir = (TextView) findViewById(R.id.tVDir);
        tVContacto = (TextView) findViewById(R.id.tVContacto);

        iv_foto = (ImageView) findViewById(R.id.iv_foto);

        iv_mail =(ImageView) findViewById(R.id.iv_mail);
        iv_url=(ImageView) findViewById(R.id.iv_url);
        iv_share=(ImageView) findViewById(R.id.iv_share);

        // Every field comes from the extras; nothing is fetched here, so the caller must fill each
        // key it wants shown.
        Bundle b = getIntent().getExtras();
        final String pro_fax = b.getString("pro_fax");
        String edo_id = b.getString("edo_id");
        String pro_cp = b.getString("pro_cp");
        final String pro_correo = b.getString("pro_correo");
        String pro_numext = b.getString("pro_numext");
        final String pro_nom = b.getString("pro_nom");
        String pro_calle = b.getString("pro_calle");
        String pro_colonia = b.getString("pro_colonia");
        String pro_telefono = b.getString("pro_telefono");
        final String pro_url = b.getString("pro_url");
        String pro_delegacion = b.getString("pro_delegacion");
        String pro_img = b.getString("pro_img");
        String pro_contacto= b.getString("pro_contacto");
        String pro_logo = b.getString("pro_logo");
        String pro_numint = b.getString("pro_numint");
        String pro_desc = b.getString("pro_desc");

        // The separators alone add up to 7 characters (three spaces and two " ,"), which the
        // length check further down relies on.
        String pro_dir = pro_calle+" "+pro_numext+" "+pro_numint+" "+pro_colonia+" ,"+pro_delegacion+" ,"+pro_cp;



        // The photo view stays hidden unless an image name is given; the full URL is the
        // base_url_img string resource followed by that name.
        if(pro_img!=null && pro_img.length()>0){
            final String urlImg = getString(R.string.base_url_img) + pro_img;
            Log.i("Img" ,"->"+urlImg);
            iv_foto.setVisibility(View.VISIBLE);
            aQuery.id(iv_foto).image(urlImg, false, false);
        }

        // Builds a mailto URI from the provider's address and offers a chooser with a fixed
        // subject line; without an address the tap does nothing.
        iv_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(pro_correo==null){
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", pro_correo, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Solicitud de información");
                startActivity(Intent.createChooser(intent, "Send email..." ));
            }
        });

        // Without a URL no listener is attached, so tapping the web icon does nothing.
        if(pro_url!=null && pro_url.length()>0){
            iv_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProviderDetailActivity.this, WebActivity.class);
                    // The parsed Uri is turned back into a String for WebActivity, along with the
                    // fixed urlTipo "2" and the "Información" title.
                    intent.putExtra("urlOpen", ""+Uri.parse(pro_url));
                    intent.putExtra("urlTipo", "2");
                    intent.putExtra("panTipo", "Información");
                    startActivity(intent);
                }
            });
        }


        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text joins the provider name, its URL and a fixed site link.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Información IMT: "+pro_nom+" "+pro_url+" http://www.imt.com.mx");
                startActivity(Intent.createChooser(sharingIntent, "Compartir información"));

            }
        });


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tVTitulo.setText(pro_nom);
        tv_desc.setText(pro_desc);
        String textTel="Tel: "+pro_telefono;
        // The phone line is always set, unlike fax and contact, which appear only when present.
        tVTel.setText(textTel);

        if(pro_fax!=null && pro_fax.length()>0){
            String textFax="Fax:"+pro_fax;
            tVFax.setText(textFax);
        }
        // Shown only above 10 characters; since separators give 7, the address fields together
        // must contribute more than 3 characters, so all-empty parts leave the line blank.
        if(pro_dir.length()>10) {
            String textDir="Dir: "+pro_dir;
            tVDir.setText(textDir);
        }
        // The contact line stays empty when no contact name was passed.
        if(pro_contacto!=null && pro_contacto.length()>0) {
            String textCont="Contacto: "+pro_contacto;
            tVContacto.setText(textCont);
        }

    }
}
