/*
 * Validates a vehicle identification number typed into an EditText. When the entry is not
 * accepted, it tells the user why through a dialog and returns false; it returns true only when
 * the caller may go on at once.
 */
package com.example.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.definelibrary.dialog.OnlyNotifyDialog;
import com.renmeza.mylibrary.EditUtils;

/**
 * 输入校验
 */
public class InputCheckUtils {

    /**
     * 校验车架号
     * @param activity （用于显示提示框）
     * @param etVIN (输入车架号的控件)
     * @param positiveListener (点击继续后的逻辑)
     * @return
     */
    public static boolean checkVINResultCanContinue(Context activity, final EditText etVIN, View.OnClickListener positiveListener){
        boolean flag=false;
        // Length uses the raw text including spaces, while the message and the digit test use the
        // trimmed text. A wrong length returns false even if the user then taps continue; that
        // path runs only through positiveListener.
        if (etVIN.length() != 17) {
            String string = "您输入的车架号" + etVIN.getText().toString().trim() + "不是17位，确认无误请点’继续’，需要修改请点‘修改’！";
            NewNotifyDialog ad = new NewNotifyDialog(activity);
            ad.setMessage(string);
            ad.setNegativeButton("修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditUtils.requestFocus(etVIN);
                        }
                    });
            ad.setPositiveButton("继续");
            if (positiveListener!=null){
                ad.setPositiveButton(positiveListener);
            }
            ad.dialog.show();
        } else if (TextUtils.isDigitsOnly(etVIN.getText().toString().trim())) {
            new OnlyNotifyDialog(activity).setMessage("车架号不允许录入纯数字！").show();
        } else {
            flag=true;
        }
        return flag;
    }

}
