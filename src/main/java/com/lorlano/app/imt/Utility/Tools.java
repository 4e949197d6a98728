package com.lorlano.app.imt.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lorlano.app.imt.view.RegisterActivity;

/**
 * Stored values (the app's preferences), the common dialogs and reading the form fields.
 */
public class Tools {

    private static final String PREFERENCIAS = "imt_preferencias";

    public static void setPrefVal(Context context, String llave, String valor) {
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit().putString(llave, valor).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getPrefVal(Context context, String llave) {
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).getString(llave, null);
    }

    public static void showGeneralDialog(Activity activity, String mensaje) {
        new AlertDialog.Builder(activity)
                .setMessage(mensaje)
                .setPositiveButton("Aceptar", null)
                .show();
    }

    /**
     * Invites the user to register; accepting opens RegisterActivity.
     */
    public static void showDialogRegistro(final Activity activity, String mensaje) {
        new AlertDialog.Builder(activity)
                .setMessage(mensaje)
                .setPositiveButton("Registrarme", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, RegisterActivity.class));
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * True when every field holds some text other than spaces.
     */
    public static boolean validateETexts(Activity activity, int[] ids) {
        for (String valor : getValueET(activity, ids)) {
            if (valor.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The trimmed texts of the fields, in the order of ids.
     */
    public static String[] getValueET(Activity activity, int[] ids) {
        String[] valores = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            valores[i] = ((EditText) activity.findViewById(ids[i])).getText().toString().trim();
        }
        return valores;
    }
}
