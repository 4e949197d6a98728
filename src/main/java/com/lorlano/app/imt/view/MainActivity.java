/*
 * Drives the start-up chain and the home screen. onCreate asks for the preferences, and either
 * preferences callback then asks for the device id using the platform ANDROID_ID. Only a
 * successful id starts the home data load. The home callbacks reveal the main event, fill the news
 * list, and show or hide a progress dialog kept in one field. A failed id ends in a dialog that
 * closes the activity, and every section button is routed through onClick to its own screen.
 */
package com.lorlano.app.imt.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.Adapter.AdaptadorNoticias;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.home.ObtenerDatosHome;
import com.lorlano.app.imt.Task.home.ObtenerDatosHomePresenter;
import com.lorlano.app.imt.Task.inicio.iddispositivo.ObtenerIdDispositivo;
import com.lorlano.app.imt.Task.inicio.iddispositivo.ObtenerIdDispositivoPresenter;
import com.lorlano.app.imt.Task.inicio.preferencias.ObtenerPreferencias;
import com.lorlano.app.imt.Task.inicio.preferencias.ObtenerPreferenciasPresenter;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.model.Noticia;

import java.util.List;

/**
 * Launcher and home. A first start loads the preferences and registers the device (both are
 * skipped once a device id is stored), then the home shows the main event, the active news and
 * the ways into every section.
 */
public class MainActivity extends AppCompatActivity implements ObtenerPreferencias.View, ObtenerIdDispositivo.View,
        ObtenerDatosHome.View, View.OnClickListener {

    /**
     * Each id here gets this activity as its click listener in onCreate. onClick switches on the
     * same ids and has no default, so an id added here without a matching case does nothing when
     * tapped.
     */
    private static final int[] SECCIONES = {R.id.bt_main_eventos, R.id.bt_main_estudios, R.id.bt_main_proveedores,
            R.id.bt_main_servicios, R.id.bt_main_notificaciones, R.id.bt_main_contacto, R.id.bt_main_login};

    /**
     * Set by mostrarProgresoDeCarga and dismissed by ocultarProgresoDeCarga; it stays null until
     * the first show, which the null check there allows for.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        for (int id : SECCIONES) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts the chain; each later step is started only from the previous step's callback, so
        // the three loads never run in parallel.
        new ObtenerPreferenciasPresenter(this, this).obtener();
    }

    @Override
    public void preferenciasObtenidas() {
        // The id is read from the secure settings on each call, and the false flag is passed
        // through as it stands.
        new ObtenerIdDispositivoPresenter(this, this)
                .obtener(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), false);
    }

    /**
     * The preferences are not needed to go on; the device registration decides whether the app
     * can run.
     */
    @Override
    public void preferenciasNoObtenidas(String mensajeError) {
        preferenciasObtenidas();
    }

    @Override
    public void idDispositivoObtenido() {
        // Home data is requested only once a device id was obtained; its results come back through
        // mostrarEventoPrincipal and mostrarListaNoticias.
        new ObtenerDatosHomePresenter(this, this).obtener();
    }

    @Override
    public void idNoObtenido(String mensajeError) {
        // Not cancelable, so back or an outside tap cannot dismiss it; its only button closes this
        // activity.
        new AlertDialog.Builder(this)
                .setMessage(mensajeError)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void mostrarEventoPrincipal(final Evento evento) {
        View vEvento = findViewById(R.id.ll_main_evento);
        // The event block is made visible only here, which is why the tests wait on this
        // visibility to know the whole start-up chain finished.
        vEvento.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_main_evento)).setText(evento.eveNom);
        // The image URL is the base_url_img string with eveImg appended directly, e.g. the base
        // plus "a.jpg"; in AQuery these flags mean no memory cache and file cache on.
        new AQuery(this).id(R.id.iv_main_evento).image(getString(R.string.base_url_img) + evento.eveImg, false, true);
        vEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event travels as Gson JSON under EXTRA_EVENTO, so the detail screen must
                // read it back as the same type.
                startActivity(new Intent(MainActivity.this, EventDetailActivity.class)
                        .putExtra(EventDetailActivity.EXTRA_EVENTO, new Gson().toJson(evento)));
            }
        });
    }

    @Override
    public void mostrarListaNoticias(List<Noticia> noticias) {
        RecyclerView lVNews = (RecyclerView) findViewById(R.id.lVNews);
        // A new adapter replaces any list shown before.
        lVNews.setAdapter(new AdaptadorNoticias(this, noticias));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_main_eventos:
                startActivity(new Intent(this, EventsActivity.class));
                break;
            case R.id.bt_main_estudios:
                startActivity(new Intent(this, StudiesActivity.class));
                break;
            case R.id.bt_main_proveedores:
                // The providers screen is told which type to list through the tipo_id extra,
                // passed as a string.
                startActivity(new Intent(this, ProviderSupActivity.class).putExtra("tipo_id", "913"));
                break;
            case R.id.bt_main_servicios:
                startActivity(new Intent(this, ServicesActivity.class));
                break;
            case R.id.bt_main_notificaciones:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case R.id.bt_main_contacto:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.bt_main_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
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

    @Override
    public void cargaFallida(String mensaje) {
        Tools.showGeneralDialog(this, mensaje);
    }

    @Override
    public void mostrarConexionNoDisponible() {
        Toast.makeText(this, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
    }
}
