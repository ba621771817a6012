/*
 * Shows the playback sound settings. The action volume seek bar takes its range and position from
 * the system media stream, and dragging it changes that stream's volume with the system volume UI
 * shown. Tapping the music image flips isMusicOpen and the image's selected state, and the close
 * image pops the fragment.
 */
package com.privedex.tifit.ui.fragment.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

/**
 * 视频播放音量设置
 */
public class VideoVoiceSettingFragment extends NoBottomFragment {

    @BindView(R.id.actionVoiceSeekBar)
    AppCompatSeekBar actionVoiceSeekBar;
    @BindView(R.id.musicVoiceSeekBar)
    AppCompatSeekBar musicVoiceSeekBar;
    @BindView(R.id.musicSelectImg)
    ImageView musicSelectImg;

    /**
     * max and current are read once when the view is set up and are not refreshed if the volume
     * changes elsewhere.
     */
    private int max; //音乐的最大音量
    private int current;//当前音量
    private boolean isMusicOpen = true;//音乐打开/关闭状态

    @Override
    protected void initSomething() {
        //获取AudioManager
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        //获得最大音量
        max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //音乐的最大音量
        //获得音乐当前的音量
        current = audio.getStreamVolume(AudioManager.STREAM_MUSIC); //当前的音量

        //初始化音量seekbar
        actionVoiceSeekBar.setMax(max);
        actionVoiceSeekBar.setProgress(current);
        // The listener is attached after setProgress, so the initial value does not write the
        // volume back; every later change, from the user or not, does.
        actionVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //seekbar调节,调整系统音乐的音量,并显示系统音量界面
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_video_voice_setting;
    }

    @OnClick({R.id.voiceSettingCloseImg, R.id.musicSelectImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voiceSettingCloseImg:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.musicSelectImg:
                // After a tap the image's selected state equals the new isMusicOpen value, so open
                // shows as selected; its state before the first tap is not set here.
                if (isMusicOpen) {
                    musicSelectImg.setSelected(false);
                } else {
                    musicSelectImg.setSelected(true);
                }
                isMusicOpen = !isMusicOpen;
                break;
            default:
                break;
        }
    }
}
