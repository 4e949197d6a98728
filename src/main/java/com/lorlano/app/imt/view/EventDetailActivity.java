/*
 * Shows the detail of one event that arrives as JSON in an intent extra. onCreate fills the header
 * from that object, then asks ObtenerDatosEventoPresenter for the full data. It sends the stored
 * user id, or "0" when no session flag is saved. The presenter calls back mostrarDatosEvento,
 * which stores the result and only then makes the section buttons clickable. This order guarantees
 * datosEvento is set before onClick reads it. The conference and workshop buttons filter talks by
 * type and send them, with their speakers, to ConferencesActivity.
 */
package com.lorlano.app.imt.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.evento.detalle.ObtenerDatosEvento;
import com.lorlano.app.imt.Task.evento.detalle.ObtenerDatosEventoPresenter;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Conferencium;
import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.model.EventoWS;
import com.lorlano.app.imt.model.Ponente;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends AppCompatActivity implements ObtenerDatosEvento.View, View.OnClickListener {

	public static final String EXTRA_EVENTO = "evento";

	private String idEvento;
	/**
	 * Full event data from the presenter. It stays null until mostrarDatosEvento runs.
	 */
	private EventoWS datosEvento;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_eventdetail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Evento evento = new Gson().fromJson(getIntent().getStringExtra(EXTRA_EVENTO), Evento.class);
		// Kept so the poll screen can be opened for this event later.
		idEvento = evento.eveId;

		((TextView) findViewById(R.id.tv_eventdetail_titulo)).setText(evento.eveNom);
		((TextView) findViewById(R.id.tv_eventdetail_fechas)).setText(evento.eveFecIni + " - " + evento.eveFecFin);
		((TextView) findViewById(R.id.tv_eventdetail_descripcion)).setText(evento.eveDesc);
		// Loads the event image from the base image URL plus the file name given in the event.
		new AQuery(this).id(R.id.iv_eventdetail_foto).image(
				getString(R.string.base_url_img) + evento.eveImg, false, true);

		new ObtenerDatosEventoPresenter(this).obtener(evento.eveId, Tools.getPrefVal(this, "sesionIniciada") != null ? Tools.getPrefVal(this, "idUsuario") : "0");

		// Guarda el nombre de la imagen del evento en las preferencias
		Tools.setPrefVal(this, "imgEvento", evento.eveImg);
	}

//region Eventos de clicks
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_conf, menu);

		Drawable drawableNextConf = menu.findItem(R.id.nextconferences).getIcon();
		if (drawableNextConf != null) {
			drawableNextConf.mutate();
			drawableNextConf.setColorFilter(ContextCompat.getColor(this, R.color.soft_blue), PorterDuff.Mode.SRC_ATOP);
			menu.findItem(R.id.nextconferences).setIcon(drawableNextConf);
		}

		return true;
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		List<Conferencium> confsFiltradas;

		switch(view.getId()) {
			case R.id.bt_eventdetail_conferencias:
				// The speakers are built from the already filtered list, so they follow the order of
				// the talks.
				confsFiltradas = conferenciasFiltradas(ConferencesActivity.TIPO_CONFERENCIA);
				startActivity(
						new Intent(this, ConferencesActivity.class)
							.putExtra(ConferencesActivity.EXTRA_TIPO, ConferencesActivity.TIPO_CONFERENCIA)
							.putExtra(ConferencesActivity.EXTRA_CONFS, new Gson().toJson(confsFiltradas))
							.putExtra(ConferencesActivity.EXTRA_PONENTES, new Gson().toJson(ponentesDeConferencias(confsFiltradas)))
				);
				break;
			case R.id.bt_eventdetail_talleres:
				confsFiltradas = conferenciasFiltradas(ConferencesActivity.TIPO_TALLER);
				startActivity(
						new Intent(this, ConferencesActivity.class)
							.putExtra(ConferencesActivity.EXTRA_TIPO, ConferencesActivity.TIPO_TALLER)
							.putExtra(ConferencesActivity.EXTRA_CONFS, new Gson().toJson(confsFiltradas))
							.putExtra(ConferencesActivity.EXTRA_PONENTES, new Gson().toJson(ponentesDeConferencias(confsFiltradas)))

				);
				break;
			case R.id.bt_eventdetail_recinto:
				startActivity(
						new Intent(this, PlaceActivity.class).putExtra("recinto", new Gson().toJson(datosEvento.recinto))
				);
				break;
			case R.id.bt_eventdetail_ponentes:
				startActivity(
						new Intent(this, SpeakersActivity.class).putExtra("ponentes", new Gson().toJson(datosEvento.ponente))
				);
				break;
			case R.id.bt_eventdetail_encuestas:
				// Polls need a saved session flag; without it the user is asked to register
				// instead.
				if (Tools.getPrefVal(this, "sesionIniciada") == null) {
					Tools.showDialogRegistro(this, "Registrate, participa y gana");
				} else {
					startActivity(
							new Intent(this, PollActivity.class)
								.putExtra(PollActivity.EXTRA_IDEVENTO, idEvento)
					);
				}
				break;
		}
	}
