/*
 * Password recovery screen: a portrait, full-screen form with one email field. On send, it checks
 * that the field is filled and, if so, runs RecoveryTask with its text; otherwise it shows a
 * dialog asking for an email address.
 */
package com.lorlano.app.imt.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.RecoveryTask;
import com.lorlano.app.imt.Utility.Tools;

public class RecoveryActivity extends AppCompatActivity {

    Activity activity;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recovery);

        activity = this;
        btnSend = (Button) findViewById(R.id.btnSend);

        // The order of ids here sets the order of values returned by Tools.getValueET; index 0 is
        // the email.
        final int[] campos = {R.id.eTMail};

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifData(activity, campos);
            }
        });

        // Keeps the soft keyboard hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    public void verifData(Activity activity, int[] campos){
        if (Tools.validateETexts(activity, campos)){
            String[] values =  Tools.getValueET(activity, campos);
            // The task runs once per valid tap, with the email as its only argument.
            final RecoveryTask recoveryTask = new RecoveryTask(activity);
            recoveryTask.execute(values[0]);
        }else {
            Tools.showGeneralDialog(activity, "Debe de escribir una dirección de correo electrónico");
        }
    }
}
