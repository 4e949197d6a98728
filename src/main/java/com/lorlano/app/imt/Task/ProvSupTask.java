/*
 * Fetches a list of id/description rows for one of the service values "913", "914" or "915" and
 * shows it in the calling activity's lVProveedores list view. doInBackground encrypts an id built
 * from its parameters with Cifrador, appends it to the base_url string resource, reads the whole
 * response and hands it to populateList. populateList picks the JSON array and field names by
 * service value and fills the shared fields listProvider, sup_id, sup_desc, valido and insertados.
 * onPostExecute then reads those fields on the UI thread and either shows a toast or binds the
 * list. A tap on a row opens the screen for the next service value with that row's id.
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

import com.lorlano.app.imt.Adapter.ProviderSupAdapter;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.ProviderSupModel;
import com.lorlano.app.imt.view.ProviderCatActivity;
import com.lorlano.app.imt.view.ProviderSubCatActivity;
import com.lorlano.app.imt.view.ProvidersActivity;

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

/**
 * Fields are written by doInBackground on the worker thread and read only in onPostExecute and the
 * click listener, which AsyncTask runs afterwards on the UI thread.
 */
public class ProvSupTask extends AsyncTask<String, Void, Void>{
    private final Context mContext;
    private ProgressDialog mDialog;
    /**
     * Number of rows fully parsed and added to listProvider; zero together with a non-null valido
     * means the array was reached but its first row failed.
     */
    private int insertados;
    private List<ProviderSupModel> listProvider;
    /**
     * Stays null unless populateList entered its row loop at least once, which onPostExecute uses
     * to tell "nothing reached" apart from "rows failed".
     */
    String valido = null;
    String[] sup_desc;
    /**
     * Parallel to sup_desc and to listProvider, so a list position indexes straight into it when a
     * row is tapped.
     */
    String[] sup_id;
    String[] setting_tipo;
    String[] setting_valor;
    /**
     * First request parameter, kept because populateList and the click listener both branch on it.
     */
    String idServi;

    public ProvSupTask(Context context){
        this.mContext = context;
        this.insertados = 0;
    }

    @Override
    protected void onPreExecute(){
        // Shown on the UI thread before the request starts and dismissed in onPostExecute whatever
        // the outcome.
        mDialog = ProgressDialog.show(mContext,"Espera","Cargando...");
    }

