/*
 * Shows the conferences or workshops of one event, received as JSON lists of talks and their
 * speakers in the intent extras. onCreate decodes both lists and picks the layout by the type
 * extra. For conferences it splits talks and speakers into per-day lists and starts the adapter on
 * day one. For workshops it shows everything in a single tab. onClick then swaps the adapter's
 * data between the day lists when a tab is tapped, using pestaniaActiva to remember which tab is
 * showing.
 */
package com.lorlano.app.imt.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlano.app.imt.Adapter.AdaptadorConferencias;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Conferencium;
import com.lorlano.app.imt.model.Ponente;

import java.util.ArrayList;
import java.util.List;

public class ConferencesActivity extends ActivityBanner{

	/**
	 * Extra keys and type values shared with EventDetailActivity, which builds the intent this
	 * screen reads.
	 */
	public static final String EXTRA_CONFS = "confs";
	public static final String EXTRA_PONENTES = "ponentes";
	public static final String EXTRA_TIPO = "tipo";
	public static final String TIPO_CONFERENCIA = "1", TIPO_TALLER = "2";

	/**
	 * Tab currently shown, from 1 to 3. It starts at 1 because onCreate loads day one into the
	 * adapter.
	 */
	private int pestaniaActiva = 1;

	private AdaptadorConferencias adaptadorConferencias;
	/**
	 * Per-day talk lists. Each is paired by index with the speaker list of the same day below.
	 */
	private List<Conferencium> conferenciasDiaUno = new ArrayList<>();
	private List<Conferencium> conferenciasDiaDos = new ArrayList<>();
	private List<Conferencium> conferenciasDiaTres = new ArrayList<>();
	private List<Ponente> ponentesDiaUno = new ArrayList<>();
	private List<Ponente> ponentesDiaDos = new ArrayList<>();
	private List<Ponente> ponentesDiaTres = new ArrayList<>();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Section id used by the inherited banner logic. It is set before cargaInicialBanner runs.
		idSeccion = "4";

		setContentView(R.layout.activity_conferences);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		// Carga de la publicidad
		cargaInicialBanner();
		
		// Both lists are deserialized from the extras written by EventDetailActivity with Gson.
		List<Conferencium> confs = new Gson().fromJson(getIntent().getStringExtra(EXTRA_CONFS), new TypeToken<List<Conferencium>>() {
		}.getType());

		List<Ponente> ponentes = new Gson().fromJson(getIntent().getStringExtra(EXTRA_PONENTES), new TypeToken<List<Ponente>>() {
		}.getType());

		// Only the two type constants are handled; any other value leaves adaptadorConferencias
		// unset.
		switch (getIntent().getStringExtra(EXTRA_TIPO)) {
			case TIPO_CONFERENCIA:
				((TextView) findViewById(R.id.tv_conferences_tipo)).setText("Conferencias");
				((TextView) findViewById(R.id.tv_conf_pestania1)).setText("10 Mar");
				((TextView) findViewById(R.id.tv_conf_pestania2)).setText("11 Mar");

				findViewById(R.id.rl_conf_pestania2).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_conf_pestania3).setVisibility(View.GONE);
				findViewById(R.id.rl_conf_pestania1).setOnClickListener(this);
				findViewById(R.id.rl_conf_pestania2).setOnClickListener(this);

				// Walks talks and speakers together by index, so position i of ponentes is taken
				// as the speaker of talk i. The day is the third dash-separated field of
				// confFecha: a value ending in "-10" goes to day one, "-11" to day two, and talks
				// on other days are left out.
				for (int i = 0; i < confs.size(); i++) {
					Conferencium conf = confs.get(i);
					if (conf.confFecha.split("-")[2].equals("10")) {
						conferenciasDiaUno.add(conf);
						ponentesDiaUno.add(ponentes.get(i));
					}
					if (conf.confFecha.split("-")[2].equals("11")) {
						conferenciasDiaDos.add(conf);
						ponentesDiaDos.add(ponentes.get(i));
					}
				}
				// The talks now live in the per-day lists, so the decoded lists are emptied.
				confs.clear();
				ponentes.clear();
				adaptadorConferencias = new AdaptadorConferencias(this, conferenciasDiaUno, ponentesDiaUno);
				break;
			case TIPO_TALLER:
				((TextView) findViewById(R.id.tv_conferences_tipo)).setText("Talleres");
				((TextView) findViewById(R.id.tv_conf_pestania1)).setText("9 Mar");
				// An empty workshop list still gets an adapter; the dialog only tells the user
				// there is nothing to show.
				if (confs.size() == 0) {
					Tools.showGeneralDialog(this, "Actualmente no existen talleres dados de alta");
				}
				adaptadorConferencias = new AdaptadorConferencias(this, confs, ponentes);
				break;
		}

		RecyclerView lVConferences = (RecyclerView) findViewById(R.id.lVConferences);
		lVConferences.setHasFixedSize(true);
		lVConferences.setAdapter(adaptadorConferencias);
	}

// region Eventos de clicks
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_conf, menu);

		// mutate() gives this icon its own state, so the blue tint does not spread to other users
		// of the same drawable.
		Drawable drawableNextConf = menu.findItem(R.id.nextconferences).getIcon();
		if (drawableNextConf != null) {
			drawableNextConf.mutate();
			drawableNextConf.setColorFilter(ContextCompat.getColor(this, R.color.soft_blue), PorterDuff.Mode.SRC_ATOP);
			menu.findItem(R.id.nextconferences).setIcon(drawableNextConf);

		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each tab case runs only when it is not already active. It highlights the tapped tab's
		// icon and hands that day's talk and speaker lists to the same adapter. Other views go to
		// the superclass handler.
		switch (v.getId()) {
			case R.id.rl_conf_pestania1:
				if (pestaniaActiva != 1) {
					pestaniaActiva = 1;
					((ImageView) findViewById(R.id.iv_conf_pestania1)).setImageResource(R.drawable.groupb);
					((ImageView) findViewById(R.id.iv_conf_pestania2)).setImageResource(R.drawable.group);
					adaptadorConferencias.actualizarConferencia(conferenciasDiaUno, ponentesDiaUno);
				}
				break;
			case R.id.rl_conf_pestania2:
				if (pestaniaActiva != 2) {
					pestaniaActiva = 2;
					((ImageView) findViewById(R.id.iv_conf_pestania1)).setImageResource(R.drawable.group);
					((ImageView) findViewById(R.id.iv_conf_pestania2)).setImageResource(R.drawable.groupb);
					adaptadorConferencias.actualizarConferencia(conferenciasDiaDos, ponentesDiaDos);
				}
				break;
			case R.id.rl_conf_pestania3:
				if (pestaniaActiva != 3) {
					pestaniaActiva = 3;
					((ImageView) findViewById(R.id.iv_conf_pestania1)).setImageResource(R.drawable.group);
					((ImageView) findViewById(R.id.iv_conf_pestania2)).setImageResource(R.drawable.group);
					((ImageView) findViewById(R.id.iv_conf_pestania3)).setImageResource(R.drawable.groupb);
					adaptadorConferencias.actualizarConferencia(conferenciasDiaTres, ponentesDiaTres);
				}
				break;
			default:
				super.onClick(v);
		}
	}
// endregion
}
