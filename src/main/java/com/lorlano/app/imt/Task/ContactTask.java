/*
 * Sends the contact form to the web service on a background thread and reports the outcome on the
 * UI thread. doInBackground joins service 805 and the five form values with '|', encrypts the text
 * with Cifrador, appends it to base_url as the last path segment and parses the JSON answer. The
 * fields valido and error carry the result to onPostExecute, which closes the progress dialog and
 * shows a toast or a dialog. The context must be an Activity, since the dialogs cast it to one.
 */
package com.lorlano.app.imt.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the contact form under service 805: name, company, e-mail, phone and comment, in that
 * order, and tells the user whether the message was received.
 */
public class ContactTask extends AsyncTask<String, Void, Void> {

    private final String SERVICE_ID = "805";
    private ProgressDialog mDialog;
    private final Context mContext;
    String valido, error;

    public ContactTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        mDialog = ProgressDialog.show(mContext, "Espera", "Enviando...");
    }

    @Override
    protected Void doInBackground(String... args) {
        HttpURLConnection urlConnection = null;
        // Needs at least five arguments; fewer throws ArrayIndexOutOfBoundsException on the
        // background thread before any request is made.
        String DATOS = Cifrador.encriptar(SERVICE_ID + "|" + args[0] + "|" + args[1] + "|" + args[2] + "|" + args[3] + "|" + args[4]);
        // '+' and '/' are percent-encoded and line breaks dropped so the text stays one path segment.
        DATOS = DATOS.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/", "%2F");
        try {
            URL url = new URL(mContext.getString(R.string.base_url) + DATOS);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String linea;
            while ((linea = reader.readLine()) != null) {
                buffer.append(linea).append("\n");
            }
            reader.close();
            // The answer must be an object holding a "contacto" object; anything else raises
            // JSONException, which is logged and leaves valido null.
            JSONObject contacto = new JSONObject(buffer.toString()).getJSONObject("contacto");
            valido = contacto.getString("valido");
            // Only "1" counts as success; error is read just for other values, so a non-null error
            // is what lets onPostExecute tell a rejected message apart from an accepted one.
            if (!valido.equals("1")) {
                error = contacto.getString("error");
            }
        } catch (IOException | JSONException e) {
            Log.e("ERR", "Error ", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void args) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // valido is null after a network failure, an empty body or an answer without "valido".
        if (valido == null) {
            Toast.makeText(mContext, "Sin comunicación con el servidor", Toast.LENGTH_LONG).show();
        } else if (error != null) {
            Tools.showGeneralDialog((Activity) mContext, error);
        } else {
            Tools.showGeneralDialog((Activity) mContext, "Gracias, tu mensaje ha sido enviado");
        }
    }
}