    @Override
    protected Void doInBackground(String... params) {
        StringBuffer sb;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            final String BASE_URL = mContext.getString(R.string.base_url);
            String coded_id;
            // With two parameters the plain text is "first|second", e.g. ("914", "42") becomes
            // "914|42"; with one parameter only the first is encrypted.
            if(params.length == 2) {
                coded_id = Cifrador.encriptar(params[0] + "|" + params[1]);
            } else {
                coded_id = Cifrador.encriptar(params[0]);
            }

            idServi = params[0];

            // Replaces '+' with %2B and '/' with %2F and drops newline runs, so the encrypted text
            // can be appended to the base URL without breaking it.
            coded_id = coded_id.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/","%2F");
            Log.i("PROVE_TEST", "-->"+coded_id);

            Uri uri = Uri.parse(BASE_URL + coded_id);
            URL url = new URL(uri.toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            conn.connect();

            InputStream inpS = conn.getInputStream();

            sb = new StringBuffer();
            if (inpS == null) {
                // Nothing to do.
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inpS));

            String line;
            while ((line = reader.readLine()) != null) {
                // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                // But it does make debugging a *lot* easier if you print out the completed
                // buffer for debugging.
                sb.append(line + "\n");
            }

            if (sb.length() == 0) {
                // Stream was empty.  No point in parsing.
                return null;
            }

            // Parsing errors are caught inside populateList, so a bad body leaves the fields as
            // they are and onPostExecute reports it.
            populateList(sb.toString());

        } catch (IOException ex){
            // A failed connection skips populateList, so valido stays null and onPostExecute shows
            // the no-data toast.
            Log.e("ERR", "Error ", ex);
        } catch (JSONException ex) {
            Log.e("ERR", ex.getMessage(), ex);
            ex.printStackTrace();
        }finally {
            // Runs on every path, including the early returns, so the connection is released and
            // the reader closed.
            if(conn != null){
                conn.disconnect();
            }
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("ERR", "Error closing stream", ex);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void sRecibo) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if(valido == null) {
            Toast.makeText(mContext, "No hay datos para mostrar", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else{
            if(insertados == 0) {
                Toast.makeText(mContext, "No hay datos para mostrar!!!", Toast.LENGTH_LONG).show();
                Log.i("DESCARGA", "SIN DATOS");
            }else{
                // The context passed to the constructor must be an Activity, or this cast throws.
                final Activity activity = (Activity)mContext;
                ListView listView = (ListView)activity.findViewById(R.id.lVProveedores);
                listView.setAdapter( new ProviderSupAdapter(activity, R.layout.activity_providers,  listProvider) );
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        final Activity activity = (Activity)mContext;
                        Intent toproveSup = null;
                        // The next screen depends on the current level: supplier, category or subcategory
                        if (idServi.equals("913")) {
                            toproveSup  = new Intent(activity, ProviderCatActivity.class);
                            toproveSup.putExtra("tipo_id", "914");
                            // E.g. with idServi "913", tapping row 2 opens ProviderCatActivity
                            // with tipo_id "914" and sup_id[2].
                            toproveSup.putExtra("sup_id", sup_id[position]);
                        }
                        if (idServi.equals("914")) {
                            toproveSup = new Intent(activity, ProviderSubCatActivity.class);
                            toproveSup.putExtra("tipo_id", "915");
                            toproveSup.putExtra("sup_id", sup_id[position]);
                        }
                        // The last level passes the row id as cat_id and sends no tipo_id.
                        if (idServi.equals("915")) {
                            toproveSup = new Intent(activity, ProvidersActivity.class);
                            toproveSup.putExtra("cat_id", sup_id[position]);
                        }

                        activity.startActivity(toproveSup);
                    }

                });
            }
        }
    }

    private void populateList(String response) throws JSONException {
        String rootName = "";
        String fieldDesc = "";
        String fieldId = "";
        try{
            // Each service value reads a different root array and field pair; "914" and "913" both
            // take the id from sup_id.
            if (idServi.equals("913")) {
                rootName = "proveedor_sup";
                fieldDesc = "sup_desc";
                fieldId = "sup_id";
            }
            if (idServi.equals("914")) {
                rootName = "proveedor_cat";
                fieldDesc = "cat_nombre";
                fieldId = "sup_id";
            }
            if (idServi.equals("915")) {
                rootName = "proveedor_subcat";
                fieldDesc = "subcat_desc";
                fieldId = "cat_id";
            }
            listProvider = new ArrayList<ProviderSupModel>();
            JSONObject reader     = new JSONObject(response);
            JSONArray  data       = reader.getJSONArray(rootName);

            // Sized to the whole array, while listProvider holds only the rows parsed before any
            // failure.
            sup_id = new String[data.length()];
            sup_desc = new String[data.length()];

            for (int i = 0;i < data.length(); i++) {
                // Set before the fields are read, so a row missing a field still marks the
                // response as reached.
                valido = "1";
                JSONObject obj = data.getJSONObject(i);
                    sup_desc[i] = obj.getString(fieldDesc);
                    sup_id[i] = obj.getString(fieldId);

                    // Rows are added in array order and the loop stops at the first failing row,
                    // so listProvider entry i always matches sup_id[i].
                    final ProviderSupModel sModel = new ProviderSupModel(sup_id[i], sup_desc[i]);
                    listProvider.add(sModel);
                    insertados++;
            }
        } catch (JSONException ex) {
            // Keeps the rows already added; the remaining rows are skipped.
            Log.e("ERR", ex.getMessage(), ex);
            ex.printStackTrace();
        }
        return;
    }
}
