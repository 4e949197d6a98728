/*
 * Shows one conference talk and lets the user rate it. onCreate decodes the talk and its speaker
 * with Gson from the "conferencia" and "ponente" string extras and fills the screen. The send
 * button either submits at once or, when no session flag is stored, opens LoginActivity for a
 * result and submits only when it returns RESULT_OK. A submission passes the talk id, the stored
 * user id, three star ratings and the trimmed comment to EvaluarConferenciaPresenter, which
 * answers through the View callbacks below.
 */
package com.lorlano.app.imt.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.conferencia.evaluar.EvaluarConferencia;
import com.lorlano.app.imt.Task.conferencia.evaluar.EvaluarConferenciaPresenter;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Conferencium;
import com.lorlano.app.imt.model.Ponente;

/**
 * Shows one talk and its speaker, received as JSON under "conferencia" and "ponente", and sends
 * the user's rating of it. As in the poll, sending needs a session: without one, LoginActivity
 * runs first and a successful result sends.
 */
public class ConferenceActivity extends AppCompatActivity implements EvaluarConferencia.View, View.OnClickListener {

    /**
     * Request code that marks the login result in onActivityResult; any other code, or a login
     * that ends without RESULT_OK, sends nothing.
     */
    private static final int RESULTADO_SESIONREQUERIDA = 1002;

    private Conferencium conferencia;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Both extras must hold JSON; a missing extra makes fromJson return null and the following
        // setText lines throw NullPointerException.
        conferencia = new Gson().fromJson(getIntent().getStringExtra("conferencia"), Conferencium.class);
        Ponente ponente = new Gson().fromJson(getIntent().getStringExtra("ponente"), Ponente.class);
        ((TextView) findViewById(R.id.tVConfTit)).setText(conferencia.confTitulo);
        ((TextView) findViewById(R.id.tVConfHour)).setText(conferencia.confHora);
        ((TextView) findViewById(R.id.tVConfPlace)).setText(conferencia.confLugar);
        ((TextView) findViewById(R.id.tVSpeakerNam)).setText(ponente.ponNom);
        ((TextView) findViewById(R.id.tVSpeakerPos)).setText(ponente.ponPuesto);
        findViewById(R.id.btnSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the presence of the sesionIniciada preference is checked, not its value.
        if (Tools.getPrefVal(this, "sesionIniciada") != null) {
            enviarEvaluacion();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), RESULTADO_SESIONREQUERIDA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULTADO_SESIONREQUERIDA && resultCode == RESULT_OK) {
            enviarEvaluacion();
        }
    }

    private void enviarEvaluacion() {
        new EvaluarConferenciaPresenter(this).evaluar(conferencia.confId, Tools.getPrefVal(this, "idUsuario"),
                calificacion(R.id.rb_contenido), calificacion(R.id.rb_conferencista), calificacion(R.id.rb_claridad),
                ((EditText) findViewById(R.id.eTCom)).getText().toString().trim());
    }

    private int calificacion(int idRatingBar) {
        // The cast truncates the float rating: a bar showing 3.5 stars sends 3.
        return (int) ((RatingBar) findViewById(idRatingBar)).getRating();
    }

    @Override
    public void evaluacionRealizada() {
        Toast.makeText(this, "Gracias por calificar la conferencia", Toast.LENGTH_SHORT).show();
        // Closing after success keeps this screen from sending a second rating for the same talk.
        finish();
    }

    @Override
    public void mostrarProgresoDeCarga() {
        progressDialog = ProgressDialog.show(this, "Espera", "Cargando...");
    }

    @Override
    public void ocultarProgresoDeCarga() {
        // Null when hiding is requested before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void cargaFallida(String mensaje) {
        // The screen stays open after the dialog, so the user can press send again.
        Tools.showGeneralDialog(this, mensaje);
    }

    @Override
    public void mostrarConexionNoDisponible() {
        // Only a toast is shown; the ratings and comment stay on screen for another attempt.
        Toast.makeText(this, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
    }
}
