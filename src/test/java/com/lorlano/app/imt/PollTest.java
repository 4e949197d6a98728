/*
 * Sends the event poll with a session, without one (the app then asks to register and log in
 * before sending), and with a user the server rejects. The answers that reach StandIn are checked,
 * in order, as event, user, question and answer.
 */
package com.lorlano.app.imt;

import static com.lorlano.app.imt.EventsTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlano.app.imt.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /**
     * Kept so that tests can read the poll answers the service received.
     */
    private StandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** Answers the three active questions (a text, "No", 4 stars) and sends. */
    private static PollActivity responder(PollActivity poll) throws Exception {
        ViewGroup filas = poll.findViewById(R.id.layout);
        Espera.hasta(() -> filas.getChildCount() > 0);
        // The visible texts list each question and, for the choice question, its three options.
        assertEquals("¿Qué tema le gustaría ver el próximo año?\n¿Las instalaciones fueron adecuadas?\nSí\nNo\n"
                + "Parcialmente\nCalifique la organización del evento\n", Espera.textos(filas));
        View texto = filas.getChildAt(0).findViewById(R.id.eTResp);
        // Row 0 is the free-text question and row 2 the rating question; each must show its input.
        View estrellas = filas.getChildAt(2).findViewById(R.id.ratingBarContenido);
        assertEquals(View.VISIBLE, texto.getVisibility());
        assertEquals(View.VISIBLE, estrellas.getVisibility());
        ((TextView) texto).setText("Puertos");
        // "No" on the second question is sent as answer 2 in enviadas.
        filas.getChildAt(1).findViewById(R.id.btnNo).performClick();
        ((RatingBar) estrellas).setRating(4);
        poll.findViewById(R.id.bt_poll_enviar).performClick();
        return poll;
    }

    private static PollActivity encuesta() throws Exception {
        return responder(abrir(detalle(), R.id.bt_eventdetail_encuestas, PollActivity.class));
    }

    private void enviadas() {
        StringBuilder r = new StringBuilder();
        // Each received answer is joined with commas and ended by ";", so three answers give one
        // string such as "1,1,1,Puertos;1,1,2,2;1,1,3,4;".
        server.pollAnswers().forEach(a -> r.append(String.join(",", a)).append(';'));
        assertEquals("1,1,1,Puertos;1,1,2,2;1,1,3,4;", r.toString()); // event, user, question, answer
    }

    @Test
    public void encuestaConSesion() throws Exception {
        sesion("1");
        PollActivity poll = encuesta();
        Espera.hasta(poll::isFinishing);
        assertEquals("Gracias por responder la encuesta", ShadowToast.getTextOfLatestToast());
        enviadas();
    }

    @Test
    public void sinSesionPideRegistroYLuegoIniciarla() throws Exception {
        // Without a session, the polls button shows a dialog instead of opening the poll.
        detalle().findViewById(R.id.bt_eventdetail_encuestas).performClick();
        assertEquals("Registrate, participa y gana", Espera.mensajeDialogo());

        // the app opens the poll only with a session
        PollActivity poll = responder(Robolectric.buildActivity(PollActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PollActivity.class).putExtra("idEvento", "1")).setup().get());
        // Sending without a session must deliver no answers yet.
        assertTrue(server.pollAnswers().isEmpty());
        // After the login result is handed back, the poll sends the answers it already holds, as
        // user 1.
        login(poll);
        Espera.hasta(poll::isFinishing);
        enviadas();
    }

    @Test
    public void rechazoDelServidor() throws Exception {
        // User 99 is refused by the server; its message is shown and the poll stays open.
        sesion("99");
        PollActivity poll = encuesta();
        assertEquals("Usuario no registrado", Espera.mensajeDialogo());
        assertFalse(poll.isFinishing());
        assertTrue(server.pollAnswers().isEmpty());
    }
}
