/*
 * Shows one image in a themed dialog that closes when the image or the area outside it is tapped.
 * setImageUrl loads through the shared ImageLoader and shows the dialog at once, while the
 * resource and bitmap setters only change the image and leave showing to the caller.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renmeza.definelibrary.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDialog {

    public Dialog dialog;
    private Context context;
    private ImageView ivImage;

    public ImageDialog(Context con) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_image);
        dialog.setCanceledOnTouchOutside(true);
        ivImage = (ImageView) dialog.findViewById(R.id.iv_image);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, ivImage);
        dialog.show();
    }

    public void setImageResource(int id) {
        ivImage.setImageResource(id);
    }

    /**
     * Returns this so the call can be chained with access to the public dialog field.
     */
    public ImageDialog setImageBitmap(Bitmap bitmap) {
        ivImage.setImageBitmap(bitmap);
        return this;
    }
}
