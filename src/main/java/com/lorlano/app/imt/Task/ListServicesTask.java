/*
 * Fetches a category list of services from the web service on a background thread and shows it in
 * the hosting activity's ListView lVService, opening ServicesCatActivity when a row is tapped.
 * onPreExecute shows a progress dialog, then doInBackground builds the request from SERVICE_ID and
 * params[0], passes it through Cifrador.encriptar and reads the JSON reply. populateList fills
 * listServices and the parallel catsrv_* arrays, and onPostExecute, on the UI thread, dismisses
 * the dialog and binds the adapter. The execute call must pass at least two strings, since
 * params[1] is kept as the title handed to the next screen.
 */
package com.lorlano.app.imt.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlano.app.imt.Adapter.ServiceAdapter;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.ServiceModel;
import com.lorlano.app.imt.view.ServicesCatActivity;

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

public class ListServicesTask extends AsyncTask<String, Void, Void>{
	
	
	/**
	 * Must be an Activity: the constructor casts it, and onPostExecute looks up views and starts
	 * activities through it.
	 */
	private final Context mContext;
	private final String SERVICE_ID = "916";

    private int insertados;
    Activity activity;
    String titulo;
    /**
     * Stays null until populateList reaches the first array element, so onPostExecute treats a
     * network error, an empty body, unparsable JSON and an empty array alike as no results.
     */
    String valido;
    
    //Declaracion de arreglos
    String[] catsrv_tipo;
    /**
     * Parallel arrays sized to the JSON array and indexed like listServices; the click listener
     * reads catsrv_id by the tapped row position, which lines up because the adapter is built from
     * listServices in the same order.
     */
    String[] catsrv_desc;
    String[] catsrv_id;
    private List<ServiceModel> listServices;

    
    private ProgressDialog mDialog;

    public ListServicesTask(Context c) {
        this.mContext = c;
        insertados= 0;
        activity = (Activity) mContext;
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
        	// The payload is SERVICE_ID, a pipe and the first argument, e.g. params[0] "12" gives
        	// "916|12", and the result of Cifrador.encriptar becomes the tail of the URL.
        	convertido = Cifrador.encriptar(this.SERVICE_ID +'|'+ params[0]);
        	titulo = params[1];
            // Escapes '+' as %2B and '/' as %2F and drops runs of newlines so the encoded text
            // stays one URL segment, e.g. "ab+c/d\n" becomes "ab%2Bc%2Fd".
            String codificado = convertido.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/", "%2F");
            Log.i("SERVICES_LIST", "-->" + codificado);
            uri = Uri.parse(mContext.getString(R.string.base_url) + codificado);
            URL url = new URL(uri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET"); //tipo de consulta al wS en este caso es por método GET
            urlConnection.connect();

            // An error status makes getInputStream throw IOException, which lands in the catch
            // below with valido still null.
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // readLine strips line terminators, so each line gets a newline back while the body is
            // rebuilt; JSON parsing ignores that whitespace.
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
            // Runs on every exit path, including the early returns; reader is still null when the
            // failure came before it was created.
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
     * Expects an object whose servicio_cat array holds objects with catsrv_tipo, catsrv_desc and
     * catsrv_id strings. A JSONException is logged here instead of rethrown, so the elements
     * parsed before it stay in listServices.
     */
    private void populateList(final String json) throws JSONException{
       final String JSON_LISTA_SERVICIOS= "servicio_cat";

        try{

            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray(JSON_LISTA_SERVICIOS);
            listServices = new ArrayList<ServiceModel>();

			catsrv_tipo = new String[arr.length()];
			catsrv_desc  = new String[arr.length()];
			catsrv_id  = new String[arr.length()];
            
            int i = 0;
            for (i = 0; i < arr.length(); i++) {
                // Counted before the element's fields are read, so an element whose fields fail
                // still counts.
                insertados++;
                valido = "true";
                JSONObject o = arr.getJSONObject(i); //Con esto creamos un objeto por cada servicio

                catsrv_tipo[i] = o.getString("catsrv_tipo");
                catsrv_desc[i] = o.getString("catsrv_desc");
                catsrv_id[i] = o.getString("catsrv_id");
                
                ServiceModel listaServ = new ServiceModel(catsrv_tipo[i], catsrv_desc[i], catsrv_id[i]);//Cargamos el modelo con los datos obtenidos
                listServices.add(listaServ);//Insertamos la lista de modelo
            }


        }catch (JSONException e) {
            Log.e("ERR", e.getMessage(), e);
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        // valido null means no array element was ever reached.
        if(valido == null){
            Toast.makeText(mContext, "No hay resultados para mostrar", Toast.LENGTH_LONG). show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else{

            if(insertados == 0){
                Toast.makeText(mContext, "No hay resultados para mostrar!!!", Toast.LENGTH_LONG). show();
                Log.i("DESCARGA", "SIN DATOS");
            }else{
            	
            	activity = (Activity) mContext;
				ListView lSVServ = (ListView) activity.findViewById(R.id.lVService);

                // ServiceAdapter is handed the activity, R.layout.activity_services and the parsed
                // models in reply order.
                lSVServ.setAdapter(new ServiceAdapter(activity, R.layout.activity_services, this.listServices));

				lSVServ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Log.i("LISTA", "->" + position);
						Activity activity = (Activity) mContext;
				        Intent intent = new Intent().setClass(activity, ServicesCatActivity.class);

				        // The title is params[1] from the execute call, and the id is the
				        // catsrv_id at the tapped row's position.
				        intent.putExtra("title_sub_sf", titulo);
				        intent.putExtra("catsrv_id", catsrv_id[position] );
				        
				        activity.startActivity(intent);
					}
				});
            }
        }
    }
}
