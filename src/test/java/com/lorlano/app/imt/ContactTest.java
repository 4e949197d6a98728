/*
 * Checks the contact form end to end and the blank-field checks of four forms. The first test goes
 * from home to the contact screen, fills every field, and expects the thanks dialog and one stored
 * message. enviarConVacio builds a form screen directly and submits it with one field blank.
 */
package com.lorlano.app.imt;

import static com.lorlano.app.imt.LoginTest.escribir;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlano.app.imt.view.ContactActivity;
import com.lorlano.app.imt.view.LoginActivity;
import com.lorlano.app.imt.view.MainActivity;
import com.lorlano.app.imt.view.RecoveryActivity;
import com.lorlano.app.imt.view.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private StandIn servidor;

    @Before
    public void servidor() {
        servidor = StandIn.start();
    }

    @Test
    public void messageReachesServerAndUserIsThanked() throws Exception {
        MainActivity home = Espera.inicio();
        home.findViewById(R.id.bt_main_contacto).performClick();
        ContactActivity contacto = Espera.siguiente(home, ContactActivity.class);
        escribir(contacto, R.id.eTName, "Luis");
        escribir(contacto, R.id.eTEmp, "Fletes Luis");
        escribir(contacto, R.id.eTEMail, "luis@example.com");
        escribir(contacto, R.id.eTTel, "5550001111");
        escribir(contacto, R.id.eTCom, "Quiero un stand");
        contacto.findViewById(R.id.btnSend).performClick();
        assertEquals("Gracias, tu mensaje ha sido enviado", Espera.mensajeDialogo());
        assertEquals(1, servidor.contactMessages().size());
        // The fields arrive in form order: name, company, email, phone, comment.
        assertArrayEquals(new String[] {"Luis", "Fletes Luis", "luis@example.com", "5550001111", "Quiero un stand"},
                servidor.contactMessages().get(0));
    }

    /** Sends the form with one field blank (spaces count as blank) and returns the dialog's text. */
    private static String enviarConVacio(Class<? extends Activity> clase, int vacio, int... campos) throws Exception {
        Activity a = Robolectric.buildActivity(clase).setup().get();
        for (int id : campos) {
            // Only the field named by vacio gets three spaces; every other field gets the same
            // non-blank text.
            escribir(a, id, id == vacio ? "   " : "x@example.com");
        }
        a.findViewById(R.id.btnSend).performClick();
        return Espera.mensajeDialogo();
    }

    @Test
    public void emptyFieldShowsDialogAndSendsNothing() throws Exception {
        // The second argument is the blank field and the rest are all the fields to fill; in the
        // register case the repeated password is the blank one.
        assertEquals("Debe de escribir su correo y contraseña",
                enviarConVacio(LoginActivity.class, R.id.eTPsw, R.id.eTMail, R.id.eTPsw));
        assertEquals("Debe de escribir valores para poder registrarse",
                enviarConVacio(RegisterActivity.class, R.id.eTPsw2,
                        R.id.eTMail, R.id.eTEmp, R.id.eTName, R.id.eTPsw, R.id.eTPsw2));
        assertEquals("Debe de escribir una dirección de correo electrónico",
                enviarConVacio(RecoveryActivity.class, R.id.eTMail, R.id.eTMail));
        assertEquals("Debe de escribir algún valor",
                enviarConVacio(ContactActivity.class, R.id.eTCom,
                        R.id.eTName, R.id.eTEmp, R.id.eTEMail, R.id.eTTel, R.id.eTCom));
        // Checked after all four screens, so none of the rejected submits made a request; if one
        // did, the failure message prints what was sent.
        assertTrue(servidor.requests().toString(), servidor.requests().isEmpty());
    }
}
