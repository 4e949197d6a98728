/*
 * Submits five caller-supplied values to the remote service under code 801. On acceptance it
 * stores session values through Tools.setPrefVal and finishes the calling Activity. onPreExecute
 * shows a progress dialog, and doInBackground sends a GET built from the output of
 * Cifrador.encriptar. populateList parses the reply into the valido, error and usu_id fields, and
 * onPostExecute acts on them on the UI thread. args[3] is also kept in nombreUsr so it can be
 * saved after success. The context must be an Activity.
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

public class RegistryTask extends AsyncTask<String, Void, Void> {

    private final String SERVICE_ID = "801";
    private ProgressDialog mDialog;
    private final Context mContext;
    private int insertados;
    String valido,error,usu_id,nombreUsr;


    public RegistryTask(Context mContext) {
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

        // Needs at least five arguments, joined in order after "801|". With fewer, the background
        // thread throws ArrayIndexOutOfBoundsException.
        String DATOS = Cifrador.encriptar(SERVICE_ID +"|"+args[0]+"|"+args[1]+"|"+args[2]+"|"+args[3]+"|"+args[4]);

        // Kept for onPostExecute, which saves it under "usuarionvo_imtEvento" when the answer is
        // not a rejection.
        nombreUsr=args[3];

        // make the encrypted payload safe to append to the URL
        DATOS=DATOS.replaceAll("\\+","%2B");
        // Line breaks are removed between the two replacements. For example, "ab+c/d\n" becomes
        // "ab%2Bc%2Fd".
        DATOS =DATOS.replaceAll("\n+","");
        DATOS=DATOS.replaceAll("\\/","%2F");

        try {
            Uri uri = Uri.parse(BASE_URL+DATOS);
            URL url = new URL(uri.toString());

            Log.i("WSRegistry","-->"+uri);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // getInputStream throws IOException on an HTTP error status, which leaves valido null
            // and produces the "Sin comunicación" toast.
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));

            String linea;

            // readLine drops line endings, so "\n" is appended again for each line.
            while ((linea = reader.readLine()) != null) {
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


    private void populateList(String json) throws JSONException {

        try {

            Log.d("resultadoLogin", json);
            JSONObject registro;

            JSONObject jsonObj = new JSONObject(json);
            registro = jsonObj.getJSONObject("registro");

            valido = registro.getString("valido");
            // "error" is read before valido is tested. A reply without that key throws here,
            // leaving valido set and insertados at 0, which onPostExecute reports as "Error en la
            // comunicación".
            error = registro.getString("error");

            if(valido!=null){
                if(valido.equals("1")){
                    insertados++;
                    // insertados is counted before "usuario" is read. If that object is missing,
                    // insertados is 1 and usu_id stays null.
                    JSONObject usuario = registro.getJSONObject("usuario");
                    usu_id=usuario.getString("usu_id");
                }else{
                    insertados++;
                    error=registro.getString("error");
                }

            }


        } catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }

    }




    @Override
    protected void onPostExecute(Void args) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if(valido==null) {
            Toast.makeText(mContext, "Sin comunicación con el servidor", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else if(insertados==0){
            Toast.makeText(mContext, "Error en la comunicación", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN DATOS");
        }else{
            Log.i("WS","->OK");

            if(valido !=null) {
                // Only "0" counts as a rejection. Any other valido value takes the success path,
                // and usu_id is null there unless valido was "1".
                if(valido.equals("0")){
                    Toast.makeText(mContext, "Mensaje: " + error, Toast.LENGTH_LONG).show();
                }else {
                    Activity activity = (Activity) mContext;
                    // Saves the session flag, the user id, the name and the server's "error" text.
                    // It then returns RESULT_OK to the caller and finishes it.
                    Tools.setPrefVal(activity, "sesionIniciada", "1");
                    Tools.setPrefVal(activity, "idUsuario",usu_id);
                    Tools.setPrefVal(activity,"usuarionvo_imtEvento",nombreUsr);
                    Tools.setPrefVal(activity,"usuariomensajenvo_imtEvento",error);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }else{
                Toast.makeText(mContext, "Mensaje: " + error, Toast.LENGTH_LONG).show();
            }

        }
    }
}
