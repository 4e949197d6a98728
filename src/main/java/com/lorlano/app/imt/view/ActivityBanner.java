package com.lorlano.app.imt.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.banner.ChecarBannerVisto;
import com.lorlano.app.imt.Task.banner.ChecarBannerVistoPresenter;
import com.lorlano.app.imt.Utility.Tools;

/**
 * Base of the section screens: shows the banner that the home stored for idSeccion, reports its
 * view on entry and, on a tap, reports the click and opens the banner's URL.
 */
public class ActivityBanner extends AppCompatActivity implements ChecarBannerVisto.View, View.OnClickListener {

    /**
     * Set by each screen before cargaInicialBanner.
     */
    protected String idSeccion;
    private ChecarBannerVistoPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * Shows the section's banner, if the home stored one, and reports that it was seen.
     */
    protected void cargaInicialBanner() {
        String imagen = Tools.getPrefVal(this, "banner" + idSeccion + "_img");
        ImageView ivBanner = (ImageView) findViewById(R.id.iv_banner);
        if (imagen == null || ivBanner == null) {
            return;
        }
        ivBanner.setVisibility(View.VISIBLE);
        ivBanner.setOnClickListener(this);
        new AQuery(this).id(ivBanner).image(getString(R.string.base_url_img) + imagen, false, true);
        presenter = new ChecarBannerVistoPresenter(this, this);
        checar(ChecarBannerVisto.TipoVisto.AL_ENTRAR);
    }

    private void checar(ChecarBannerVisto.TipoVisto tipo) {
        String idUsuario = Tools.getPrefVal(this, "idUsuario");
        presenter.checar(Tools.getPrefVal(this, "banner" + idSeccion + "_id"), idSeccion,
                idUsuario != null ? idUsuario : "0", tipo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_banner) {
            checar(ChecarBannerVisto.TipoVisto.CLICK);
        }
    }

    @Override
    public void checadoExitoso() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Tools.getPrefVal(this, "banner" + idSeccion + "_url"))));
    }

    @Override
    public void checadoFallido(String error) {
        Tools.showGeneralDialog(this, error);
    }

    @Override
    public void mostrarProgresoDeCarga() {
        progressDialog = ProgressDialog.show(this, "Espera", "Cargando...");
    }

    @Override
    public void ocultarProgresoDeCarga() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