//endregion

	//region Mostrar detalles del evento
	@Override
	public void mostrarDatosEvento(EventoWS evento) {
		datosEvento = evento;

		// Details and button listeners appear only after the data arrives, so no click can reach a
		// null datosEvento.
		findViewById(R.id.ll_eventdetail_detalles).setVisibility(View.VISIBLE);
		findViewById(R.id.bt_eventdetail_conferencias).setOnClickListener(this);
		findViewById(R.id.bt_eventdetail_encuestas).setOnClickListener(this);
		findViewById(R.id.bt_eventdetail_ponentes).setOnClickListener(this);
		findViewById(R.id.bt_eventdetail_recinto).setOnClickListener(this);
		findViewById(R.id.bt_eventdetail_talleres).setOnClickListener(this);
	}

	/**
	 * Keeps the talks whose confTipo equals tipo, preserving their order. If none match, the
	 * result is an empty list.
	 */
	private List<Conferencium> conferenciasFiltradas(String tipo){
		List<Conferencium> confsFiltradas = new ArrayList<>();
		for (Conferencium conferencium : datosEvento.conferencia) {
			if (conferencium.confTipo.equals(tipo)) {
				confsFiltradas.add(conferencium);
			}
		}
		return confsFiltradas;
	}

	/**
	 * For each talk, adds the first speaker with the same ponId and stops searching. A speaker
	 * with two talks appears twice. A talk with no matching speaker adds an empty one, so the
	 * result is as long as confs. For example, talks with ponIds A, B, A and speakers A, B give
	 * [A, B, A].
	 */
	private List<Ponente> ponentesDeConferencias(List<Conferencium> confs) {
		List<Ponente> ponentesRelacionados = new ArrayList<>();
		for (Conferencium conf : confs) {
			Ponente relacionado = new Ponente();
			for (Ponente ponente : datosEvento.ponente) {
				if (conf.ponId.equals(ponente.ponId)) {
					relacionado = ponente;
					break;
				}
			}
			ponentesRelacionados.add(relacionado);
		}
		return ponentesRelacionados;
	}

	@Override
	public void mostrarProgresoDeCarga() {
		// The dialog is kept so ocultarProgresoDeCarga can dismiss it. The null check there covers
		// a hide call that comes before any show.
		progressDialog = ProgressDialog.show(this, "Espera", "Cargando...");
	}

	@Override
	public void ocultarProgresoDeCarga() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void cargaFallida(final String msg) {
		Tools.showGeneralDialog(this, msg);
	}

	@Override
	public void mostrarConexionNoDisponible() {
		Toast.makeText(this, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
	}
	//endregion
}
