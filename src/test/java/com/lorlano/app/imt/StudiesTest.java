/*
 * Robolectric test of the studies screen reached from home, against the local service. It waits
 * for the list to fill and checks the row count and one row's texts. It then checks the share
 * intent of the second row and the page the first row opens.
 */
package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.StudiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StudiesTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Home -> studies: rows, share, and a row opening the study's page. */
    @Test
    public void listaCompartirYAbrirEstudio() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bt_main_estudios).performClick();
        StudiesActivity estudios = Espera.siguiente(home, StudiesActivity.class);
        RecyclerView rv = estudios.findViewById(R.id.lVStudy);
        // Waits for both an adapter and laid-out rows, since the list fills only after the service
        // answers.
        Espera.hasta(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A row's lines are its title, its description and the share button's label.
        assertEquals("Costos del autotransporte\nAnálisis de costos de operación.\nCompartir\n",
                Espera.textos(rv.getChildAt(1)));

        rv.getChildAt(1).findViewById(R.id.iBSeeLk).performClick();
        Intent envio = ProvidersTest.elegido(estudios);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        String texto = envio.getStringExtra(Intent.EXTRA_TEXT);
        // The whole shared text is the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(texto, texto.contains("Costos del autotransporte http://127.0.0.1:8089/imt/estudio/2.pdf"));

        rv.getChildAt(0).performClick();
        ProvidersTest.abreWeb(estudios, "Estudio", "http://127.0.0.1:8089/imt/estudio/1.pdf");
    }
}
