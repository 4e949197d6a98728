/*
 * Login screen: e-mail and password. On send both must be filled before LoginTask runs with the
 * stored device id; the task stores the session and closes this screen with RESULT_OK. The other
 * buttons lead to registration and to password recovery.
 */
package com.lorlano.app.imt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.LoginTask;
import com.lorlano.app.imt.Utility.Tools;

public class LoginActivity extends AppCompatActivity {

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;

        final int[] campos = {R.id.eTMail, R.id.eTPsw};
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifData(activity, campos);
            }
        });
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the register screen does for login, this screen leaves the back stack.
                finish();
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.btnRecovery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RecoveryActivity.class));
            }
        });
    }

    public void verifData(Activity activity, int[] campos) {
        if (Tools.validateETexts(activity, campos)) {
            String[] values = Tools.getValueET(activity, campos);
            new LoginTask(activity).execute(Tools.getPrefVal(activity, "disp_id_imt"), values[0], values[1]);
        } else {
            Tools.showGeneralDialog(activity, "Debe de escribir su correo y contraseña");
        }
    }
}
