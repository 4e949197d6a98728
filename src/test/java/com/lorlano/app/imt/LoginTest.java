package com.lorlano.app.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.LoginActivity;
import com.lorlano.app.imt.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Covers login success and failure against StandIn. A correct password stores the session, closes
 * the screen with RESULT_OK and sends the credentials, while a wrong one shows the server's
 * message in a toast and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Also used by RecoveryTest to reach the recovery button.
     */
    static LoginActivity abrirLogin() throws Exception {
        MainActivity home = Espera.inicio();
        home.findViewById(R.id.bt_main_login).performClick();
        return Espera.siguiente(home, LoginActivity.class);
    }

    static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    static String toast() throws Exception {
        // Waits for any toast, since the login answer arrives after the click returns.
        Espera.hasta(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private StandIn servidor;

    @Before
    public void servidor() {
        servidor = StandIn.start();
    }

    @Test
    public void loginStoresSessionAndCloses() throws Exception {
        LoginActivity login = abrirLogin();
        // Read before sending, because the login request must carry this device id; inicio waited
        // until the home was loaded, and by then the device is registered.
        String disp = Tools.getPrefVal(login, "disp_id_imt");
        escribir(login, R.id.eTMail, "ana@example.com");
        escribir(login, R.id.eTPsw, "secreto1");
        login.findViewById(R.id.btnSend).performClick();
        Espera.hasta(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", Tools.getPrefVal(login, "sesionIniciada"));
        assertEquals("1", Tools.getPrefVal(login, "idUsuario"));
        // The logged request joins its fields with "|": 911, the device id, the e-mail and the
        // password.
        assertTrue(servidor.requests().contains("911|" + disp + "|ana@example.com|secreto1"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = abrirLogin();
        escribir(login, R.id.eTMail, "ana@example.com");
        escribir(login, R.id.eTPsw, "otra");
        login.findViewById(R.id.btnSend).performClick();
        assertEquals("Mensaje: Usuario o contraseña incorrectos", toast());
        // The screen stays open after a rejected login.
        assertFalse(login.isFinishing());
        assertNull(Tools.getPrefVal(login, "sesionIniciada"));
    }
}
