/*
 * Tests the two recipe input screens, AddIngridientsActivity and AddPreparationActivity, on the
 * plain Robolectric runner, with no server and no AppTestBase. Each test builds one activity,
 * optionally with input extras, edits its fields, and then reads the result code and the result
 * intent set by the menu item or by back.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Test
    public void ingredientsStartWithTwoBlankFieldsAndReturnOnlyTheFilledOnes() {
        AddIngridientsActivity activity = Robolectric.buildActivity(AddIngridientsActivity.class).setup().get();
        LinearLayout fields = (LinearLayout) activity.findViewById(R.id.ingridientsContainer);
        activity.findViewById(R.id.btnAdd).performClick();
        // The screen starts with two empty fields and btnAdd adds a third; the hints number the
        // fields from 1.
        assertEquals("Ingredient 1 Ingredient 2 Ingredient 3", hints(fields));
        ((EditText) fields.getChildAt(0)).setText("Oats");
        ((EditText) fields.getChildAt(2)).setText("Milk");

        // The middle field stays blank, so the returned list leaves it out: only Oats and Milk, in
        // field order.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("Oats", "Milk"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(AddIngridientsActivity.EXTRA_INGRIDIENTS));
    }

    @Test
    public void passedIngredientsAreFilledInNumberedOnAndRemovedByTheirDeleteIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIngridientsActivity.class)
                .putStringArrayListExtra(AddIngridientsActivity.EXTRA_INGRIDIENTS, new ArrayList<>(Arrays.asList("Eggs", "Salt", "Oil")));
        AddIngridientsActivity activity = Robolectric.buildActivity(AddIngridientsActivity.class, intent).setup().get();
        LinearLayout fields = (LinearLayout) activity.findViewById(R.id.ingridientsContainer);
        activity.findViewById(R.id.btnAdd).performClick();
        // The three passed ingredients fill the first three fields in order, and btnAdd makes a
        // fourth.
        assertEquals("Ingredient 1 Ingredient 2 Ingredient 3 Ingredient 4", hints(fields));
        assertEquals("Salt", ((EditText) fields.getChildAt(1)).getText().toString());

        EditText salt = (EditText) fields.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the field's right edge, at y 10, lands on the delete icon
        // and removes that field, leaving three.
        salt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, salt.getRight() - 1, 10, 0));
        assertEquals(3, fields.getChildCount());

        activity.onBackPressed();
        // Back leaves RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void preparationShowsThePassedTextAndReturnsTheEditedText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPreparationActivity.class)
                .putExtra(AddPreparationActivity.EXTRA_PREPARATION, "Boil the eggs.");
        AddPreparationActivity activity = Robolectric.buildActivity(AddPreparationActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.txtPreparation);
        assertEquals("Boil the eggs.", text.getText().toString());
        text.setText("");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // An emptied text is still returned with RESULT_OK, as an empty string.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra(AddPreparationActivity.EXTRA_PREPARATION));
    }

    private static String hints(LinearLayout fields) {
        StringBuilder hints = new StringBuilder();
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Joins the hints of all fields with single spaces.
            hints.append(i == 0 ? "" : " ").append(((EditText) fields.getChildAt(i)).getHint());
        }
        return hints.toString();
    }
}
