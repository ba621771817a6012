/*
 * Shows the mirror's volume and brightness on two seek bars and writes the new value into the
 * stored mirror info when the user lets go of a bar. initView seeds both bars from the mirror
 * manager's device info, if there is any, and then attaches one listener per bar. The close and
 * heart-rate entries only post events and leave page changes to whatever listens on the event bus.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.entity.mirror.MirrorInfo;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.ui.fragment.RefreshFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 训练控制-设置页面：魔镜音量、亮度，心率设备入口
 */
public class MirrorControlSettingFragment extends RefreshFragment<MirrorControlSettingViewModel> {

    @BindView(R.id.volumeSeekBar)
    SeekBar volumeSeekBar;
    @BindView(R.id.brightnessSeekBar)
    SeekBar brightnessSeekBar;

    @Override
    protected void initView() {
        MirrorInfo info = getMirrorManager().getDeviceInfo();
        // With no device info yet, the bars keep their layout defaults.
        if (info != null) {
            volumeSeekBar.setProgress(info.getVolume());
            brightnessSeekBar.setProgress(info.getBrightness());
        }
        // One listener class serves both bars; the flag picks the field it writes, false for
        // volume and true for brightness.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(false));
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(true));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MirrorControlSettingViewModel.class);
    }

    @OnClick({R.id.settingCloseImg, R.id.settingHrcLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingCloseImg:
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_MIRROR_CLOSE_VIEWPAGER));
                break;
            case R.id.settingHrcLayout:
                EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_MIRROR_HRC_OPEN));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_control_setting;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * The value goes to the mirror (1003, key 4 volume / 5 brightness) once the finger lifts.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * True writes brightness, false writes volume.
         */
        private final boolean brightness;

        SeekBarListener(boolean brightness) {
            this.brightness = brightness;
        }

        /**
         * Positions passed while dragging are ignored; only the value at release is used.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The info is read again at release rather than kept from initView, so the manager's
            // current object is updated; with none, the drag is dropped.
            MirrorInfo info = getMirrorManager().getDeviceInfo();
            if (info == null) {
                return;
            }
            if (brightness) {
                info.setBrightness(seekBar.getProgress());
            } else {
                info.setVolume(seekBar.getProgress());
            }
        }
    }
}
