/*
 * Lists the user's bound devices in a slide-to-reveal RecyclerView, loading them through
 * MyDeviceViewModel and rebuilding the adapter whenever the list, an equipment event or socket
 * status 301 arrives. Each rebuild finds the entry whose facility name matches the connected
 * mirror and passes that index to the adapter. Tapping a row opens the device center or mirror
 * info as a child fragment. The delete action sends an unbind request and removes the row at once.
 * The fragment registers itself as a mirror socket callback in onCreate and removes itself in
 * onDestroy.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.MyDeviceAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.net.bean.input.UnBindDeviceRequest;
import com.privedex.tifit.net.bean.output.MyDeviceResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.connect.DeviceCenterFragment;
import com.privedex.tifit.ui.fragment.mine.mirror.MirrorInfoFragment;
import com.privedex.tifit.ui.view.SlideRecyclerView;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceFragment extends RefreshFragment<MyDeviceViewModel> implements MirrorCallBack.SocketCallBack {
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.intelligent_device_recycleView)
    SlideRecyclerView recyclerView;

    private MyDeviceAdapter myDeviceAdapter;
    private List<MyDeviceResponse> deviceDataList = new ArrayList<>();
    /**
     * Both indices are -1 until a match is found and are reset at the start of every setMyDevice
     * call.
     */
    private int mirrorPosition = -1;
    private int devicePosition = -1;

    public static MyDeviceFragment newInstance() {
        return new MyDeviceFragment();
    }

    @Override
    public void mirrorInfoChange() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment object rather than its view, which is why
        // socketStatusChange checks getView before touching the UI.
        getMirrorManager().addCallback(this);
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.my_device_txt));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MyDeviceViewModel.class);
        // The request starts before the observers are attached; the result arrives later through
        // LiveData, which replays the latest value to a new observer.
        mViewModel.getMyDevice();
        mViewModel.myDevice().observe(this, this::setMyDevice);
        mViewModel.unBindDeviceState().observe(this, this::getUnBind);
    }

    private void getUnBind(Boolean success) {
        // Only a true result is logged; a false result leaves the list as it is, since the row was
        // already removed on delete.
        if (success) {
            LogUtils.e("解绑成功");
        }
    }

    @OnClick({R.id.back_title_img, R.id.device_item_footer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.device_item_footer:
                // Posts a request to show the Bluetooth screen; whichever subscriber handles
                // UIEvent acts on it.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_BLUETOOTH));
                break;
        }
    }

    private void setMyDevice(List<MyDeviceResponse> data) {
        if (data == null) {
            return;
        }
        // Reset before scanning so an index from an earlier list does not survive when that device
        // is gone.
        mirrorPosition = -1;
        devicePosition = -1;
        if (data.size() > 0) {
            // Later matches overwrite earlier ones: with names [A, B, A] and a mirror named A,
            // mirrorPosition ends at 2.
            for (int i = 0; i < data.size(); i++) {
                if (getMirrorManager().getDevice() != null && getMirrorManager().getDevice().getName().equals(data.get(i).getFacility_name())) {
                    mirrorPosition = i;
                }

                if (Variable.CONNECTED_EQUIPMENT_NAME.equals(data.get(i).getFacility_name())) {
                    devicePosition = i;
                }
            }
        }

        // Kept so event-driven rebuilds can reuse it and so the delete action can look up the row
        // being removed.
        deviceDataList = data;
        myDeviceAdapter = new MyDeviceAdapter(data, getActivity());
        myDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Facility type 1 opens mirror info only when a mirror device is present, otherwise
            // the device center; other types always open the device center. Each child fragment is
            // added over rootView and pushed on the back stack so Back closes it.
            if (((MyDeviceResponse) adapter.getItem(position)).getFacility_type() == 1) {
                if (getMirrorManager().getDevice() == null) {
                    getChildFragmentManager().beginTransaction()
                            .add(rootView.getId(), new DeviceCenterFragment(), "DeviceCenterFragment")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction()
                            .add(rootView.getId(), new MirrorInfoFragment(), "MirrorInfoFragment")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            } else {
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new DeviceCenterFragment(), "DeviceCenterFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });

        // Gives the adapter the matched mirror index, -1 when this call matched none.
        myDeviceAdapter.setPosition(mirrorPosition);

        myDeviceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.intelligent_device_item_delete) {
                    // The item is read before remove shifts the following rows down; reversing
                    // these two steps would unbind the wrong device.
                    unBind(deviceDataList.get(position));
                    recyclerView.closeMenu();
                    myDeviceAdapter.remove(position);
                    myDeviceAdapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myDeviceAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void equipmentEvent(EquipmentEvent event) {
        switch (event.action) {
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED:
            case EquipmentEvent.ACTION_EQUIPMENT_DISCONNECT:
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED_ERROR:
                // Rebuilds from the cached list so the connected-device index follows the new
                // connection state without a network reload.
                setMyDevice(deviceDataList);
                break;
        }
    }

    private void unBind(MyDeviceResponse data) {
        UnBindDeviceRequest unBindDeviceRequest = new UnBindDeviceRequest();

        unBindDeviceRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));

        // Long.parseLong throws NumberFormatException if the timestamp string is not a plain
        // decimal number.
        unBindDeviceRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));

        unBindDeviceRequest.setFacility_id(data.getFacility_id());

        mViewModel.unBindDevice(unBindDeviceRequest);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.my_device_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addCallback in onCreate so the mirror manager no longer calls a destroyed
        // fragment.
        getMirrorManager().removeCallback(this);
    }

    @Override
    public void socketStatusChange(int status) {
        if (getView() == null) {
            return;
        }
        if (status == 301) {
            if (getView() == null) {
                return;
            }
            // runOnUiThread posts the rebuild to the main thread, which setMyDevice needs because
            // it touches views and the adapter.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMyDevice(deviceDataList);
                }
            });
        }
    }

    @Override
    public void getClientData(SocketInfo socketInfo) {

    }
}
