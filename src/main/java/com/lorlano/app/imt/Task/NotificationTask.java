/*
 * Fetches the notification list from the web service on a background thread and shows it in the
 * lVNotif ListView found under the view passed to the constructor. The request carries only
 * SERVICE_ID passed through Cifrador.encriptar and URL-escaped, so execute arguments are ignored.
 * populateList fills listNotif and the parallel ntc_* arrays from the reply's notificacion array.
 * onPostExecute, on the UI thread, dismisses the progress dialog, reports an empty list with a
 * toast and otherwise binds a NotificationAdapter.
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

public class NotificationTask extends AsyncTask<String, Void, Void>{
	private final Context mContext;
	private final String SERVICE_ID = "906";

    private int insertados;
    /**
     * Set by the constructor's cast, so the Context must be an Activity.
     */
    Activity activity;
    String valido;
    /**
     * Root view searched for R.id.lVNotif; it must contain that ListView for the list to be shown.
     */
    View mRootView;

    /**
     * Parallel arrays sized to the JSON array and indexed like listNotif; each element's five
     * strings are stored here and in its NotificationModel.
     */
    String[] ntc_titulo;
    String[] ntc_id;
    String[] ntc_img;
    String[] ntc_fecha;
    String[] ntc_desc;
    private List<NotificationModel> listNotif;

    
    private ProgressDialog mDialog;

    public NotificationTask(Context c, View mRootView) {
        this.mContext = c;
        insertados= 0;
        this.mRootView = mRootView;
        activity = (Activity) mContext;
        Log.i("Notif", "-->Entro1");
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
        	Log.i("Notif", "-->Entro1");
        	// Unlike the other tasks, the payload is SERVICE_ID alone, with no separator or
        	// arguments.
        	convertido = Cifrador.encriptar(this.SERVICE_ID);
        	
            // '+' becomes %2B, '/' becomes %2F and runs of newlines are removed, e.g. "ab+c/d\n"
            // yields "ab%2Bc%2Fd".
            uri = Uri.parse(mContext.getString(R.string.base_url) + convertido.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/", "%2F"));
            URL url = new URL(uri.toString());

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET"); //tipo de consulta al wS en este caso es por método GET

            urlConnection.connect();

            // A non-success status throws IOException here, which is caught below with valido
            // still null.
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

            // An empty body returns before parsing; the finally block still disconnects and closes
            // the reader.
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
            // Runs on every exit, including the early returns; reader is still null if the failure
            // came before it was created.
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
     * Expects an object whose notificacion array holds objects with ntc_titulo, ntc_id, ntc_img,
     * ntc_fecha and ntc_desc strings. A missing array leaves valido null, while a bad element
     * stops the loop and keeps the earlier elements in listNotif.
     */
    private void populateList(final String json) throws JSONException{
       final String JSON_LISTA_NOTIFICACIONES= "notificacion";

        try{

            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray(JSON_LISTA_NOTIFICACIONES);
            listNotif = new ArrayList<NotificationModel>();

            ntc_titulo = new String[arr.length()];
            ntc_id = new String[arr.length()];
            ntc_img = new String[arr.length()];
            ntc_fecha = new String[arr.length()];
            ntc_desc = new String[arr.length()];
            int i = 0;
            // valido becomes non-null once the array is found, so an empty list takes the
            // no-notifications branch in onPostExecute.
            valido = "true";
            for (i = 0; i < arr.length(); i++) {
                // Counted before the element is read, so an element whose fields fail still
                // counts.
                insertados++;
                JSONObject o = arr.getJSONObject(i); //Con esto creamos un objeto por cada notificacion

                ntc_titulo[i] = o.getString("ntc_titulo");
                ntc_id[i] = o.getString("ntc_id");
                ntc_img[i] = o.getString("ntc_img");
                ntc_fecha[i] = o.getString("ntc_fecha");
                ntc_desc[i] = o.getString("ntc_desc");
                
                NotificationModel listaNotif = new NotificationModel(ntc_titulo[i], ntc_id[i], ntc_img[i], ntc_fecha[i], ntc_desc[i]);
                listNotif.add(listaNotif);//Insertamos la lista de modelo
            }


        }catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        Log.i("Notif", "-->Entro4" + valido + " - " + insertados);
    	if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        // A failed request shows nothing to the user, the outcome is only logged; an empty list
        // is told by a toast.
        if(valido == null){
        	Log.i("DESCARGA", "SIN INTERNET");
        }else{
            	// E.g. {"notificacion":[]} sets valido but leaves insertados at 0.
            	if(insertados == 0){
                    Toast.makeText(mContext, "Por el momento no tenemos notificaciones que mostrar", Toast.LENGTH_LONG). show();
                    Log.i("DESCARGA", "SIN DATOS");
                }else{
                	

                	Log.i("Notif", "-->Entro5");
                	activity = (Activity) mContext;
    				ListView lSVNotif = (ListView) mRootView.findViewById(R.id.lVNotif);

                    // The adapter receives listNotif in reply order along with
                    // R.layout.activity_notifications.
                    lSVNotif.setAdapter(new NotificationAdapter(mContext, R.layout.activity_notifications, this.listNotif));
        		}
            }
    }
}
