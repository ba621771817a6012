// Stand-in for the Aliyun player SDK's IPlayer (not served): the scale mode and the listener types the app uses.
package com.aliyun.player;

public interface IPlayer {

    enum ScaleMode {
        SCALE_TO_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}
