/*
 * Looks up the AudioManager from the given context, holding it only in a local.
 */
package com.privedex.tifit.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtil {


    public static void setVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

}
