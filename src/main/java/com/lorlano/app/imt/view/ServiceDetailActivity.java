/*
 * Shows one service's title, description and optional photo from intent extras. Mail, web and
 * share icons launch outgoing intents built from the service's email, URL and title.
 */
package com.lorlano.app.imt.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorlano.app.imt.R;

public class ServiceDetailActivity extends ActivityBanner {

    TextView tVTitulo,tv_desc;
    AQuery aQuery;
    ImageView iv_foto,iv_mail,iv_url,iv_share;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idSeccion = "7";
        setContentView(R.layout.activity_servicio_detail);
        aQuery = new AQuery(this);

        tVTitulo = (TextView) findViewById(R.id.tVTitulo);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_foto = (ImageView) findViewById(R.id.iv_foto);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_mail = (ImageView) findViewById(R.id.iv_mail);
        iv_url = (ImageView) findViewById(R.id.iv_url);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Nothing is loaded here; every shown value comes from these extras, read without a null
        // check.
        Bundle b = getIntent().getExtras();

        final String srv_titulo = b.getString("srv_titulo");
        final String srv_url = b.getString("srv_url");
        String desc = b.getString("srv_desc");
        String img = b.getString("srv_img");
        final String srv_correo = b.getString("srv_correo");


        tVTitulo.setText(srv_titulo);

        tv_desc.setText(desc);

        // The photo appears only when an image name is given, loaded from the base_url_img
        // resource plus that name.
        if(img!=null && img.length()>0){
            iv_foto.setVisibility(View.VISIBLE);
            final String urlImg = getString(R.string.base_url_img) + img;
            aQuery.id(iv_foto).image(urlImg, false, false);
        }

        // Builds a mailto URI from the service's address and opens a chooser with a fixed subject.
        iv_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", srv_correo, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Solicitud de información");
                startActivity(Intent.createChooser(intent, "Send email..." ));
            }
        });

        // Unlike the provider screen, this listener is attached even when no URL was passed.
        iv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceDetailActivity.this, WebActivity.class);
                // The URL is passed as a String with urlTipo "2" and the "Información" title for
                // WebActivity.
                intent.putExtra("urlOpen", ""+Uri.parse(srv_url));
                intent.putExtra("urlTipo", "2");
                intent.putExtra("panTipo", "Información");
                startActivity(intent);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text joins the service title, its URL and a fixed site link.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Información IMT: "+srv_titulo+" "+srv_url+" http://www.imt.com.mx");
                startActivity(Intent.createChooser(sharingIntent, "Compartir información"));

            }
        });


    }
}
