package com.lorlano.app.imt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlano.app.imt.view.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Test helpers: wait for the app's background work, read what a screen or a dialog shows. */
public final class Espera {

    private Espera() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void hasta(Callable<Boolean> condicion) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** The launcher, once the home shows its news (the device is registered by then). */
    public static MainActivity inicio() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View noticias = home.findViewById(R.id.lVNews);
        hasta(() -> ((ViewGroup) noticias).getChildCount() > 0);
        return home;
    }

    /** Starts, as the app does, the screen that the activity asked for last; it must be of that class. */
    public static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        Assert.assertNotNull("no screen was started", intent);
        Assert.assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** The message of the latest dialog, once one other than a loading dialog is showing. */
    public static String mensajeDialogo() throws Exception {
        hasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, one per line. */
    public static String textos(View view) {
        StringBuilder sb = new StringBuilder();
        juntar(view, sb);
        return sb.toString();
    }

    private static void juntar(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                juntar(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
