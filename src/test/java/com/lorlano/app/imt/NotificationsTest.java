package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;

import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.NotificationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Opens notifications from the home and checks every row's text and date in order.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Each notification shows its text and its date. */
    @Test
    public void listaTextoYFecha() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bt_main_notificaciones).performClick();
        NotificationsActivity notif = Espera.siguiente(home, NotificationsActivity.class);
        // textos adds one line for each visible non-empty TextView, so each notification adds its
        // text and then its date; ProvidersTest.lista waits for the ListView's rows.
        assertEquals("La conferencia 2 se mueve a la Sala B.\n2027-03-09\n"
                + "Gracias por asistir al congreso.\n2027-03-10\n",
                Espera.textos(ProvidersTest.lista(notif, R.id.lVNotif)));
    }
}
