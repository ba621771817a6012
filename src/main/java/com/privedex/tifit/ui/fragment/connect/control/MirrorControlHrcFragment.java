/*
 * Lists nearby heart-rate bands found by a Bluetooth scan and connects to the one the user taps,
 * showing progress through the adapter. initSomething sets up the adapter and registers this
 * fragment with the wristwatch manager. The manager then calls addDevice during a scan, and
 * connected, disconnected or connectedErr during a connection; onDestroyView unregisters the
 * fragment. Scanning follows onResume and onPause, and a tap stops the scan before connecting.
 * mIndex carries the tapped row from the click to the connected callback, and the back button
 * posts a close event for whichever screen listens on the event bus.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.polidea.rxandroidble2.scan.ScanResult;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.ControlHrcAdapter;
import com.privedex.tifit.event.ConnectUIEvent;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 训练控制-心率页面：搜索心率手环并连接，连接后心率由 MirrorControlFragment 转发给魔镜
 */
public class MirrorControlHrcFragment extends NoBottomFragment
        implements WristwatchCallBack.SearchCallBack, WristwatchCallBack.ConnectCallBack {

    @BindView(R.id.hrcRecyclerView)
    RecyclerView hrcRecyclerView;

    private ControlHrcAdapter hrcAdapter;
    /**
     * Row of the band being connected, -1 until a row is tapped; connected() marks this row as
     * connected.
     */
    private int mIndex = -1;

    @Override
    protected void initSomething() {
        hrcAdapter = new ControlHrcAdapter(new ArrayList<>());
        // A tap marks the row as connecting (first flag true), stops scanning before connecting,
        // and connects to that row's MAC address with true as the second argument.
        hrcAdapter.setOnItemClickListener((adapter, view, position) -> {
            mIndex = position;
            hrcAdapter.setHrcConnected(true, false, position);
            getWristwatchManager().stopScanning();
            getWristwatchManager().connect(hrcAdapter.getItem(position).getBleDevice().getMacAddress(), true);
        });
        hrcRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hrcRecyclerView.setAdapter(hrcAdapter);
        // Registered once per view and removed in onDestroyView, so callbacks do not reach a view
        // that is gone.
        getWristwatchManager().addCallback(this);
    }

    /**
     * The pager resumes only the page shown, so the scan runs while this page is on screen.
     * Scanning drops the current band, so a connected band is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!getWristwatchManager().isConnected()) {
            getWristwatchManager().startScanning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so no scan keeps running while the page is hidden.
        getWristwatchManager().stopScanning();
    }

    @OnClick(R.id.hrcBackImg)
    public void onClick(View view) {
        EventBus.getDefault().post(new ConnectUIEvent(ConnectUIEvent.ACTION_MIRROR_HRC_CLOSE));
    }

    /**
     * Scan start and stop need no UI change on this page.
     */
    @Override
    public void startScanning() {
    }

    @Override
    public void stopScanning() {
    }

    /**
     * Scan results arrive on the Bluetooth thread; only bands (names starting "hew") are listed,
     * each once.
     */
    @Override
    public void addDevice(ScanResult device) {
        String name = device.getBleDevice().getName();
        // The name check ignores case, so "HEW..." also passes; unnamed devices, and results that
        // arrive after the fragment is detached, are dropped.
        if (name == null || !name.toLowerCase().startsWith("hew") || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The view may be destroyed between posting and running, so the adapter is left alone
            // in that case.
            if (getView() == null) {
                return;
            }
            // A linear search by MAC address keeps each band to one row, although a scan reports
            // the same device many times.
            for (ScanResult result : hrcAdapter.getData()) {
                if (result.getBleDevice().getMacAddress().equals(device.getBleDevice().getMacAddress())) {
                    return;
                }
            }
            hrcAdapter.addData(device);
        });
    }

    @Override
    public void connecting() {
    }

    @Override
    public void connected() {
        hrcAdapter.setHrcConnected(false, true, mIndex);
    }

    @Override
    public void disconnected() {
        // Both flags false with -1 clears any connecting or connected mark.
        hrcAdapter.setHrcConnected(false, false, -1);
    }

    @Override
    public void connectedErr() {
        hrcAdapter.setHrcConnected(false, false, -1);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps the manager from calling into this fragment after its
        // views are unbound.
        getWristwatchManager().removeCallback(this);
        super.onDestroyView();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_control_hrc;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}
