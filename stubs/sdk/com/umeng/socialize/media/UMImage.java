// Stand-in for Umeng U-Share's UMImage (not served): the image a ShareAction shares.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    /**
     * The bitmap is dropped here; Umeng's keeps it to share.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }
}
