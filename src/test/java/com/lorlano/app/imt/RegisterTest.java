/*
 * Robolectric tests of the registration screen, reached from home through login, against the local
 * service that StandIn.start() resets before each test. One test registers a new address and
 * checks the result code, the session preferences saved on the device and the exact plain request
 * sent. The other test checks the two refusals and then the login button.
 */
package com.lorlano.app.imt;

import static com.lorlano.app.imt.LoginTest.escribir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.LoginActivity;
import com.lorlano.app.imt.view.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private StandIn servidor;

    @Before
    public void servidor() {
        // start() resets users and the request log to the seed every time, so each test begins
        // from the same accounts and an empty log.
        servidor = StandIn.start();
    }

    /** Home, login, then the register button. */
    private static RegisterActivity abrirRegistro() throws Exception {
        LoginActivity login = LoginTest.abrirLogin();
        login.findViewById(R.id.btnRegister).performClick();
        return Espera.siguiente(login, RegisterActivity.class);
    }

    /**
     * Only the e-mail and the repeated password vary here; the company, name and password are
     * fixed, which is why the first test can spell out the whole request text.
     */
    private static void llenar(RegisterActivity reg, String correo, String repetida) {
        escribir(reg, R.id.eTMail, correo);
        escribir(reg, R.id.eTEmp, "Fletes Luis");
        escribir(reg, R.id.eTName, "Luis");
        escribir(reg, R.id.eTPsw, "clave9");
        escribir(reg, R.id.eTPsw2, repetida);
        reg.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void newEmailRegistersAndStartsSession() throws Exception {
        RegisterActivity reg = abrirRegistro();
        // The device id is read before sending because it is the first field of the 801 request
        // checked below.
        String disp = Tools.getPrefVal(reg, "disp_id_imt");
        llenar(reg, "luis@example.com", "clave9");
        Espera.hasta(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        String id = servidor.users().get("luis@example.com");
        // The service numbers a new user one above the highest seeded usu_id, so "2" depends on
        // the seeded users.
        assertEquals("2", id);
        assertEquals("1", Tools.getPrefVal(reg, "sesionIniciada"));
        assertEquals(id, Tools.getPrefVal(reg, "idUsuario"));
        // Field order follows the service's 801 reading: device id, e-mail, company, name,
        // password.
        assertTrue(servidor.requests().contains("801|" + disp + "|luis@example.com|Fletes Luis|Luis|clave9"));
    }

    @Test
    public void differentPasswordsOrUsedEmailAreRefusedThenLoginButtonLeads() throws Exception {
        RegisterActivity reg = abrirRegistro();
        // The repeated password differs, so the refusal comes from the app; the null lookup shows
        // no account reached the service.
        llenar(reg, "luis@example.com", "clave8");
        assertEquals("Las contraseñas no coinciden", Espera.mensajeDialogo());
        assertNull(servidor.users().get("luis@example.com"));
        // The test expects this address to be already registered, so the service answers 801 with
        // valido "0" and the app shows its error as a toast, staying open and leaving no session.
        llenar(reg, "ana@example.com", "clave9");
        assertEquals("Mensaje: El correo ya está registrado", LoginTest.toast());
        assertFalse(reg.isFinishing());
        assertNull(Tools.getPrefVal(reg, "sesionIniciada"));

        // The login button must open login and also finish this screen.
        reg.findViewById(R.id.btnLogin).performClick();
        Espera.siguiente(reg, LoginActivity.class);
        assertTrue(reg.isFinishing());
    }
}
