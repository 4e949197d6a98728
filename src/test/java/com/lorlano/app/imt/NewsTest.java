package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Checks that a news row opens its detail, and that sharing works from both the detail and the
 * row's own share icon. Every share must be sent through a chooser carrying a plain-text
 * ACTION_SEND.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The link the shared text of the first news item must contain.
     */
    private static final String LIGA = "http://127.0.0.1:8089/imt/noticia/1";

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** The text that the chooser started by the activity would send. */
    private static String compartido(Activity activity) {
        // Reading the started intent also removes it, so each share is checked against its own
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        return envio.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void filaAbreDetalle_yComparteDesdeDetalleYDesdeLaFila() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = main.findViewById(R.id.lVNews);
        // At least two rows are needed, because the test later shares row 1.
        Espera.hasta(() -> lista.getChildCount() > 1);

        lista.getChildAt(0).performClick();
        NewsDetailActivity detalle = Espera.siguiente(main, NewsDetailActivity.class);
        String texto = Espera.textos(detalle.getWindow().getDecorView());
        for (String s : new String[] {"Abre el registro", "Avisos", "2027-01-15", "Ya puedes registrarte al congreso."}) {
            assertTrue(texto, texto.contains(s));
        }
        detalle.findViewById(R.id.iv_share).performClick();
        String enviado = compartido(detalle);
        assertTrue(enviado, enviado.contains("Abre el registro") && enviado.contains(LIGA));

        // The share icon inside row 0 shares without going through the detail.
        lista.getChildAt(0).findViewById(R.id.iv_itemnews_compartir).performClick();
        enviado = compartido(main);
        assertTrue(enviado, enviado.contains("Abre el registro") && enviado.contains(LIGA));
        // The icon click starts only the chooser and does not also open the detail.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 1 must share its own title, not the first item's text.
        lista.getChildAt(1).findViewById(R.id.iv_itemnews_compartir).performClick();
        enviado = compartido(main);
        assertTrue(enviado, enviado.contains("Nuevo ponente confirmado"));
        assertFalse(enviado, enviado.contains("Abre el registro"));
    }
}
