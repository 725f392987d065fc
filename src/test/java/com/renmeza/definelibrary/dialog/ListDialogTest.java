/*
 * Tests ListDialog with bean items and with plain strings. It covers the text written into the
 * target view and the position handed back on a pick, case-sensitive trimmed search, and the two
 * cases where the list dialog stays closed. Each test instance builds its own activity and target
 * view, and the pick helper handles the order the dialog needs: set the listener, show, let the
 * looper run, then click a row.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.bean.ListDialogBean;
import com.renmeza.mylibrary.bean.ListDialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ListDialog: what a pick hands back, the search, and when the list does not open. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {
    /**
     * These fields are built afresh for every test method, so no dialog or pick carries over
     * between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView target = new TextView(activity);
    /**
     * -1 means no pick has reached the listener.
     */
    private int picked = -1;

    private void pick(ListDialog<?> listDialog, int position) {
        listDialog.setOnListDialogItemClickListener(target, p -> picked = p);
        listDialog.show();
        // Lets the dialog finish showing and laying out its list before a row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The position is a row of the list as displayed, which may be the filtered one.
        shadowOf((ListView) listDialog.dialog.findViewById(R.id.lv_dialog)).performItemClick(position);
    }

    @Test
    public void pickFillsTheViewWithTheNameAndHandsBackThePosition() {
        ListDialog<ListDialogBean> listDialog = new ListDialog<>(activity);
        // The view receives the model's second argument, so picking row 1 writes "上海".
        listDialog.setData(Arrays.<ListDialogBean>asList(new ListDialogModel("11", "北京"), new ListDialogModel("31", "上海")));
        pick(listDialog, 1);
        assertEquals("上海", target.getText().toString());
        assertEquals(1, picked);
        // A pick also closes the list dialog.
        assertFalse(listDialog.dialog.isShowing());
    }

    @Test
    public void searchKeepsMatchesInOrderAndABlankKeyRestoresTheList() {
        ListDialog<String> listDialog = new ListDialog<>(activity);
        // Called before setData; it enables the search field that is looked up below.
        listDialog.canSearch();
        listDialog.setData(Arrays.asList("xabc", "XABC", "ab"));
        EditText search = listDialog.dialog.findViewById(R.id.et_search);
        ListView list = listDialog.dialog.findViewById(R.id.lv_dialog);
        // The key is trimmed, then matched as a case-sensitive substring: "xabc" and "ab" match
        // and "XABC" does not, so 2 rows remain.
        search.setText(" ab ");
        assertEquals(2, list.getAdapter().getCount());
        // A key that is blank after trimming brings back all 3 rows.
        search.setText("  ");
        assertEquals(3, list.getAdapter().getCount());
        // The filtered rows are "xabc" and "ab"; row 1 is "ab", which sits at index 2 in the data.
        search.setText("ab");
        // The position handed back is the one in the list given to setData, not the filtered one.
        pick(listDialog, 1);
        assertEquals("ab", target.getText().toString());
        assertEquals(2, picked);
    }

    @Test
    public void anEmptyListOrAFinishedScreenOpensNoList() {
        ListDialog<String> empty = new ListDialog<>(activity);
        empty.setData(Arrays.<String>asList());
        // An empty list opens a message dialog with the empty-data text, and the list dialog
        // itself stays closed.
        empty.show();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("获取数据为空", ((TextView) message.findViewById(R.id.tv_first_content)).getText().toString());
        assertFalse(empty.dialog.isShowing());

        ActivityController<Activity> finished = Robolectric.buildActivity(Activity.class).setup();
        ListDialog<String> late = new ListDialog<>(finished.get());
        late.setData(Arrays.asList("a"));
        // The activity is finished after setData and before show, so show finds it finishing and
        // opens nothing.
        finished.get().finish();
        late.show();
        assertFalse(late.dialog.isShowing());
    }
}
