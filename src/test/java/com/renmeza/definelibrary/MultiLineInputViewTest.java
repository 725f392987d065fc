/*
 * Tests MultiLineInputView, which sets its maximum and starting text from layout attributes. It
 * shows the maximum as "/max" and keeps the typed count up to date, cutting longer input to the
 * maximum with the cursor at the end.
 */
package com.renmeza.definelibrary;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** MultiLineInputView counts what is typed and keeps it to the maximum the layout sets. */
@RunWith(RobolectricTestRunner.class)
public class MultiLineInputViewTest {

    @Test
    public void countsTheTextAndCutsItAtTheMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // maxNum 5 and text "abc" come in through an attribute set, as they would from a layout.
        MultiLineInputView view = new MultiLineInputView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxNum, "5").addAttribute(R.attr.text, "abc").build());
        EditText input = view.findViewById(R.id.et_motto);
        TextView count = view.findViewById(R.id.tv_input_num);
        assertEquals("/5", ((TextView) view.findViewById(R.id.tv_max_num)).getText().toString());
        // The count starts at the three characters of the preset text.
        assertEquals("3", count.getText().toString());

        // Eight characters are cut to the first five; the count reads 5 and the cursor is placed
        // after the last kept character.
        input.setText("12345678");
        assertEquals("12345", view.getInputString());
        assertEquals("5", count.getText().toString());
        assertEquals(5, input.getSelectionStart());
    }
}
