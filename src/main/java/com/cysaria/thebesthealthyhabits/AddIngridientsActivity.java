/*
 * Lets the user edit a list of ingredient names passed in as a string-list extra and sends the
 * edited list back as the activity result. Each name gets its own EditText in
 * ingridientsContainer, built by getIngridientText with a numbered hint and a delete icon on the
 * right. ingCount holds the index of the last field and feeds the tag and hint of the next one.
 * Choosing action_add rebuilds the list from the non-blank fields in screen order, returns it with
 * RESULT_OK and closes the screen.
 */
package com.cysaria.thebesthealthyhabits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cysaria.thebesthealthyhabits.controllers.Engine;

import java.util.ArrayList;

public class AddIngridientsActivity extends ActionBarActivity {

    /**
     * Key for both the incoming list and the returned result, so the caller sends and reads the
     * list under one name.
     */
    public static final String EXTRA_INGRIDIENTS = "EXTRA_INGRIDIENTS";
    private LinearLayout ingridientsContainer;
    private ArrayList<String> ingridients;

    private ImageButton btnAdd;
    /**
     * Index of the last field shown, recomputed from the child count in onCreate.
     */
    private int ingCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ingridients);
        // getStringArrayListExtra returns null when the extra is absent, which the check below
        // turns into an empty list.
        ingridients =getIntent().getStringArrayListExtra(EXTRA_INGRIDIENTS);

        ingridientsContainer = (LinearLayout) findViewById(R.id.ingridientsContainer);

        if(ingridients==null) {
            ingridients = new ArrayList<>();
        }

        // With nothing passed in, two blank fields are shown with tags 0 and 1 and hints numbered
        // 1 and 2.
        if(ingridients.size()==0)
        {
            ingridientsContainer.addView(getIngridientText(0));
            ingridientsContainer.addView(getIngridientText(1));
        }
        else
        {
            for(int i=0;i<ingridients.size();i++)
            {
                EditText txt = getIngridientText(i);
                txt.setText(ingridients.get(i));
                ingridientsContainer.addView(txt);
            }
        }

        // Child count minus one gives the last index: three loaded names give ingCount 2, so the
        // next added field gets tag 3 and hint 4.
        ingCount = ingridientsContainer.getChildCount() - 1;

        btnAdd = (ImageButton) findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before use, so the first added field follows the last one shown:
                // under two starting fields it gets tag 2 and hint number 3.
                ingCount ++;

                EditText txt = getIngridientText(ingCount);
                ingridientsContainer.addView(txt);
                txt.requestFocus();

            }
        });

    }

    /**
     * The position becomes the tag and, plus one, the number in the hint, so position 0 shows
     * ingredient 1; the 16 dp top margin is converted to pixels by Engine.
     */
    private EditText getIngridientText(int position)
    {
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,(int)Engine.convertDpToPixel(16,this),0,0);

        editText.setLayoutParams(lp);

        editText.setTag(position);
        editText.setHint(getString(R.string.ingridient_name, position+1));

        editText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.delete, 0);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the delete
                // icon set above.
                final int DRAWABLE_RIGHT = 2;
                // Returning false for every other touch leaves typing and cursor placement to the
                // EditText.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the delete icon removes this ingredient field
                    if(event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        ingridientsContainer.removeView(editText);


                        ingridients.remove(editText.getTag());


                        // With three fields (ingCount 2), deleting one gives 1, so the next added
                        // field gets tag 2 and hint 3.
                        ingCount --;


                        return true;
                    }
                }
                return false;
            }
        });

        return editText;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_ingridients, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add) {

            // A fresh list collects the fields in screen order and skips empty ones, so blank
            // fields never reach the result.
            ingridients = new ArrayList<>();

            for(int i=0;i<ingridientsContainer.getChildCount();i++)
            {
                // Assumes every child of the container is an EditText; any other view here would
                // throw ClassCastException.
                EditText txt = (EditText)ingridientsContainer.getChildAt(i);
                if(txt.getText().toString().length()>0)
                {
                    ingridients.add(txt.getText().toString());
                }
            }

            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_INGRIDIENTS,ingridients);
            setResult(RESULT_OK,data);

            finish();


            handled = true;
        }
        // Items other than action_add, such as Home/Up, go to the superclass.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
