/*
 * Sends a login request to the web service on a background thread and, when the reply reports
 * success, records the session in preferences and closes the hosting activity with RESULT_OK.
 * doInBackground joins SERVICE_ID and three arguments with pipes, passes the string through
 * Cifrador.encriptar, URL-escapes it and reads the JSON reply. populateList sets valido,
 * id_usuario or error and the insertados counter, and onPostExecute, on the UI thread, chooses a
 * message or the success path from those fields. The execute call must pass at least three
 * strings.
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

public class LoginTask extends AsyncTask<String, Void, Void>{
	private final Context mContext;
	private final String SERVICE_ID = "911";
    /**
     * Becomes 1 only when the login object's fields were read in full; onPostExecute takes 0 with
     * a non-null valido as a reply that broke after valido was read.
     */
    private int insertados;
    String valido;
    /**
     * Set only for a reply whose valido is not "1"; a non-null value makes onPostExecute show it
     * instead of logging in.
     */
    String error;
    String id_usuario;
    
    private ProgressDialog mDialog;

    public LoginTask(Context c) {
        this.mContext = c;
        insertados= 0;
        
    }

    @Override
    protected void onPreExecute() {
    	
     	mDialog = ProgressDialog.show(mContext, "Espera", "Cargando...");
        
    }

    @Override
    protected Void doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        Uri uri;
        String convertido;

        try {

        	// E.g. arguments "a", "b" and "c" give "911|a|b|c" before Cifrador.encriptar.
        	convertido = Cifrador.encriptar(this.SERVICE_ID +'|'+ params[0] +'|'+ params[1] +'|'+ params[2] );
            // '+' becomes %2B, '/' becomes %2F and runs of newlines are removed, so the encoded
            // text survives as one URL segment.
            uri = Uri.parse(mContext.getString(R.string.base_url ) + convertido.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/", "%2F"));
            URL url = new URL(uri.toString());
            // La URL lleva las credenciales cifradas; solo se registra el host
            Log.i("WSLogin", "-->" + uri.getHost());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET"); //tipo de consulta al wS en este caso es por método GET

            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }

            // An empty reply returns here with valido null, which onPostExecute reports as no
            // communication with the server.
            if (buffer.length() == 0) {
                return null;
            }
            populateList(buffer.toString());
        } catch (IOException e) {
            Log.e("ERR", "Error ", e);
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
     * Reads login.valido; "1" takes usuario.usu_id, and any other value takes login.error. Parse
     * failures are logged and swallowed here, so the caller only sees which fields got set.
     */
    private void populateList(final String json) throws JSONException{
       final String JSON_LOGIN= "login";
       final String JSON_VALIDO= "valido";

        try{
        	Log.d("resultadoLogin", "->" + json);
        	  JSONObject obj = new JSONObject(json);
              JSONObject login = obj.getJSONObject(JSON_LOGIN);
              valido = login.getString(JSON_VALIDO);
              Log.i("Enc", "->" + valido);
              if(valido != null){
            	  if(valido.equals("1")){
            		  // insertados is incremented in both branches once the answer's fields are
            		  // read, so it stays zero when getJSONObject or getString throws.
            		  JSONObject usuario = login.getJSONObject("usuario");
            		  id_usuario = usuario.getString("usu_id");
            		  insertados ++;
            	  }else{
            		  error = login.getString("error");
            		  insertados ++;
            	  }
              };
            
        }catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        // valido null covers a network failure, an empty body and a reply without login.valido.
        if(valido == null){
            Toast.makeText(mContext, "Sin comunicación con el servidor", Toast.LENGTH_LONG). show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else{

            if(insertados == 0){
                Toast.makeText(mContext, "Error en la comunicación", Toast.LENGTH_LONG). show();
                Log.i("DESCARGA", "SIN DATOS");
            }else{
            	Log.i("WS", "->OK");
            	// E.g. {"login":{"valido":"0","error":"x"}} shows "Mensaje: x", while
            	// {"login":{"valido":"1","usuario":{"usu_id":"7"}}} stores sesionIniciada "1" and
            	// idUsuario "7" and finishes the activity.
            	if (error != null){
            		Toast.makeText(mContext, "Mensaje: " + error, Toast.LENGTH_LONG). show();
            	}else{
            		// The Context is cast to Activity only here, so only the success path needs an
            		// Activity.
            		Activity activity = (Activity) mContext;
            		Tools.setPrefVal(activity, "sesionIniciada", "1");
            		Tools.setPrefVal(activity, "idUsuario", id_usuario);
            		activity.setResult(Activity.RESULT_OK);
            		activity.finish();
            	}
            }
        }
    }
}
