// Stand-in for the Aliyun player demo module's OnVideoPlayListener (not published): playback position in ms.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnVideoPlayListener {
    void change(int progress);
}
