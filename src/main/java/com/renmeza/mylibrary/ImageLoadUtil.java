/*
 * Loads an image into an ImageView with Glide, treating a string that starts with "http" (which
 * covers https) as a URL and anything else as a local file path. A null view or empty string
 * leaves the view as it was. The view is made visible once the request is started and hidden if
 * starting it throws; the second overload also shows the given drawable resource while loading.
 */
package com.renmeza.mylibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoadUtil {
    public static void loadWebImage(Context context, ImageView imageView, String url) {
        if (null != imageView && !TextUtils.isEmpty(url)) {
            try {
                if (url.startsWith("http")) {
                    Glide.with(context).load(url)
                            .apply(new RequestOptions())
                            .into(imageView);
                } else {
                    Glide.with(context).load(new File(url))
                            .apply(new RequestOptions())
                            .into(imageView);
                }
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public static void loadWebImage(Context context, ImageView imageView, String url, int error) {
        if (null != imageView && !TextUtils.isEmpty(url)) {

            try {
                if (url.startsWith("http")) {
                    Glide.with(context).load(url)
                            .apply(new RequestOptions()
                                    .placeholder(error))
                            .into(imageView);
                } else {
                    Glide.with(context).load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(error))
                            .into(imageView);
                }
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
