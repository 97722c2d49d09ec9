// Stand-in for the banner library's click listener (the library is not served by Maven Central).
package com.youth.banner.listener;

/**
 * position starts at 1 for the first image.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
