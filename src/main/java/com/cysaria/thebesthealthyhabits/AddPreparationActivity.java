/*
 * Edits one block of preparation text: the field is filled from the EXTRA_PREPARATION extra, and
 * choosing action_send returns the current text under the same key with RESULT_OK and closes the
 * screen.
 */
package com.cysaria.thebesthealthyhabits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class AddPreparationActivity extends ActionBarActivity {


    public static final String EXTRA_PREPARATION = "EXTRA_PREPARATION";

    private EditText txtPreparation;

    private String preparation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_preparation);

        txtPreparation = (EditText) findViewById(R.id.txtPreparation);
        // Null when the caller passes no text; setText then leaves the field empty.
        preparation =getIntent().getStringExtra(EXTRA_PREPARATION);

        txtPreparation.setText(preparation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_preparation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();

        if (id == R.id.action_send) {

            Intent data = new Intent();

            // Read only on send, so the result is whatever the field holds at that moment, even an
            // empty string.
            preparation = txtPreparation.getText().toString();

            data.putExtra(EXTRA_PREPARATION,preparation);

            setResult(RESULT_OK,data);

            finish();

            handled = true;
        }
        // Other items, such as Home/Up, fall to the superclass.
        if(!handled)
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
