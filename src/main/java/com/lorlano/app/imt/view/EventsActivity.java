package com.lorlano.app.imt.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorlano.app.imt.Adapter.AdaptadorEventos;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.evento.proximos.ObtenerProximosEventos;
import com.lorlano.app.imt.Task.evento.proximos.ObtenerProximosEventosPresenter;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Evento;

import java.util.List;

/**
 * Lists upcoming events. onCreate sets the banner section, starts the banner, and asks
 * ObtenerProximosEventosPresenter for the events. The presenter reports back through
 * mostrarProximosEventos, which builds the list adapter, or through the failure and no-connection
 * callbacks. Both the up arrow and the news menu item close this screen and return to the previous
 * one.
 */
public class EventsActivity extends ActivityBanner implements ObtenerProximosEventos.View {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Section id read by the inherited banner code, set before cargaInicialBanner.
		idSeccion = "2";

		setContentView(R.layout.activity_events);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Carga de la publicidad
		cargaInicialBanner();

		new ObtenerProximosEventosPresenter(this).obtener();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confnews, menu);

		// mutate() keeps the tint on this menu's icon only, not on other users of the drawable.
		Drawable drawableNextConf = menu.findItem(R.id.nextconferences).getIcon();
		if (drawableNextConf != null) {
			drawableNextConf.mutate();
			drawableNextConf.setColorFilter(ContextCompat.getColor(this, R.color.soft_blue), PorterDuff.Mode.SRC_ATOP);
			menu.findItem(R.id.nextconferences).setIcon(drawableNextConf);

		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The news item simply closes this screen, returning to the screen below it.
			case R.id.newsfeed:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void mostrarProximosEventos(List<Evento> eventos) {
		RecyclerView lVEventos = (RecyclerView) findViewById(R.id.lVEventos);
		// A new adapter is built on every callback, replacing any earlier list.
		if (lVEventos != null) {
			lVEventos.setHasFixedSize(true);
			lVEventos.setAdapter(new AdaptadorEventos(this, eventos));
		}
	}

	@Override
	public void cargaFallida(final String mensaje) {
		// Shows the presenter's failure message in a dialog.
		Tools.showGeneralDialog(this, mensaje);
	}

	@Override
	public void mostrarConexionNoDisponible() {
		// A short toast is enough here; the screen stays open so the user can retry.
		Toast.makeText(this, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
	}
}
