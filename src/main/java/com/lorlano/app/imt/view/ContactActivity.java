/*
 * Contact form. Tapping send checks the five text fields and, when the check passes, passes their
 * values to ContactTask in the order of the ids array. When the check fails, a dialog asks the
 * user to fill in a value.
 */
package com.lorlano.app.imt.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ContactTask;
import com.lorlano.app.imt.Utility.Tools;

public class ContactActivity extends AppCompatActivity {
    Button btnSend;
    Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activity = this;
        btnSend = (Button) findViewById(R.id.btnSend);
        // The order here fixes the order of the values sent: name, company, email, phone, comment.
        final int ids[] = {
                R.id.eTName,
                R.id.eTEmp,
                R.id.eTEMail,
                R.id.eTTel,
                R.id.eTCom
        };
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifData(activity, ids);
            }
        });

        // Keeps the keyboard hidden when the form opens until a field is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    //region Validación de EditTexts
    /**
     * Este método evalúa todos los campos de texto cuyos ids se le pasan de parámetro y, si son válidos, envía sus valores
     */
    public void verifData(Activity activity, int[] ids) {
        // The five values are read in the same order as ids, so values[0] through values[4] match
        // the array above.
        if (Tools.validateETexts(activity, ids)) {
            String[] values = Tools.getValueET(activity, ids);
            new ContactTask(activity).execute(values[0], values[1], values[2], values[3], values[4]);
        } else {
            Tools.showGeneralDialog(activity, "Debe de escribir algún valor");
        }
    }
    //endregion

}
