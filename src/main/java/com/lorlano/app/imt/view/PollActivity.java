/*
 * Shows an event's survey, collects the user's answers and submits them. onCreate asks an
 * ObtenerEncuestaPresenter for the questions. mostrarEncuesta then builds one row per question,
 * each with a text, three-button or rating input that writes into the shared respuestas array by
 * index. Sending needs a stored session; without one, LoginActivity runs first and a successful
 * result triggers the send.
 */
package com.lorlano.app.imt.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.evento.encuesta.enviar.EnviarEncuesta;
import com.lorlano.app.imt.Task.evento.encuesta.enviar.EnviarEncuestaPresenter;
import com.lorlano.app.imt.Task.evento.encuesta.obtener.ObtenerEncuesta;
import com.lorlano.app.imt.Task.evento.encuesta.obtener.ObtenerEncuestaPresenter;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Preguntum;

import java.util.ArrayList;
import java.util.List;

public class PollActivity extends AppCompatActivity implements ObtenerEncuesta.View, EnviarEncuesta.View, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Intent extra key for the event id; onCreate reads it and enviarRespuestas sends it along
     * with the answers.
     */
    public static final String EXTRA_IDEVENTO = "idEvento";
    /**
     * Request code for the login screen; onActivityResult sends only when this code comes back
     * with RESULT_OK.
     */
    private static final int RESULTADO_SESIONREQUERIDA = 1001;

    private ProgressDialog progressDialog;
    private EnviarEncuestaPresenter enviarEncuestaPresenter;
    private String idEvento;
    private List<Preguntum> preguntas;
    /**
     * One answer per question, indexed like preguntas and sized in mostrarEncuesta; listeners
     * write into it by position and enviarRespuestas reads it in the same order.
     */
    private String[] respuestas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        idEvento = getIntent().getStringExtra(EXTRA_IDEVENTO);
        // The send presenter is kept for later clicks, while the fetch presenter is used once and
        // not stored; its callback mostrarEncuesta fills the form.
        enviarEncuestaPresenter = new EnviarEncuestaPresenter(this);
        new ObtenerEncuestaPresenter(this).obtener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_conf, menu);
        Drawable nextImg = menu.findItem(R.id.nextconferences).getIcon();
        if (nextImg != null) {
            // mutate() gives this icon its own drawable state, so the color filter does not tint
            // other uses of the same resource.
            nextImg.mutate();
            nextImg.setColorFilter(ContextCompat.getColor(this, R.color.soft_blue), PorterDuff.Mode.SRC_ATOP);
            menu.findItem(R.id.nextconferences).setIcon(nextImg);
        }
        return true;
    }

    @Override
    public void mostrarEncuesta(final List<Preguntum> preguntas) {
        this.preguntas = preguntas;
        // Starting values: open questions begin as a single space, yes/no and rating questions as
        // "0" for nothing chosen; a question of any other type gets no visible input and keeps
        // null.
        respuestas = new String[preguntas.size()];
        LinearLayout layoutQuest = (LinearLayout) findViewById(R.id.layout);

        // Each question gets its own inflated row; the index i ties that row's listener to
        // respuestas[i].
        for (int i = 0; i < preguntas.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_quest, layoutQuest, false);
            TextView question = (TextView) view.findViewById(R.id.tVTitQ);
            EditText txt_ans = (EditText) view.findViewById(R.id.eTResp);
            LinearLayout lY_yes_no = (LinearLayout) view.findViewById(R.id.lYBut);
            AppCompatRatingBar ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingBarContenido);

            //creando las preguntas
            question.setText(preguntas.get(i).prgDesc);
            switch (preguntas.get(i).prgRespTipo) {
                case "1":   //Respuesta abierta
                    txt_ans.setVisibility(View.VISIBLE);
                    txt_ans.addTextChangedListener(new TextWatcher(i));
                    respuestas[i] = " ";
                    break;
                case "2":   //Respuesta indicando si, no o parcialmente
                    lY_yes_no.setVisibility(View.VISIBLE);
                    View btnSi = lY_yes_no.findViewById(R.id.btnSi);
                    View btnNo = lY_yes_no.findViewById(R.id.btnNo);
                    View btnPar = lY_yes_no.findViewById(R.id.btnPar);
                    // One listener serves all three buttons of the row and tells them apart by
                    // view id.
                    OptionListener optListener = new OptionListener(btnSi, btnNo, btnPar, i);
                    btnSi.setOnClickListener(optListener);
                    btnNo.setOnClickListener(optListener);
                    btnPar.setOnClickListener(optListener);
                    respuestas[i] = "0";
                    break;
                case "3":
                    ratingBar.setVisibility(View.VISIBLE);
                    // The row index is stored as the tag because the activity is the single rating
                    // listener for every row; onRatingChanged reads it back.
                    ratingBar.setTag(i);
                    ratingBar.setOnRatingBarChangeListener(this);
                    respuestas[i] = "0";
                    break;
            }

            layoutQuest.addView(view);

        }
        // The send button appears only once the questions exist, so enviarRespuestas never runs
        // before preguntas and respuestas are set.
        findViewById(R.id.bt_poll_enviar).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_poll_enviar).setOnClickListener(this);
    }

    @Override
    public void mostrarProgresoDeCarga() {
        progressDialog = ProgressDialog.show(this, "Espera", "Cargando...");
    }

    @Override
    public void ocultarProgresoDeCarga() {
        // Null when mostrarProgresoDeCarga has not run, in which case there is nothing to dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void cargaFallida(String mensajeError) {
        Tools.showGeneralDialog(this, mensajeError);
    }

    @Override
    public void mostrarConexionNoDisponible() {
        Toast.makeText(this, "Sin conexión a Internet" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // A non-null sesionIniciada preference counts as logged in; otherwise login runs first and
        // the send resumes in onActivityResult.
        if (Tools.getPrefVal(this, "sesionIniciada") != null) {
            enviarRespuestas();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), RESULTADO_SESIONREQUERIDA);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login or any other request code leaves the answers unsent and the form open.
        if (requestCode == RESULTADO_SESIONREQUERIDA && resultCode == RESULT_OK) {
            // El usuario ya inició sesión
            enviarRespuestas();
        }
    }

    private void enviarRespuestas() {
        ArrayList<String[]> ansArr = new ArrayList<>();
        Preguntum pregunta;
        // Builds {prgId, answer} pairs in question order, e.g. an open answer "Bien" followed by a
        // Sí click gives [[id1,"Bien"],[id2,"1"]].
        for (int h = 0; h < preguntas.size(); h++) {
            pregunta = preguntas.get(h);
            Log.i("Respuestas de usuario", "Id: " + pregunta.prgId + ", tipo: " + pregunta.prgRespTipo + " -> '" + respuestas[h] + "'");
            ansArr.add(new String[]{pregunta.prgId, respuestas[h]});
        }
        enviarEncuestaPresenter.enviar(idEvento, Tools.getPrefVal(PollActivity.this, "idUsuario"), ansArr);
    }

    @Override
    public void encuestaEnviada() {
        Toast.makeText(this, "Gracias por responder la encuesta", Toast.LENGTH_SHORT).show();
        // The screen closes only after the presenter reports success.
        finish();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is cast to int, so 3.5 stars is stored as "3"; the tag set in mostrarEncuesta
        // picks the slot.
        respuestas[(Integer)ratingBar.getTag()] = "" + ((int)rating);
    }

    /**
     * Writes an open answer into respuestas at its row position after every edit.
     */
    private class TextWatcher implements android.text.TextWatcher {
        private int posicion;

        private TextWatcher(int posicion) {
            this.posicion = posicion;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so clearing the field or typing only spaces stores an empty string in place
            // of the initial single space.
            respuestas[posicion] = s.toString().trim();
        }
    }

    /**
     * Maps the yes, no and partial buttons of one row to the codes "1", "2" and "3" at that row's
     * position; a later click overwrites the earlier choice.
     */
    private class OptionListener implements View.OnClickListener {
        private View opcionSi, opcionNo, opcionParcialmente;
        private int posicion;

        private OptionListener(View opcionSi, View opcionNo, View opcionParcialmente, int posicion) {
            this.opcionSi = opcionSi;
            this.opcionNo = opcionNo;
            this.opcionParcialmente = opcionParcialmente;
            this.posicion = posicion;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSi:
                    respuestas[posicion] = "1";
                    break;
                case R.id.btnNo:
                    respuestas[posicion] = "2";
                    break;
                case R.id.btnPar:
                    respuestas[posicion] = "3";
                    break;
            }
        }
    }
}
