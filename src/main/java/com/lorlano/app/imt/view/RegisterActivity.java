/*
 * Registration screen: a portrait, full-screen form with email, company, name and two password
 * fields. On send, all fields must pass Tools.validateETexts and the two passwords must match
 * before RegistryTask runs with the stored device id and the entered values. The login button
 * closes this screen and opens LoginActivity instead.
 */
package com.lorlano.app.imt.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.RegistryTask;
import com.lorlano.app.imt.Utility.Tools;

public class RegisterActivity extends AppCompatActivity {

    Activity activity;
    Button btnSend,btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to precede setContentView for the no-title mode to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        activity = this;
        btnSend =(Button) findViewById(R.id.btnSend);
        btnLogin=(Button) findViewById(R.id.btnLogin);

        // Field order defines the indexes used later: values[0] email, [1] company, [2] name, [3]
        // password, [4] repeated password.
        final int[] campos = {R.id.eTMail,R.id.eTEmp,R.id.eTName,R.id.eTPsw,R.id.eTPsw2};

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifData(activity, campos);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so Back from login does not
                // return to registration.
                finish();
                Intent regIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(regIntent);
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    public void verifData(Activity activity, int[] campos){
        if (Tools.validateETexts(activity, campos)){
            String[] values =  Tools.getValueET(activity, campos);
            if (!values[3].equals(values[4])){
                Tools.showGeneralDialog(activity, "Las contraseñas no coinciden");
                return;
            }
            // The device id is read from the disp_id_imt preference and goes first in the task's
            // arguments.
            String idDispositivo = Tools.getPrefVal(activity, "disp_id_imt");
            final RegistryTask registryTask = new RegistryTask(activity);
            // Only the first four values follow the device id; the repeated password is checked
            // against the password but is not sent.
            registryTask.execute(idDispositivo, values[0], values[1], values[2], values[3]);
        }else {
            Tools.showGeneralDialog(activity, "Debe de escribir valores para poder registrarse");
        }
    }
}
