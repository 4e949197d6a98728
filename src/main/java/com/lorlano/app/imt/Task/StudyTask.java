/*
 * Downloads the study list in the background and shows it in a RecyclerView inside the given root
 * view, with a progress dialog covering the wait. onPreExecute shows the dialog, and
 * doInBackground fetches the body and passes it to populateList. populateList fills listStudy and
 * the per-field arrays and sets valido and insertados. onPostExecute dismisses the dialog and,
 * from those two fields, shows a no-connection toast, a no-data toast or binds listStudy through
 * an AdaptadorEstudios.
 */
package com.lorlano.app.imt.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorlano.app.imt.Adapter.AdaptadorEstudios;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.StudyModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyTask extends AsyncTask<String, Void, Void> {

    private final Context mContext;

    /**
     * Encrypted and appended to base_url to build the request URL.
     */
    private final String SERVICE_ID = "907";

    /**
     * The five arrays are parallel and sized to the estudio array, so index i holds item i. valido
     * is read only for whether it is null.
     */
    String est_id[], est_titulo[], est_url[], est_img[], est_descripcion[], valido;
    private List<StudyModel> listStudy;
    View mRootView;

    /**
     * Created in onPreExecute and dismissed in onPostExecute whichever result branch follows.
     */
    private ProgressDialog mDialog;
    Activity activity;
    /**
     * Counts the array items the loop has started; zero after a successful parse means an empty
     * list.
     */
    private int insertados;


    public StudyTask(Context context, View v) {
        mContext = context;
        insertados = 0;
        mRootView = v;
        // Throws ClassCastException when context is not an Activity, which ProgressDialog.show
        // also relies on.
        activity = (Activity) mContext;
    }
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
        // download.
        mDialog = ProgressDialog.show(mContext, "Espera", "Cargando...");
    }
    @Override
    protected Void doInBackground(String... arg0) {
        Log.i("Notif", "-->Entro1");
        // Kept outside the try so the finally block can release them after an early return or an
        // exception.
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String json;
        try {
            final String BASE_URL = mContext.getString(R.string.base_url);
            // Encrypted service id, escaped so it can be appended to the URL
            String serv = Cifrador.encriptar(SERVICE_ID).replaceAll("\\+","%2B").replaceAll("\n+","").replaceAll("\\/","%2F");
            Uri builtUri = Uri.parse(BASE_URL + serv);
            Log.i("SERV",builtUri + "");
            URL url = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            // Both early returns leave valido null, which onPostExecute reports as no connection.
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {

                buffer.append(line + "\n");
            }
            if (buffer.length() == 0) {
                return null;
            }
            json = buffer.toString();
            populateList(json);
        } catch (IOException e) {
            Log.e("ERR", "Error ", e);
            return null;
        } catch(JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("ERR", "Error closing stream", e);
                }
            }
        }
        return null;
    }
    /**
     * Expects a top-level object with an estudio array of objects carrying the five est_ string
     * keys. JSON errors are logged here rather than thrown, so the caller sees only valido and
     * insertados.
     */
    private void populateList(String serviceJsonStr)
            throws JSONException{
        final String SERV_LIST = "estudio";
        final String SERV_TIT = "est_titulo";
        final String SERV_ID = "est_id";
        final String SERV_URL = "est_url";
        final String SERV_IMG = "est_img";
        final String SERV_DESC = "est_descripcion";
        try {
            JSONObject serviceJson = new JSONObject(serviceJsonStr);
            JSONArray studyArray = serviceJson.getJSONArray(SERV_LIST);
            listStudy = new ArrayList<>();
            JSONObject studyJson;
            est_id = new String[studyArray.length()];
            est_titulo = new String[studyArray.length()];
            est_url = new String[studyArray.length()];
            est_img = new String[studyArray.length()];
            est_descripcion = new String[studyArray.length()];
            // valido becomes non-null once the array is found, so an empty array leaves only
            // insertados at zero.
            valido = "true";
            for (int i = 0; i < studyArray.length(); i++) {
                // Incremented before the fields are read: if item 0 lacks est_url, insertados
                // becomes 1 while listStudy stays empty, and the empty list is still bound.
                insertados = insertados + 1;
                studyJson = studyArray.getJSONObject(i);
                est_id[i] = studyJson.getString(SERV_ID);
                est_titulo[i] = studyJson.getString(SERV_TIT);
                est_url[i] = studyJson.getString(SERV_URL);
                est_img[i] = studyJson.getString(SERV_IMG);
                est_descripcion[i] = studyJson.getString(SERV_DESC);
                StudyModel model = new StudyModel(est_id[i],est_titulo[i],est_url[i],est_img[i],est_descripcion[i]);
                listStudy.add(model);
            }
        } catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }
    }
    @Override
    protected void onPostExecute(Void result) {
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null valido means no array was reached: network failure or an unparseable body show
        // the no-connection toast, an empty list the no-data one.
        if (valido == null) {
            Toast.makeText(mContext, "Sin conexión a Internet", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA","SIN INTERNET");
        }else if (insertados == 0) {
            Toast.makeText(mContext, "No hay datos", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA","SIN DATOS");
        } else {
            // Looked up in the root view passed to the constructor; the layout must contain
            // lVStudy.
            RecyclerView mListViewEstudios = (RecyclerView) mRootView.findViewById(R.id.lVStudy);
            // Tells the RecyclerView that its own size does not depend on the adapter's contents.
            mListViewEstudios.setHasFixedSize(true);
            mListViewEstudios.setAdapter(new AdaptadorEstudios(mContext,listStudy));
        }
    }
}
