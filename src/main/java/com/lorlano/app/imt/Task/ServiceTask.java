/*
 * Fetches the services for one argument under code 917 and shows them in the ListView lVCatService
 * of the calling Activity. doInBackground sends a GET built from the output of Cifrador.encriptar
 * and passes the body to populateList. populateList fills listCatServ with ServiceCatModel objects
 * and, in the same loop, seven String arrays indexed the same way. onPostExecute binds listCatServ
 * through ServiceCatAdapter. It also installs a click listener that reads the arrays to start
 * ServiceDetailActivity with the chosen row's details. The constructor casts the context to
 * Activity, so it must be one.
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

import com.lorlano.app.imt.Adapter.ServiceCatAdapter;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.ServiceCatModel;
import com.lorlano.app.imt.view.ServiceDetailActivity;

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

public class ServiceTask extends AsyncTask<String, Void, Void> {

    private final String SERVICE_ID = "917";
    private ProgressDialog mDialog;
    private final Context mContext;
    private int insertados;
    /**
     * Parallel arrays sized to the "servicio" array, where index i matches the i-th entry of
     * listCatServ. valido becomes "true" as soon as the loop reaches one element.
     */
    String valido, srv_titulo[], srv_url[], srv_id[], srv_desc[], srv_img[], srv_correo[], catsrv_id[];
    View mRootView;
    Activity activity;
    /**
     * Stays null until populateList runs. It only holds elements whose seven keys were all read
     * without error.
     */
    private List<ServiceCatModel> listCatServ;

    public ServiceTask(Context mContext) {
        this.mContext = mContext;
        insertados = 0;
        activity = (Activity) this.mContext;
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
        // Line breaks are removed between the other two replacements. For example, "ab+c/d\n"
        // becomes "ab%2Bc%2Fd".
        DATOS = DATOS.replaceAll("\n+", "");
        DATOS = DATOS.replaceAll("\\/", "%2F");

        Log.i("SERVICESCAT", "-->" + DATOS);

        try {
            Uri uri = Uri.parse(BASE_URL + DATOS);
            URL url = new URL(uri.toString());

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // getInputStream throws IOException on an HTTP error status, which skips parsing and
            // leaves valido null.
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));

            String linea;

            // readLine removes line endings, so "\n" is put back after every line.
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
            JSONObject jsonObj = new JSONObject(json);
            // A missing "servicio" key or a value that is not an array throws here, before any
            // field is set, so valido stays null.
            JSONArray service = jsonObj.getJSONArray("servicio");

            listCatServ = new ArrayList<>();
            srv_titulo = new String[service.length()];
            srv_url = new String[service.length()];
            srv_id = new String[service.length()];
            srv_desc = new String[service.length()];
            srv_img = new String[service.length()];
            srv_correo = new String[service.length()];
            // An empty "servicio" array gives zero-length arrays and skips the loop. valido then
            // stays null and the "No hay resultados para mostrar" toast appears.
            catsrv_id = new String[service.length()];

            for (int i = 0; i < service.length(); i++) {
                // Counted before the keys are read. If an element lacks a key, the loop stops at
                // that element, which is counted but not added. Earlier elements stay in
                // listCatServ, still at the same indexes as the arrays.
                insertados++;
                valido = "true";

                JSONObject dataServ = service.getJSONObject(i);
                srv_titulo[i] = dataServ.getString("srv_titulo");
                srv_url[i] = dataServ.getString("srv_url");
                srv_id[i] = dataServ.getString("srv_id");
                // Removes the two-character text backslash-n, not real line breaks. For example, a
                // description holding Hola, a literal backslash, n, Mundo becomes HolaMundo.
                srv_desc[i] = dataServ.getString("srv_desc").replace("\\n", "");
                srv_img[i] = dataServ.getString("srv_img");
                srv_correo[i] = dataServ.getString("srv_correo");
                catsrv_id[i] = dataServ.getString("catsrv_id");

                ServiceCatModel sCat = new ServiceCatModel(srv_titulo[i], srv_url[i], srv_id[i], srv_desc[i], srv_img[i], srv_correo[i], catsrv_id[i]);
                listCatServ.add(sCat);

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

        // A null valido covers failed requests, parse failures before the loop, and an empty
        // service list.
        if (valido == null) {
            Toast.makeText(mContext, "No hay resultados para mostrar", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN INTERNET");
        } else if (insertados == 0) {
            Toast.makeText(mContext, "No hay resultados para mostrar!!!", Toast.LENGTH_LONG).show();
            Log.i("DESCARGA", "SIN DATOS");
        } else {

            activity = (Activity) mContext;
            // The Activity's layout must contain R.id.lVCatService, or findViewById returns null.
            final ListView lS = (ListView) activity.findViewById(R.id.lVCatService);

            ServiceCatAdapter sAdapter = new ServiceCatAdapter(activity, R.layout.activity_cat_services, listCatServ);

            lS.setAdapter(sAdapter);

            // The clicked position i indexes the parallel arrays, which line up with listCatServ
            // because the same loop fills both.
            lS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Log.i("LISTA","->"+i);

                    Activity activity = (Activity) mContext;

                    Intent intent = new Intent().setClass(activity, ServiceDetailActivity.class);

                    //servicio detalle

                    intent.putExtra("srv_titulo",srv_titulo[i]);
                    intent.putExtra("srv_url",srv_url[i]);
                    intent.putExtra("srv_desc",srv_desc[i]);
                    intent.putExtra("srv_img",srv_img[i]);
                    intent.putExtra("srv_correo",srv_correo[i]);

                    // Started from mContext cast to Activity, so ServiceDetailActivity opens from
                    // the screen that shows the list.
                    activity.startActivity(intent);
                }
            });

        }

    }
}
