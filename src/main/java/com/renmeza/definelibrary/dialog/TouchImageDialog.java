/*
 * Shows an image in a dialog whose content frame is stretched to the width reported by
 * SociaxUIUtils.getWindowWidth; tapping the image or outside the dialog closes it. setImageUrl
 * passes the string to the TouchImageView and shows the dialog in one call, so callers need not
 * call show themselves.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.TouchImageView;
import com.renmeza.mylibrary.SociaxUIUtils;

public class TouchImageDialog {
    private Context context;
    private FrameLayout flContent;
    private TouchImageView ivImage;
    public Dialog dialog;
    public TouchImageDialog(Context con) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_touch_image);
        dialog.setCanceledOnTouchOutside(true);

        flContent = (FrameLayout)dialog.findViewById(R.id.fl_content);
        ivImage = (TouchImageView)dialog.findViewById(R.id.iv_image);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The frame's existing layout params are changed and set back, so only its width is
        // replaced and its height stays as the layout declares it.
        int width = SociaxUIUtils.getWindowWidth(con);
        ViewGroup.LayoutParams params = flContent.getLayoutParams();
        params.width = width;
        flContent.setLayoutParams(params);
        ivImage.shouldAutoScale(true);
    }

    public void setImageUrl(String url){

        ivImage.setImageResource(url);
        dialog.show();
    }
}
