/*
 * Drives the event screens under Robolectric against the StandIn service. The home's main event
 * opens its detail, the events list opens only active rows, an empty event list shows a notice,
 * and the detail leads to speakers and venue. The helpers are static and package-visible so
 * PollTest can reuse them through a static import. Each one that moves to a new screen ends in
 * Espera.siguiente, which reads the intent the previous activity started, so the matching click
 * must come first.
 */
package com.lorlano.app.imt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.google.gson.*;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.nio.file.*;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Kept so that tests can check which requests the app sent.
     */
    private StandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // Clears the seed override set by sinEventosMuestraElAviso and then calls start again, so
        // that standin.seed no longer points at the temporary file for the next test.
        System.clearProperty("standin.seed");
        StandIn.start();
    }

    /** The detail the activity asked for, once its data has come. */
    static EventDetailActivity conDatos(Activity a) throws Exception {
        EventDetailActivity d = Espera.siguiente(a, EventDetailActivity.class);
        // The details block becomes visible only after the event data has been bound; waiting for
        // it keeps the title and date assertions from reading empty views.
        Espera.hasta(() -> d.findViewById(R.id.ll_eventdetail_detalles).getVisibility() == View.VISIBLE);
        return d;
    }

    /** The main event's detail, opened from the home. */
    static EventDetailActivity detalle() throws Exception {
        MainActivity home = Espera.inicio();
        home.findViewById(R.id.ll_main_evento).performClick();
        return conDatos(home);
    }

    static EventsActivity eventos() throws Exception {
        MainActivity home = Espera.inicio();
        home.findViewById(R.id.bt_main_eventos).performClick();
        return Espera.siguiente(home, EventsActivity.class);
    }

    /**
     * The caller's click and the started-intent check are kept together here, so the intent that
     * is read is always the one this click produced.
     */
    static <T extends Activity> T abrir(Activity a, int boton, Class<T> clase) {
        a.findViewById(boton).performClick();
        return Espera.siguiente(a, clase);
    }

    /** The filled list, laid out so that every row is a child. */
    static RecyclerView lista(Activity a, int id) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // Waiting only for a first child is not enough for tests that reach later rows, so the
        // layout below follows it.
        Espera.hasta(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        // The view is measured with exact sizes (1000 wide, 9000 tall) and then laid out. The tall
        // height gives the layout manager room to create the rows the tests click, such as child 2
        // of the three-row events list.
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(9000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv;
    }

    static void sesion(String idUsuario) {
        // Writes the same two preferences that LoginTest sees a successful login store, so a test
        // can act as user idUsuario without going through the login screen.
        Tools.setPrefVal(RuntimeEnvironment.getApplication(), "sesionIniciada", "1");
        Tools.setPrefVal(RuntimeEnvironment.getApplication(), "idUsuario", idUsuario);
    }

    /** Logs in as the seed user where the activity asked for it. */
    static void login(Activity a) throws Exception {
        // The activity must have just started the login screen, for example PollActivity when it
        // has no session.
        LoginActivity login = Espera.siguiente(a, LoginActivity.class);
        ((TextView) login.findViewById(R.id.eTMail)).setText("ana@example.com");
        ((TextView) login.findViewById(R.id.eTPsw)).setText("secreto1");
        login.findViewById(R.id.btnSend).performClick();
        Espera.hasta(login::isFinishing);
        // Robolectric does not hand the result back to the caller by itself. Passing the login's
        // result code to the caller lets its result handling run, which is how PollTest's answers
        // get sent after logging in.
        shadowOf(a).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
    }

    @Test
    public void proximosEventosAbrenSoloLosActivos() throws Exception {
        EventsActivity eventos = eventos();
        RecyclerView rv = lista(eventos, R.id.lVEventos);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Child 2 is the third row, whose seed status is "0"; clicking it must start no screen.
        rv.getChildAt(2).performClick(); // status "0"
        assertNull(shadowOf(eventos).getNextStartedActivity());
        // Child 1 is an active row and opens its detail.
        rv.getChildAt(1).performClick();
        assertEquals("Foro de Logística", Espera.texto(conDatos(eventos), R.id.tv_eventdetail_titulo));
    }

    @Test
    public void sinEventosMuestraElAviso() throws Exception {
        MainActivity home = Espera.inicio();
        // Loads the default seed, replaces its events with an empty array and writes the copy to a
        // temporary file. It then restarts the service with standin.seed pointing at that file.
        // The home was opened first, so only the events screen sees the empty list.
        JsonObject seed = JsonParser.parseReader(Files.newBufferedReader(Paths.get("stubs/seed.json"))).getAsJsonObject();
        seed.add("eventos", new JsonArray());
        Path f = Files.createTempFile("seed", ".json");
        Files.write(f, seed.toString().getBytes("UTF-8"));
        System.setProperty("standin.seed", f.toString());
        StandIn.start();
        abrir(home, R.id.bt_main_eventos, EventsActivity.class);
        assertEquals("No hay próximos eventos disponibles", Espera.mensajeDialogo());
    }

    @Test
    public void detalleConYSinSesion() throws Exception {
        EventDetailActivity detalle = detalle();
        assertEquals("Congreso IMT 2027", Espera.texto(detalle, R.id.tv_eventdetail_titulo));
        assertEquals("2027-03-10 - 2027-03-11", Espera.texto(detalle, R.id.tv_eventdetail_fechas));
        assertEquals("Congreso anual de transporte y logística.", Espera.texto(detalle, R.id.tv_eventdetail_descripcion));
        // Request log entries are pipe-joined fields. Without a session the last field is 0, and
        // after sesion("1") the same detail request ends in 1.
        assertTrue(server.requests().contains("904|1|0"));
        sesion("1");
        detalle();
        assertTrue(server.requests().contains("904|1|1"));
    }

    @Test
    public void ponentesYRecinto() throws Exception {
        EventDetailActivity detalle = detalle();
        SpeakersActivity ponentes = abrir(detalle, R.id.bt_eventdetail_ponentes, SpeakersActivity.class);
        RecyclerView rv = lista(ponentes, R.id.lVSpeakers);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The second speaker row; its screen must show that speaker's name and company.
        rv.getChildAt(1).performClick();
        SpeakerActivity ponente = Espera.siguiente(ponentes, SpeakerActivity.class);
        assertEquals("Jorge Ruiz", Espera.texto(ponente, R.id.tVSpeakerNam));
        assertEquals("IMT", Espera.texto(ponente, R.id.tVSpeakerComp));

        // detalle is still the caller, so its next started intent is the venue screen.
        PlaceActivity lugar = abrir(detalle, R.id.bt_eventdetail_recinto, PlaceActivity.class);
        assertEquals("Centro de Convenciones Norte", Espera.texto(lugar, R.id.tVTitulo));
        assertEquals("Av. Reforma 100, Ciudad de México", Espera.texto(lugar, R.id.tVDir));
    }
}
