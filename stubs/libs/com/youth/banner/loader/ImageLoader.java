// Stand-in for the banner library's image loader type (the library is not served by Maven Central).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image at path into the banner's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
