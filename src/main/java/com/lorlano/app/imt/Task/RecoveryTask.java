/*
 * Sends one argument to the remote service under code 910 and tells the user the outcome.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground builds a GET request from
 * the output of Cifrador.encriptar and passes the response body to populateList. populateList
 * stores valido, error and the insertados count in fields, which onPostExecute reads on the UI
 * thread to choose a toast or a Tools.showGeneralDialog message. The context must be an Activity,
 * because it hosts the dialog and is cast in onPostExecute.
 */
package com.lorlano.app.imt.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryTask extends AsyncTask<String, Void, Void> {

    /**
     * Prefix joined to the argument with "|". For args[0] "abc", the text passed to
     * Cifrador.encriptar is "910|abc".
     */
    private final String SERVICE_ID = "910";
    private ProgressDialog mDialog;
    private final Context mContext;
    private int insertados;
    /**
     * populateList writes these fields in the background and onPostExecute reads them afterwards.
     * If valido is still null, no usable answer arrived.
     */
    String valido,error;

    public RecoveryTask(Context mContext) {
        this.mContext = mContext;
        insertados = 0;
    }

    @Override
    protected void onPreExecute() {
        mDialog = ProgressDialog.show(mContext, "Espera", "Cargando...");
    }

    @Override
    protected Void doInBackground(String... args) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String json = null;

        String BASE_URL = mContext.getString(R.string.base_url);

        String DATOS = Cifrador.encriptar(SERVICE_ID + "|" + args[0]);
        // make the encrypted payload safe to append to the URL
        DATOS = DATOS.replaceAll("\\+", "%2B");
        // Line breaks are dropped after "+" is encoded. For example, "ab+c/d\n" ends up as
        // "ab%2Bc%2Fd".
        DATOS =DATOS.replaceAll("\n+","");
        DATOS = DATOS.replaceAll("\\/", "%2F");

        try {
            Uri uri = Uri.parse(BASE_URL + DATOS);
            URL url = new URL(uri.toString());

            Log.i("WSRec", "--->" + uri);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // getInputStream throws IOException on an HTTP error status, so the request ends in
            // the catch with valido still null.
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));

            String linea;

            while ((linea = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets "\n" back before the body is
                // parsed.
                buffer.append(linea + "\n");
            }

            if (buffer.length() == 0) {
                return null;

            }
            json = buffer.toString();
            populateList(json);


        } catch (IOException e) {
            Log.e("ERR", "Error ", e);
            return null;
        } catch (JSONException e) {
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
     * Expects {"recupera":{...}}. If "recupera" or "valido" is missing, the JSONException is
     * caught inside this method and valido stays null.
     */
    private void populateList(String json) throws JSONException {

        try {

            JSONObject recovery;

            JSONObject jsonObj = new JSONObject(json);
            recovery = jsonObj.getJSONObject("recupera");
           valido=recovery.getString("valido");
            Log.i("Enc","->"+valido );

            if(valido!=null){
                if(valido.equals("1")){
                    insertados++;
                    // An empty error makes onPostExecute show the e-mail reminder.
                    error="";
                }else{
                    // insertados is counted before "error" is read. If that key is missing,
                    // insertados is 1 and error stays null, so onPostExecute only dismisses the
                    // dialog and shows nothing.
                    insertados++;
                    // Read only when valido is not "1".
                    error=recovery.getString("error");
                }

            }

        } catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }

    }



    @Override
    protected void onPostExecute(Void args) {
        // The dialog is dismissed before any branch runs, so every outcome removes it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null valido covers network, HTTP, empty-body and parse failures alike.
        if(valido==null) {
            Toast.makeText(mContext, "Sin comunicación con el servidor", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else if(insertados==0){
            Toast.makeText(mContext, "Error en la comunicación", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN DATOS");
        }else{
            Activity activity=(Activity)mContext;

            if(error!=null){
                // An empty error string (a known e-mail) shows the email reminder text instead.
                if(error.length()>0) {
                    Tools.showGeneralDialog(activity, "" + error);
                }else {
                    Tools.showGeneralDialog(activity, "Revise su correo electrónico " + error);
                }
            }
        }
    }
}
