/*
 * Downloads the notification list in the background and shows it in a ListView inside the given
 * root view. doInBackground builds the request URL from the base_url string resource plus the
 * escaped service id, reads the whole response into one string and passes it to populateList.
 * populateList fills listNotif and the per-field arrays and sets valido and insertados.
 * onPostExecute runs on the UI thread after the download and reads those two fields to choose
 * between a no-connection toast, a no-data toast or binding listNotif to the list view.
 */
package com.lorlano.app.imt.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlano.app.imt.Adapter.NotificationAdapter;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.NotificationModel;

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

public class SettingsTask extends AsyncTask<String, Void, Void> {

    private final Context mContext;

    /**
     * Passed through Cifrador.encriptar and appended to base_url to form the request URL.
     */
    private final String SERVICE_ID = "901";

    /**
     * Parallel arrays sized to the JSON array, so index i in each holds the fields of item i, the
     * same values copied into the i-th model of listNotif.
     */
    String[] ntc_id;
    String[] ntc_titulo;
    String[] ntc_img;
    String[] ntc_fecha;
    String[] ntc_desc;
    /**
     * Only whether it is null is ever read.
     */
    String valido;
    /**
     * Holds the models handed to the adapter; it stays null until populateList reaches the
     * notificacion array.
     */
    private List<NotificationModel> listNotif;
    View mRootView;

    private ProgressDialog mDialog;
    Activity activity;
    /**
     * Number of array items the loop has started; zero selects the no-data toast.
     */
    private int insertados;

    /**
     * mRootView must contain R.id.lVNotif, since onPostExecute looks the list up there.
     */
    public SettingsTask(Context context, View mRootView) {
        mContext = context;
        insertados = 0;
        this.mRootView = mRootView;
        // The cast throws ClassCastException when context is not an Activity, so callers must pass
        // an Activity.
        activity = (Activity) mContext;
    }
    @Override
    protected void onPreExecute() {

    }
    @Override
    protected Void doInBackground(String... arg0) {
        Log.i("Notif","-->Entro1");
        // Declared outside the try so the finally block can disconnect and close them on every
        // exit path, including the early returns below.
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String note;
        try {
            final String BASE_URL = mContext.getString(R.string.base_url);
            // Encrypted service id, escaped so it can be appended to the URL
            String serv = Cifrador.encriptar(SERVICE_ID).replaceAll("\\+","%2B").replaceAll("\n+","").replaceAll("\\/","%2F");
            Log.i("pREFE","-->" + serv);
            Uri builtUri = Uri.parse(BASE_URL + serv);
            URL url = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            // Returning here or on an empty body leaves valido null, so the user sees the
            // no-connection toast.
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are rejoined with a newline each; the JSON parser ignores that whitespace.
            while ((line = reader.readLine()) != null) {

                buffer.append(line + "\n");
            }
            if (buffer.length() == 0) {
                return null;
            }
            note = buffer.toString();
            populateList(note);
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
     * Expects a top-level object whose notificacion array holds objects, each with the five ntc_
     * keys as strings. JSON errors are caught and logged inside this method, so a missing array
     * leaves valido null and listNotif unset.
     */
    private void populateList(String serviceJsonStr)
            throws JSONException{
        final String SERV_LIST = "notificacion";
        final String SERV_TIT = "ntc_titulo";
        final String SERV_ID = "ntc_id";
        final String SERV_IMG = "ntc_img";
        final String SERV_FECHA = "ntc_fecha";
        final String SERV_DESC = "ntc_desc";
        try {
            JSONObject serviceJson = new JSONObject(serviceJsonStr);
            JSONArray noteArray = serviceJson.getJSONArray(SERV_LIST);
            listNotif = new ArrayList<>();
            JSONObject notifJson;
            ntc_titulo = new String[noteArray.length()];
            ntc_id = new String[noteArray.length()];
            ntc_img = new String[noteArray.length()];
            ntc_fecha = new String[noteArray.length()];
            ntc_desc = new String[noteArray.length()];
            // valido is set once the array is found, so it stays null only when the request or
            // the parsing fails; an empty array leaves insertados at zero.
            valido = "true";

            for (int i = 0; i < noteArray.length(); i++) {
                // Counted before the fields are read. If item i = 2 lacks ntc_img, getString
                // throws and the loop ends with insertados at 3 while listNotif holds 2 models;
                // valido is already set, so those 2 are still shown.
                insertados = insertados + 1;
                notifJson = noteArray.getJSONObject(i);
                ntc_titulo[i] = notifJson.getString(SERV_TIT);
                ntc_id[i] = notifJson.getString(SERV_ID);
                ntc_img[i] = notifJson.getString(SERV_IMG);
                ntc_fecha[i] = notifJson.getString(SERV_FECHA);
                ntc_desc[i] = notifJson.getString(SERV_DESC);

                NotificationModel model = new NotificationModel(ntc_titulo[i],ntc_id[i],ntc_img[i],ntc_fecha[i],ntc_desc[i]);
                listNotif.add(model);
            }
        } catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }
    }
    @Override
    protected void onPostExecute(Void result) {
        Log.i("Notif","-->Entro4" + valido + " - " + insertados);
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null valido covers a failed request or an unparseable answer; an empty array gives
        // the no-data message.
        if (valido == null) {
            Toast.makeText(mContext, "Sin conexión a Internet", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA","SIN INTERNET");
        }else if (insertados == 0){
            Toast.makeText(mContext, "No hay datos", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA","SIN DATOS");
        } else{
            Log.i("Notif", "-->Entro5");
            activity = (Activity) mRootView.getContext();
            ListView mListViewNotif = (ListView) mRootView.findViewById(R.id.lVNotif);
            // A new adapter replaces any previous one, so the list shows only the items from this
            // download.
            mListViewNotif.setAdapter(new NotificationAdapter(mContext,R.layout.activity_notifications, listNotif));
        }
    }
}
