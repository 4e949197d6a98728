package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.ContactActivity;
import com.lorlano.app.imt.view.EventDetailActivity;
import com.lorlano.app.imt.view.EventsActivity;
import com.lorlano.app.imt.view.LoginActivity;
import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.NotificationsActivity;
import com.lorlano.app.imt.view.ProviderSupActivity;
import com.lorlano.app.imt.view.ServicesActivity;
import com.lorlano.app.imt.view.StudiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * Checks what the home screen shows and stores once its data arrives, and that each home button
 * opens its section. Both tests start from Espera.inicio, which waits until the news list has
 * rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void muestraEventoYNoticiasActivas_guardaBanners_elEventoAbreSuDetalle() throws Exception {
        // a seen flag already stored is kept
        Tools.setPrefVal(RuntimeEnvironment.getApplication(), "banner5_visto", "1");
        MainActivity main = Espera.inicio();

        String texto = Espera.textos(main.getWindow().getDecorView());
        // The decor view's visible texts cover the main event card and the news rows.
        assertTrue(texto, texto.contains("Congreso IMT 2027"));
        assertTrue(texto, texto.contains("Abre el registro") && texto.contains("Nuevo ponente confirmado"));
        // A news item that is present in the data but withdrawn must not be listed, so only two
        // rows remain.
        assertFalse(texto, texto.contains("Noticia retirada"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.lVNews)).getAdapter().getItemCount());

        // For each banner section the seed gives the id section + "1". For "4", for example, that
        // means id "41", image "banner41.jpg" and URL ".../promo/41". The seen flag is "0" except
        // in section 5, which keeps the "1" stored before the home loaded.
        for (String sec : new String[] {"2", "4", "5", "7"}) {
            String id = sec + "1";
            assertEquals(id, Tools.getPrefVal(main, "banner" + sec + "_id"));
            assertEquals("banner" + id + ".jpg", Tools.getPrefVal(main, "banner" + sec + "_img"));
            assertEquals("http://127.0.0.1:8089/imt/promo/" + id, Tools.getPrefVal(main, "banner" + sec + "_url"));
            assertEquals(sec.equals("5") ? "1" : "0", Tools.getPrefVal(main, "banner" + sec + "_visto"));
        }
        // Section 3 gets no banner, so none of its keys are written.
        assertNull(Tools.getPrefVal(main, "banner3_id"));

        main.findViewById(R.id.ll_main_evento).performClick();
        EventDetailActivity detalle = Espera.siguiente(main, EventDetailActivity.class);
        assertEquals("Congreso IMT 2027", ((TextView) detalle.findViewById(R.id.tv_eventdetail_titulo)).getText().toString());
    }

    @Test
    public void cadaBotonAbreSuSeccion() throws Exception {
        MainActivity main = Espera.inicio();
        // Pairs of button id and the activity class that its click must start.
        Object[][] botones = {
                {R.id.bt_main_eventos, EventsActivity.class},
                {R.id.bt_main_estudios, StudiesActivity.class},
                {R.id.bt_main_proveedores, ProviderSupActivity.class},
                {R.id.bt_main_servicios, ServicesActivity.class},
                {R.id.bt_main_notificaciones, NotificationsActivity.class},
                {R.id.bt_main_contacto, ContactActivity.class},
                {R.id.bt_main_login, LoginActivity.class}};
        for (Object[] b : botones) {
            main.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent from its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), intent.getComponent().getClassName());
            if (b[1] == ProviderSupActivity.class) {
                // Only the providers button passes a tipo_id extra, and its value must be "913".
                assertEquals("913", intent.getStringExtra("tipo_id"));
            }
        }
    }
}
