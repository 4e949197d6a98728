package com.lorlano.app.imt;

import static com.lorlano.app.imt.LoginTest.escribir;
import static org.junit.Assert.assertEquals;

import com.lorlano.app.imt.view.LoginActivity;
import com.lorlano.app.imt.view.RecoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Sends the password recovery form from the login screen and returns the dialog text. A known
 * address shows the check-mail message, and an unknown one shows the server's text.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    @Before
    public void servidor() {
        StandIn.start();
    }

    /** Home, login, then the recovery button; sends the e-mail and returns the dialog's text. */
    private static String recuperar(String correo) throws Exception {
        LoginActivity login = LoginTest.abrirLogin();
        login.findViewById(R.id.btnRecovery).performClick();
        RecoveryActivity rec = Espera.siguiente(login, RecoveryActivity.class);
        escribir(rec, R.id.eTMail, correo);
        rec.findViewById(R.id.btnSend).performClick();
        return Espera.mensajeDialogo();
    }

    @Test
    public void knownEmailIsToldToCheckMail() throws Exception {
        // Compared after trimming, so spaces or line breaks around the message don't count.
        assertEquals("Revise su correo electrónico", recuperar("ana@example.com").trim());
    }

    @Test
    public void unknownEmailShowsServerMessage() throws Exception {
        // The unknown address's message must match exactly, without trimming.
        assertEquals("El correo no está registrado", recuperar("nadie@example.com"));
    }
}
