package com.lorlano.app.imt;

import android.support.v7.widget.RecyclerView;

import com.lorlano.app.imt.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Not a test: starts the app as its users do, here under Robolectric against the stand-in service
 * (stubs/), and prints what the first screen shows. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        StandIn.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView noticias = home.findViewById(R.id.lVNews);
        Espera.hasta(() -> noticias.getChildCount() > 0);
        System.out.println("---- " + home.getClass().getSimpleName() + " ----");
        System.out.print(Espera.textos(home.getWindow().getDecorView()));
        System.out.println("----");
    }
}
