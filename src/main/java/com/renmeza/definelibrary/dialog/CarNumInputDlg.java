/*
 * Wraps a dialog with one text field and one button. Callers fill the field with setEditText,
 * attach the button's action with setSureBtnListener, and read the trimmed text with getContent.
 * The button does not close the dialog by itself, so its listener has to dismiss it through the
 * public dialog field.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

public class CarNumInputDlg {

    private TextView knowBtn;
    private EditText carNumEt;

    public CarNumInputDlg(Context con) {
        dialog = new Dialog(con, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.dlg_car_num_input);
        dialog.setCanceledOnTouchOutside(false);
        carNumEt = (EditText) dialog.findViewById(R.id.carNumEt);
        knowBtn = (TextView) dialog.findViewById(R.id.knowBtn);
    }

    public Dialog dialog;

    public void setSureBtnListener(View.OnClickListener l) {
        knowBtn.setOnClickListener(l);
    }

    public void setEditText(String carNum){
        carNumEt.setText(carNum);
    }

    public String getContent(){
        return carNumEt.getText().toString().trim();
    }
}
