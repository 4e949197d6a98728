/*
 * Robolectric tests of the app's first start against the local service. A first launch must ask
 * for preferences, register the device, save both texts and the device id, and show home. A second
 * launch only loads home. With the service stopped, a first launch must show a closing dialog and
 * finish.
 */
package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandIn servicio;

    @Before
    public void setUp() {
        servicio = StandIn.start();
    }

    @After
    public void tearDown() {
        // The service is started again after each test because the second test stops it, and the
        // server is shared by the whole JVM.
        StandIn.start();
    }

    @Test
    public void primerInicioGuardaYMuestraHome_elSiguienteNoRepitePeticiones() throws Exception {
        MainActivity main = Espera.inicio();
        List<String> pedidos = servicio.requests();
        // Expected order: 901 preferences, 800 device registration, 902 home content.
        assertEquals(3, pedidos.size());
        assertEquals("901", pedidos.get(0));
        // Only the request's start and its last field are checked; the message argument shows the
        // whole request on failure.
        assertTrue(pedidos.get(1), pedidos.get(1).startsWith("800|") && pedidos.get(1).endsWith("|2"));
        assertEquals("902", pedidos.get(2));
        assertEquals("Aviso de privacidad: los datos se usan solo para el congreso.", Tools.getPrefVal(main, "aviso"));
        assertEquals("Términos y condiciones de uso de la aplicación.", Tools.getPrefVal(main, "terminos"));
        // Only one 800 request was made, so the saved id must be the one the service gave to its
        // first device.
        assertEquals(servicio.devices().get(0)[0], Tools.getPrefVal(main, "disp_id_imt"));
        assertTrue(Espera.textos(main.getWindow().getDecorView()).contains("Congreso IMT 2027"));

        // start() clears the request log while the app's saved preferences remain, so the second
        // launch must skip both 901 and 800.
        servicio = StandIn.start();
        Espera.inicio();
        assertEquals(Arrays.asList("902"), servicio.requests());
    }

    @Test
    public void sinServicioEnPrimerInicioAvisaYCierra() throws Exception {
        // Stopped before launch, so every first-start request fails.
        StandIn.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Requieres conexión a internet para usar la app por primera vez\n\nLa aplicación finalizará",
                Espera.mensajeDialogo());
        // No device id is saved because registration never got an answer.
        assertNull(Tools.getPrefVal(main, "disp_id_imt"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Espera.hasta(main::isFinishing);
    }
}
