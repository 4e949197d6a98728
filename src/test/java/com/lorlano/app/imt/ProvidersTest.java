package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorlano.app.imt.Adapter.AdaptadorProveedores;
import com.lorlano.app.imt.model.ProviderModel;
import com.lorlano.app.imt.view.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/**
 * Walks the providers hierarchy from the home down to a provider's detail, then checks the
 * detail's mail, share and web actions. It also checks the card adapter fed the rows of one
 * category, and an outage. Each step opens a screen with fila and checks it with lista and
 * Espera.textos. Because Espera.siguiente removes the intent it reads, the same parent can be
 * clicked again for another branch.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * Also run after each test, so the service is started again after sinServicioNoHayDatos stops
     * it.
     */
    @Before
    @After
    public void servidor() {
        StandIn.start();
    }

    /** The list with that id, once it shows rows. */
    static ListView lista(Activity a, int id) throws Exception {
        ListView lv = a.findViewById(id);
        Espera.hasta(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        return lv;
    }

    private static ListView lista(Activity a) throws Exception {
        return lista(a, R.id.lVProveedores);
    }

    private static <T extends Activity> T fila(Activity a, int pos, Class<T> siguiente) throws Exception {
        // Clicks the row at pos through the list's item click handling; the list must already show
        // rows, which lista waits for.
        shadowOf(lista(a)).performItemClick(pos);
        return Espera.siguiente(a, siguiente);
    }

    /** The intent offered through the chooser the activity started last. */
    static Intent elegido(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The page the activity opened last: its title and the URL it loaded. */
    static void abreWeb(Activity a, String titulo, String url) {
        WebActivity web = Espera.siguiente(a, WebActivity.class);
        assertEquals(titulo, Espera.texto(web, R.id.tVTitulo));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    /** Home -> group -> category -> subcategory -> providers -> detail, with and without URL/fax. */
    @Test
    public void jerarquiaHastaElDetalle() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bt_main_proveedores).performClick();
        ProviderSupActivity sup = Espera.siguiente(home, ProviderSupActivity.class);
        assertEquals("Transporte\nTecnología\n", Espera.textos(lista(sup)));
        // Group 1 opens a category list with one entry; sup is then clicked again at row 0 to go
        // down the first branch.
        assertEquals("Software\n", Espera.textos(lista(fila(sup, 1, ProviderCatActivity.class))));
        ProviderCatActivity cat = fila(sup, 0, ProviderCatActivity.class);
        assertEquals("Carga terrestre\nCarga marítima\n", Espera.textos(lista(cat)));
        ProviderSubCatActivity sub = fila(cat, 0, ProviderSubCatActivity.class);
        assertEquals("Camiones\nRefrigerados\n", Espera.textos(lista(sub)));
        assertEquals("FríoCarga\n", Espera.textos(lista(fila(sub, 1, ProvidersActivity.class))));
        ProvidersActivity provs = fila(sub, 0, ProvidersActivity.class);
        assertEquals("Fletes Rápidos\nCamiones del Norte\n", Espera.textos(lista(provs)));

        ProviderDetailActivity det = fila(provs, 1, ProviderDetailActivity.class);
        // Title and fax are joined with a space so one assertion covers both views.
        assertEquals("Camiones del Norte Fax:5551112222", Espera.texto(det, R.id.tVTitulo) + " " + Espera.texto(det, R.id.tVFax));
        det.findViewById(R.id.iv_mail).performClick();
        Intent correo = elegido(det);
        // A mail action must be ACTION_SENDTO, whose data's scheme-specific part is the provider's
        // address.
        assertEquals(Intent.ACTION_SENDTO + " info@camiones.example",
                correo.getAction() + " " + correo.getData().getSchemeSpecificPart());
        det.findViewById(R.id.iv_share).performClick();
        String texto = elegido(det).getStringExtra(Intent.EXTRA_TEXT);
        // The spaces around the name and the URL check that the shared text keeps them as separate
        // words.
        assertTrue(texto, texto.contains(" Camiones del Norte http://camiones.example "));
        det.findViewById(R.id.iv_url).performClick();
        abreWeb(det, "Información", "http://camiones.example");

        // No URL nor fax: no fax line, the web icon starts nothing.
        ProviderDetailActivity sinUrl = fila(provs, 0, ProviderDetailActivity.class);
        // With no fax the fax view is empty, so the joined text ends in the separating space.
        assertEquals("Fletes Rápidos ", Espera.texto(sinUrl, R.id.tVTitulo) + " " + Espera.texto(sinUrl, R.id.tVFax));
        sinUrl.findViewById(R.id.iv_url).performClick();
        assertNull(shadowOf(sinUrl).getNextStartedActivity());
    }

    /** The card adapter, fed the rows the providers screen got, shares and opens the provider's page. */
    @Test
    public void tarjetasDeProveedores() throws Exception {
        // Opened directly with the category id that fila used to reach this providers list.
        ProvidersActivity provs = Robolectric.buildActivity(ProvidersActivity.class,
                new Intent().putExtra("cat_id", "111")).setup().get();
        ListAdapter lv = lista(provs).getAdapter();
        // a row that showed a logo, bound to a provider without one, shows none
        View conLogo = lista(provs).getChildAt(1);
        assertEquals(View.VISIBLE, conLogo.findViewById(R.id.iVProvImg).getVisibility());
        // Binding provider 0 into the row that showed provider 1's logo must hide the logo again.
        lv.getView(0, conLogo, lista(provs));
        assertEquals(View.GONE, conLogo.findViewById(R.id.iVProvImg).getVisibility());
        // The first two provider objects from the ListView's adapter feed the card adapter, so the
        // cards show the same data.
        List<ProviderModel> filas = Arrays.asList((ProviderModel) lv.getItem(0), (ProviderModel) lv.getItem(1));
        RecyclerView rv = new RecyclerView(provs);
        rv.setLayoutManager(new LinearLayoutManager(provs));
        rv.setAdapter(new AdaptadorProveedores(provs, filas));
        provs.setContentView(rv);
        // The new RecyclerView binds its rows after the next layout, so the test waits for both
        // cards.
        Espera.hasta(() -> rv.getChildCount() == 2);
        assertEquals("Camiones del Norte\nVenta y renta de camiones.\nCompartir\n", Espera.textos(rv.getChildAt(1)));

        // The card's share button offers the same text as the detail's share.
        rv.getChildAt(1).findViewById(R.id.iBSeeLk).performClick();
        String texto = elegido(provs).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto, texto.contains(" Camiones del Norte http://camiones.example "));
        // A click on the card itself opens the provider's page.
        rv.getChildAt(1).performClick();
        abreWeb(provs, "Proveedor", "http://camiones.example");
    }

    /** Service down: the group list stays empty and the user is told there is nothing to show. */
    @Test
    public void sinServicioNoHayDatos() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView noticias = home.findViewById(R.id.lVNews);
        Espera.hasta(() -> noticias.getChildCount() > 0);
        // Stopped only after the home has loaded, so the outage affects only the providers screen.
        StandIn.stop();
        home.findViewById(R.id.bt_main_proveedores).performClick();
        ProviderSupActivity sup = Espera.siguiente(home, ProviderSupActivity.class);
        Espera.hasta(() -> "No hay datos para mostrar".equals(ShadowToast.getTextOfLatestToast()));
        // The list gets no adapter when nothing came back.
        assertNull(((ListView) sup.findViewById(R.id.lVProveedores)).getAdapter());
    }
}
