/*
 * Fetches the provider list for one id under the fixed service value "909" and shows it in the
 * calling activity's lVProveedores list view. doInBackground sends the encrypted id as a GET to
 * the base_url string resource, reads the whole response and passes it to populateList.
 * populateList copies sixteen fields of each element of the "proveedores" array into parallel
 * arrays and a list of ProviderModel, counting rows in insertados and marking valido.
 * onPostExecute, run afterwards on the UI thread, either shows a toast or binds the list. Tapping
 * a row sends all sixteen fields of that row as extras to ProviderDetailActivity.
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

import com.lorlano.app.imt.Adapter.ProvidersAdapter;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.ProviderModel;
import com.lorlano.app.imt.view.ProviderDetailActivity;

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

public class ProviderTask extends AsyncTask<String, Void, Void>{
    private final Context mContext;
    private ProgressDialog mDialog;
    private int insertados;
    /**
     * Always placed before the caller's id in the text that gets encrypted.
     */
    private final String SERVICE_ID = "909";
    String valido = null;
    /**
     * The sixteen arrays below are parallel: index i holds the fields of response row i, and list
     * position i reads from them on a tap.
     */
    String[] pro_fax;
    String[] edo_id;
    String[] pro_cp;
    String[] pro_correo;
    String[] pro_numext;
    String[] pro_nom;
    String[] pro_calle;
    String[] pro_colonia;
    String[] pro_telefono;
    String[] pro_url;
    String[] pro_delegacion;
    String[] pro_img;
    String[] pro_contacto;
    String[] pro_logo;
    String[] pro_numint;
    String[] pro_desc;


    Activity activity;

    private List<ProviderModel> listProviders;

    public ProviderTask(Context context){
        this.mContext = context;
        this.insertados = 0;
        // The context must be an Activity, since this cast runs at construction and throws
        // otherwise.
        activity = (Activity)mContext;
    }


    @Override
    protected void onPreExecute(){
        // Dismissed in onPostExecute on every outcome.
        mDialog = ProgressDialog.show(mContext,"Espera","Cargando...");
    }
    @Override
    protected Void doInBackground(String... params) {
        StringBuffer sb;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            final String BASE_URL = mContext.getString(R.string.base_url);
            // Only params[0] is used; e.g. "7" is encrypted as "909|7".
            String coded_id = Cifrador.encriptar(SERVICE_ID+"|"+params[0]);

            // '+' becomes %2B, '/' becomes %2F and newline runs are removed before the text is
            // appended to the base URL.
            coded_id = coded_id.replaceAll("\\+", "%2B").replaceAll("\n+", "").replaceAll("\\/","%2F");
            Log.i("SERVICE_PROVS", "-->"+coded_id);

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
            // Lines are rejoined with "\n", so the body is read whole before parsing.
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

            // populateList handles its own JSON errors, so a malformed body reaches onPostExecute
            // with whatever fields were set.
            populateList(sb.toString());

        } catch (IOException ex){
            // A network failure skips populateList, leaving valido null.
            Log.e("ERR", "Error ", ex);
        } catch (JSONException ex) {
            Log.e("ERR", ex.getMessage(), ex);
            ex.printStackTrace();
        }finally {
            // Also runs after the early returns, releasing the connection and closing the reader
            // when one was opened.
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

    private void populateList(String response) throws JSONException {
        try{
            // A body that is not an object or has no "proveedores" array throws here, before
            // valido is set.
            JSONObject reader     = new JSONObject(response);
            JSONArray  results    = reader.getJSONArray("proveedores");
            listProviders = new ArrayList<>();

            // Every array takes the full array length even if parsing stops early; entries past
            // the failing row stay null.
            pro_fax = new String[results.length()];
            edo_id = new String[results.length()];
            pro_cp = new String[results.length()];
            pro_correo = new String[results.length()];
            pro_numext = new String[results.length()];
            pro_nom = new String[results.length()];
            pro_calle = new String[results.length()];
            pro_colonia = new String[results.length()];
            pro_telefono = new String[results.length()];
            pro_url = new String[results.length()];
            pro_delegacion = new String[results.length()];
            pro_img = new String[results.length()];
            pro_contacto = new String[results.length()];
            pro_logo = new String[results.length()];
            pro_numint = new String[results.length()];
            pro_desc = new String[results.length()];

            // The flag is set before the fields are read and the counter once the row is added, so
            // a row with a missing field is neither counted nor added to listProviders.
            for (int i = 0;i < results.length(); i++) {
                valido = "true";

                JSONObject obj = results.getJSONObject(i);
                pro_fax[i] = obj.getString("pro_fax");
                edo_id[i] = obj.getString("edo_id");
                pro_cp[i] = obj.getString("pro_cp");
                pro_correo[i] = obj.getString("pro_correo");
                pro_numext[i] = obj.getString("pro_numext");
                pro_nom[i] = obj.getString("pro_nom");
                pro_calle[i] = obj.getString("pro_calle");
                pro_colonia[i] = obj.getString("pro_colonia");
                pro_telefono[i] = obj.getString("pro_telefono");
                pro_url[i] = obj.getString("pro_url");
                pro_delegacion[i] = obj.getString("pro_delegacion");
                pro_img[i] = obj.getString("pro_img");
                pro_contacto[i] = obj.getString("pro_contacto");
                pro_logo[i] = obj.getString("pro_logo");
                pro_numint[i] = obj.getString("pro_numint");
                pro_desc[i] = obj.getString("pro_desc");

                // Arguments follow the same field order as the arrays, one ProviderModel per fully
                // read row.
                final ProviderModel sModel = new ProviderModel(pro_fax[i], edo_id[i], pro_cp[i], pro_correo[i], pro_numext[i], pro_nom[i]
                        ,pro_calle[i], pro_colonia[i], pro_telefono[i], pro_url[i], pro_delegacion[i], pro_img[i]
                        ,pro_contacto[i], pro_logo[i], pro_numint[i], pro_desc[i]);
                // Rows are appended in order and the loop ends at the first failure, so
                // listProviders entry i matches index i of every array.
                listProviders.add(sModel);
                insertados++;
            }
        } catch (JSONException ex) {
            // Rows added before the failure are kept and shown.
            Log.e("ERR", ex.getMessage(), ex);
            ex.printStackTrace();
        }
        return;
    }

    @Override
    protected void onPostExecute(Void sRecibo) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // valido is still null whenever no row was reached: a failed request, an unparsable body
        // or an empty "proveedores" array all show this toast.
        if(valido == null) {
            Toast.makeText(mContext, "Sin conexión a Internet", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN INTERNET");
        }else{
            // The array was reached but its first row lacked a field, so nothing was added.
            if(insertados == 0) {
                Toast.makeText(mContext, "No hay datos", Toast.LENGTH_LONG).show();
                Log.i("DESCARGA", "SIN DATOS");
            }else {
                activity = (Activity) mContext;
                ListView listView = (ListView) activity.findViewById(R.id.lVProveedores);
                // The adapter shows listProviders, whose positions line up with the parallel
                // arrays read in the listener.
                listView.setAdapter(new ProvidersAdapter(activity, R.layout.activity_provedores_list, listProviders));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        Log.i("LISTA", "->" + position);
                        final Activity activity = (Activity) mContext;

                        // Each extra key matches the JSON field name and carries the tapped row's
                        // value, e.g. position 0 sends pro_nom[0] under "pro_nom".
                        Intent intent = new Intent().setClass(activity, ProviderDetailActivity.class);
                        intent.putExtra("pro_fax", pro_fax[position]);
                        intent.putExtra("edo_id", edo_id[position]);
                        intent.putExtra("pro_cp", pro_cp[position]);
                        intent.putExtra("pro_correo", pro_correo[position]);
                        intent.putExtra("pro_numext", pro_numext[position]);
                        intent.putExtra("pro_nom", pro_nom[position]);
                        intent.putExtra("pro_calle", pro_calle[position]);
                        intent.putExtra("pro_colonia", pro_colonia[position]);
                        intent.putExtra("pro_telefono", pro_telefono[position]);
                        intent.putExtra("pro_url", pro_url[position]);
                        intent.putExtra("pro_delegacion", pro_delegacion[position]);
                        intent.putExtra("pro_img", pro_img[position]);
                        intent.putExtra("pro_contacto", pro_contacto[position]);
                        intent.putExtra("pro_logo", pro_logo[position]);
                        intent.putExtra("pro_numint", pro_numint[position]);
                        intent.putExtra("pro_desc", pro_desc[position]);

                        // Started from the Activity cast of mContext, so the new screen opens on
                        // top of the list.
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
}
