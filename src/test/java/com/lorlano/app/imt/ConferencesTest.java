/*
 * Walks from the event detail into talks and workshops, using the helpers statically imported from
 * EventsTest. fila opens one talk row and checks its title and speaker. calificar fills the three
 * ratings and the comment of the first talk and sends them. The tests cover per-day tabs, an event
 * without workshops, a rating sent before login that reaches the server only after login and then
 * marks its row, and a rejected rating that keeps the screen open.
 */
package com.lorlano.app.imt;

import static com.lorlano.app.imt.EventsTest.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlano.app.imt.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Talks, workshops and the rating of a talk. */
@RunWith(RobolectricTestRunner.class)
public class ConferencesTest {

    private StandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * getChildAt counts laid-out children, so i is the position on screen within the current tab.
     */
    private static ConferenceActivity fila(ConferencesActivity confs, int i, String titulo, String ponente) throws Exception {
        lista(confs, R.id.lVConferences).getChildAt(i).performClick();
        ConferenceActivity conf = Espera.siguiente(confs, ConferenceActivity.class);
        assertEquals(titulo, Espera.texto(conf, R.id.tVConfTit));
        assertEquals(ponente, Espera.texto(conf, R.id.tVSpeakerNam));
        return conf;
    }

    private static ConferencesActivity conferencias() throws Exception {
        return abrir(detalle(), R.id.bt_eventdetail_conferencias, ConferencesActivity.class);
    }

    /** The first talk rated 4, 5, 3 with a comment, then sent. */
    private static ConferenceActivity calificar() throws Exception {
        ConferenceActivity conf = fila(conferencias(), 0, "Puertos inteligentes", "Laura Méndez");
        ((RatingBar) conf.findViewById(R.id.rb_contenido)).setRating(4);
        ((RatingBar) conf.findViewById(R.id.rb_conferencista)).setRating(5);
        ((RatingBar) conf.findViewById(R.id.rb_claridad)).setRating(3);
        ((TextView) conf.findViewById(R.id.eTCom)).setText("Muy útil");
        conf.findViewById(R.id.btnSend).performClick();
        return conf;
    }

    @Test
    public void conferenciasPorDiaYTalleres() throws Exception {
        EventDetailActivity detalle = detalle();
        ConferencesActivity confs = abrir(detalle, R.id.bt_eventdetail_conferencias, ConferencesActivity.class);
        RecyclerView rv = lista(confs, R.id.lVConferences);
        // Each row adds its title, time and room, each followed by a newline, in list order.
        assertEquals("Puertos inteligentes\n09:00\nSala A\nSeguridad vial\n11:00\nSala B\n", Espera.textos(rv));
        confs.findViewById(R.id.rl_conf_pestania2).performClick();
        fila(confs, 0, "Logística urbana", "Sofía Torres");
        assertEquals("Logística urbana\n10:00\nSala A\nMovilidad eléctrica\n13:00\nSala C\n", Espera.textos(rv));
        // a talk whose speaker is not among the event's keeps its place; the next ones keep theirs
        fila(confs, 1, "Movilidad eléctrica", "");
        confs.findViewById(R.id.rl_conf_pestania1).performClick();
        fila(confs, 1, "Seguridad vial", "Jorge Ruiz");

        // Workshops open the same ConferencesActivity from another button of the same detail
        // screen.
        ConferencesActivity talleres = abrir(detalle, R.id.bt_eventdetail_talleres, ConferencesActivity.class);
        assertEquals("Taller de modelado de tráfico\n16:00\nAula 3\n", Espera.textos(lista(talleres, R.id.lVConferences)));
    }

    @Test
    public void eventoSinTalleres() throws Exception {
        EventsActivity eventos = eventos();
        // Opens the second event's detail; its workshop list is empty, so a dialog is shown
        // instead of rows.
        lista(eventos, R.id.lVEventos).getChildAt(1).performClick();
        abrir(conDatos(eventos), R.id.bt_eventdetail_talleres, ConferencesActivity.class);
        assertEquals("Actualmente no existen talleres dados de alta", Espera.mensajeDialogo());
    }

    @Test
    public void calificarTrasIniciarSesionMarcaLaConferencia() throws Exception {
        ConferenceActivity conf = calificar();
        // Nothing reaches the server while no session is stored.
        assertTrue(server.ratings().isEmpty());
        login(conf);
        Espera.hasta(conf::isFinishing);
        assertEquals("Gracias por calificar la conferencia", ShadowToast.getTextOfLatestToast());
        // The last four fields are the content, speaker and clarity ratings and the comment, in
        // the order calificar set them.
        assertArrayEquals(new String[] {"1", "1", "4", "5", "3", "Muy útil"}, server.ratings().get(0));

        ConferencesActivity confs = conferencias();
        RecyclerView rv = lista(confs, R.id.lVConferences);
        // Only the rated first row shows the answered marker.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_respondida).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_respondida).getVisibility());
        // the other day's talk, on the row that showed the rated one, shows no marker
        confs.findViewById(R.id.rl_conf_pestania2).performClick();
        Espera.hasta(() -> Espera.textos(rv).startsWith("Logística urbana"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_respondida).getVisibility());
    }

    @Test
    public void calificacionRechazada() throws Exception {
        // A session for user 99, which the server answers with a not-registered message; the talk
        // stays open and no rating is kept.
        sesion("99");
        ConferenceActivity conf = calificar();
        assertEquals("Usuario no registrado", Espera.mensajeDialogo());
        assertFalse(conf.isFinishing());
        assertTrue(server.ratings().isEmpty());
    }
}
