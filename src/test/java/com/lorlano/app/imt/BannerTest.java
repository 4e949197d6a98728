/*
 * Exercises the section banners end to end under Robolectric. Each test starts a fresh server.
 * abrir builds the home once, waits for its main event and taps a section button, then reuses that
 * home for later taps in the same test. The checks read the server's bannerViews, the requests
 * that start with "802|", the banner preferences stored by the app, the dialogs shown and the next
 * started activity. tocarBanner and abierto fix the tap order: first a progress dialog, then
 * either an opened URL or a message.
 */
package com.lorlano.app.imt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.ConferencesActivity;
import com.lorlano.app.imt.view.EventDetailActivity;
import com.lorlano.app.imt.view.EventsActivity;
import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.NotificationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private StandIn server;
    /**
     * Null at the start of each test; abrir fills it once, so a second abrir taps the same home
     * with its stored preferences.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /** Home loaded (banners stored), then the section button tapped. */
    private <T extends Activity> T abrir(int boton, Class<T> clase) throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The main event shows only after the preferences, device id and home data have all
            // arrived.
            Espera.hasta(() -> home.findViewById(R.id.ll_main_evento).getVisibility() == View.VISIBLE);
        }
        home.findViewById(boton).performClick();
        return Espera.siguiente(home, clase);
    }

    private List<String> banner802() {
        List<String> r = new ArrayList<>();
        for (String q : server.requests()) {
            // Kept in server order, so the string comparisons below also check order and count.
            if (q.startsWith("802|")) {
                r.add(q);
            }
        }
        return r;
    }

    /** Taps the banner: progress shows, then goes once the answer is in. */
    private void tocarBanner(Activity a) throws Exception {
        a.findViewById(R.id.iv_banner).performClick();
        Dialog progreso = ShadowDialog.getLatestDialog();
        // Checked right after the click with no wait, so the progress dialog must appear
        // synchronously on tap.
        assertTrue(progreso instanceof ProgressDialog && progreso.isShowing());
        Espera.hasta(() -> !progreso.isShowing());
    }

    private Intent abierto(Activity a) throws Exception {
        // peek leaves the intent in place; getNextStartedActivity then removes it, so a later call
        // returns the following intent or null.
        Espera.hasta(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void seccionMuestraReportaYAbreSuBanner() throws Exception {
        Tools.setPrefVal(RuntimeEnvironment.getApplication(), "sesionIniciada", "1");
        Tools.setPrefVal(RuntimeEnvironment.getApplication(), "idUsuario", "1");
        EventsActivity eventos = abrir(R.id.bt_main_eventos, EventsActivity.class);

        assertEquals(View.VISIBLE, eventos.findViewById(R.id.iv_banner).getVisibility());
        Espera.hasta(() -> server.bannerViews().size() == 1);
        // The first view report is sent once the banner shows. After the tap, a second report
        // differs only in its last field, "2" instead of "1".
        assertArrayEquals(new String[] {"1", "21", "1"}, server.bannerViews().get(0));

        tocarBanner(eventos);
        Intent url = abierto(eventos);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://127.0.0.1:8089/imt/promo/21", url.getDataString());
        assertArrayEquals(new String[] {"1", "21", "2"}, server.bannerViews().get(1));
    }

    @Test
    public void vistoSeReportaUnaSolaVez() throws Exception {
        abrir(R.id.bt_main_eventos, EventsActivity.class);
        // banner2_visto turning "1" marks the first showing as reported.
        Espera.hasta(() -> "1".equals(Tools.getPrefVal(home, "banner2_visto")));
        assertEquals("[802|0|21|1]", banner802().toString());

        EventsActivity otra = abrir(R.id.bt_main_eventos, EventsActivity.class);
        assertEquals(View.VISIBLE, otra.findViewById(R.id.iv_banner).getVisibility());
        RecyclerView lista = otra.findViewById(R.id.lVEventos);
        // Waiting for the event list makes sure the second screen finished loading before the
        // absence of a new report is checked.
        Espera.hasta(() -> lista.getAdapter() != null);
        assertEquals("[802|0|21|1]", banner802().toString());
        assertEquals(1, server.bannerViews().size());
    }

    @Test
    public void clicRechazadoMuestraElMensajeYNoAbreNada() throws Exception {
        EventsActivity eventos = abrir(R.id.bt_main_eventos, EventsActivity.class);
        Espera.hasta(() -> "1".equals(Tools.getPrefVal(home, "banner2_visto")));
        // Overwriting the stored id makes the tap send 999, which the server rejects with a
        // message. The request is still made, but no activity starts and bannerViews stays at one.
        Tools.setPrefVal(home, "banner2_id", "999");

        tocarBanner(eventos);
        assertEquals("Banner no encontrado", Espera.mensajeDialogo());
        assertTrue(banner802().contains("802|0|999|2"));
        assertNull(shadowOf(eventos).getNextStartedActivity());
        assertEquals(1, server.bannerViews().size());
    }

    @Test
    public void seccionSinBannerNoMuestraNiReportaNada() throws Exception {
        NotificationsActivity notif = abrir(R.id.bt_main_notificaciones, NotificationsActivity.class);
        ListView lista = notif.findViewById(R.id.lVNotif);
        // The filled list shows that loading is done, so an empty request list means nothing was
        // reported, not just nothing yet.
        Espera.hasta(() -> lista.getAdapter() != null);

        assertEquals(View.GONE, notif.findViewById(R.id.iv_banner).getVisibility());
        assertTrue(banner802().isEmpty());
    }

    @Test
    public void conferenciasAtiendenPestaniasYBanner() throws Exception {
        // Built here rather than through abrir because conferences are reached from the main
        // event, not from a section button.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Espera.hasta(() -> home.findViewById(R.id.ll_main_evento).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_main_evento).performClick();
        EventDetailActivity detalle = Espera.siguiente(home, EventDetailActivity.class);
        Espera.hasta(() -> detalle.findViewById(R.id.ll_eventdetail_detalles).getVisibility() == View.VISIBLE);
        detalle.findViewById(R.id.bt_eventdetail_conferencias).performClick();
        ConferencesActivity confs = Espera.siguiente(detalle, ConferencesActivity.class);

        RecyclerView lista = confs.findViewById(R.id.lVConferences);
        assertTrue(titulos(lista).contains("Puertos inteligentes"));
        confs.findViewById(R.id.rl_conf_pestania2).performClick();
        String dia2 = titulos(lista);
        assertTrue(dia2, dia2.contains("Logística urbana") && !dia2.contains("Puertos inteligentes"));
        // The selected tab's icon must come from the groupb drawable.
        assertEquals(R.drawable.groupb, shadowOf(((ImageView)
                confs.findViewById(R.id.iv_conf_pestania2)).getDrawable()).getCreatedFromResId());

        tocarBanner(confs);
        // The conference screen has its own banner, id 41, and a tap on it is reported like a tap
        // on a section banner.
        assertEquals("http://127.0.0.1:8089/imt/promo/41", abierto(confs).getDataString());
        assertTrue(banner802().contains("802|0|41|2"));
    }

    private static String titulos(RecyclerView lista) {
        // A RecyclerView creates no child rows until it is measured and laid out, so the list is
        // forced to 1000 by 2000 pixels before its texts are read.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1000, 2000);
        return Espera.textos(lista);
    }
}
