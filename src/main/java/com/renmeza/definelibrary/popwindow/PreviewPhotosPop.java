/*
 * Builds a non-focusable popup strip of photo thumbnails; showPop shows it below an anchor view
 * and setData fills it. Each non-empty local path becomes an ImageView loaded by Universal Image
 * Loader from a file URI. Tapping a thumbnail opens it in a TouchImageDialog.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.dialog.TouchImageDialog;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
* 查看预览的图片列表
*
* */
public class PreviewPhotosPop extends PopupWindow {
    private LinearLayout llPhotos;
    /**
     * One LayoutParams object is shared by every thumbnail, so all have the same size and an 8 dp
     * left margin.
     */
    private LinearLayout.LayoutParams params;
    private ImageLoader imageLoader;

    public PreviewPhotosPop(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.layout_pop_preview_photos, null);

        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        llPhotos = (LinearLayout) view.findViewById(R.id.ll_photos);

        int height = SociaxUIUtils.dip2px(context, 200);
        // Thumbnails are 3:2; for example, if dip2px gives 400 px for 200 dp, the width is 600 px.
        int width = height * 3 / 2;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(height);

        params = new LinearLayout.LayoutParams(width, height);
        int margin = SociaxUIUtils.dip2px(context, 8);
        params.setMargins(margin, 0, 0, 0);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // The popup takes no key focus, and touches outside it do not close it.
        this.setFocusable(false);
        this.setOutsideTouchable(false);

        // 设置弹出窗体的内容
        this.setContentView(view);
        // 刷新状态
        this.update();

        imageLoader = ImageLoader.getInstance();
    }

    public void showPop(View anchor) {
        showAsDropDown(anchor);
    }


    public void setData(List<String> photos) {
        // Old thumbnails are removed first, so each call replaces the whole row. An empty list
        // leaves the row blank, and null or empty paths are skipped.
        llPhotos.removeAllViews();
        for (final String photoUri : photos) {
            if (!TextUtils.isEmpty(photoUri)) {
                ImageView imageView = new ImageView(llPhotos.getContext());
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage("file:///" + photoUri, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TouchImageDialog(llPhotos.getContext()).setImageUrl("file:///" + photoUri);
                    }
                });

                llPhotos.addView(imageView);
            }
        }
    }

}
