package com.brirozo.zjsmk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads an image URL into an ImageView with Picasso; used by the home banner and the pay-channel
 * icons. A blank path leaves the view empty.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path == null || path.toString().trim().isEmpty())
            return;
        Picasso.with(context).load(path.toString()).into(imageView);
    }
}
