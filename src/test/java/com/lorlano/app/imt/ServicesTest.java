/*
 * Robolectric test that walks from the home screen through the service categories, the services of
 * one category and one service's detail, against the local service reset by StandIn.start(). Each
 * list is compared as its visible texts, one per line, in the order shown. The detail's mail,
 * share and web buttons are checked through the intent or page each one opens.
 */
package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.ServiceDetailActivity;
import com.lorlano.app.imt.view.ServicesActivity;
import com.lorlano.app.imt.view.ServicesCatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        // Reset before the test so the listed categories and services are exactly the seeded ones.
        StandIn.start();
    }

    /** Home -> categories of group 1 -> services of a category -> detail with mail, web and share. */
    @Test
    public void categoriaServiciosYDetalle() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bt_main_servicios).performClick();
        ServicesActivity cats = Espera.siguiente(home, ServicesActivity.class);
        ListView lv = ProvidersTest.lista(cats, R.id.lVService);
        // Two categories, in the order the list shows them; each row gives a single line.
        assertEquals("Laboratorios\nCapacitación\n", Espera.textos(lv));

        // Position 1 is "Capacitación", whose screen lists one service; the same category list is
        // then used again to open position 0.
        shadowOf(lv).performItemClick(1);
        assertEquals("Curso de seguridad vial\nCurso de 20 horas.\n", Espera.textos(ProvidersTest.lista(
                Espera.siguiente(cats, ServicesCatActivity.class), R.id.lVCatService)));
        shadowOf(lv).performItemClick(0);
        ServicesCatActivity srv = Espera.siguiente(cats, ServicesCatActivity.class);
        ListView lvSrv = ProvidersTest.lista(srv, R.id.lVCatService);
        // Each service row gives two lines, name then description, so two services make four
        // lines.
        assertEquals("Pruebas de pavimentos\nEnsayos de laboratorio de materiales.\n"
                + "Calibración de básculas\nCalibración certificada.\n", Espera.textos(lvSrv));

        // Position 1 is "Calibración de básculas", the second row above, which the detail title
        // must repeat.
        shadowOf(lvSrv).performItemClick(1);
        ServiceDetailActivity det = Espera.siguiente(srv, ServiceDetailActivity.class);
        assertEquals("Calibración de básculas | Calibración certificada.",
                Espera.texto(det, R.id.tVTitulo) + " | " + Espera.texto(det, R.id.tv_desc));
        det.findViewById(R.id.iv_mail).performClick();
        Intent correo = ProvidersTest.elegido(det);
        // The mail icon must send ACTION_SENDTO whose data's scheme-specific part is the service's
        // address.
        assertEquals(Intent.ACTION_SENDTO + " lab@imt.example",
                correo.getAction() + " " + correo.getData().getSchemeSpecificPart());
        det.findViewById(R.id.iv_share).performClick();
        // The shared text must hold the service name followed by its page address on the local
        // port 8089.
        assertTrue(ProvidersTest.elegido(det).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Calibración de básculas http://127.0.0.1:8089/imt/srv/2"));
        det.findViewById(R.id.iv_url).performClick();
        // The web icon must open a page titled "Información" at the same address that the share
        // text carried.
        ProvidersTest.abreWeb(det, "Información", "http://127.0.0.1:8089/imt/srv/2");
    }
}
