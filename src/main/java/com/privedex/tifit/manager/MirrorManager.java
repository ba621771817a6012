/*
 * Drives a smart-mirror link from start to finish: it scans for and connects to a Bluetooth LE
 * device, pushes Wi-Fi credentials to it in 20-byte packets over one GATT characteristic, receives
 * a socket address over another, and then opens a WebSocket using that address. The outer class
 * holds the listener lists and turns events from its nested helpers into callback calls.
 * ConnectManager owns the GATT handle and service, ConfigureWifiManager and SocketConnectManager
 * run their packet handshakes through the shared write helpers, and SocketClientManager owns the
 * WebSocket. init must be given an Activity before any Bluetooth event arrives, because most
 * dispatches go through its UI thread or window.
 */
package com.privedex.tifit.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Constant;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.mirror.MirrorInfo;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.entity.mirror.WifiData;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.ToastUtils;
import com.privedex.tifit.utils.mirror.BaseCommand;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Implements ISocketTransfer so that a parsed MirrorInfo can be handed this instance through
 * setSocketTransfer in getClientData.
 */
public final class MirrorManager implements IMirrorManager, MirrorInfo.ISocketTransfer {

    private final AppContext mApplication;
    private final ConfigureWifiManager mConfigureManager;
    private final ConnectManager mConnectManager;
    private final SocketConnectManager mSocketConnectManager;
    private SocketClientManager mSocketClientManager;
    private final ArrayList<MirrorCallBack.ConnectCallBack> mConnectCallBack;
    private final ArrayList<MirrorCallBack.ConfigureWifiCallBack> mConfigureWifiCallBack;
    private final ArrayList<MirrorCallBack.SocketCallBack> mSocketCallBack;
    /**
     * Holds removals queued by removeCallback. refreshCallBack applies them at the start of the
     * next dispatch, so a listener that removes itself while being called does not change the list
     * being iterated.
     */
    private final ArrayList<MirrorCallBack> mRemoveCallBacks;

    /**
     * Holds the last device description received with socket code 1002. It is cleared when the
     * GATT link drops.
     */
    private MirrorInfo mInfo;
    /**
     * Set by init and null until then. Every UI-thread hop, the Bluetooth-enable request and the
     * GATT connect use it.
     */
    private Activity mActivity;

    public MirrorManager(AppContext application) {
        mConfigureManager = new ConfigureWifiManager(this);
        mConnectManager = new ConnectManager(this);
        mSocketConnectManager = new SocketConnectManager(this);
        mConnectCallBack = new ArrayList<>();
        mConfigureWifiCallBack = new ArrayList<>();
        mSocketCallBack = new ArrayList<>();
        mRemoveCallBacks = new ArrayList<>();
        mApplication = application;
        // SocketClientManager's constructor is declared to throw, so a failure leaves the field
        // null and is only logged. sendMessage and clientQuit check for that null.
        try {
            mSocketClientManager = new SocketClientManager(this);
        } catch (Exception e) {
            mSocketClientManager = null;
            Log.e("websocket", "web socket 初始化失败\n" + e.toString());
        }
    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isScanning() {
        return mConnectManager.isScanning;
    }

    @Override
    public BluetoothDevice getDevice() {
        return mConnectManager.getDevice();
    }

    @Override
    public String getWifiName() {
        return mConfigureManager.getWifiName();
    }

    /**
     * Re-reads the current network name and pushes it to every Wi-Fi listener. Reading the name
     * also caches the matching scan entry that configureWifi needs.
     */
    @Override
    public void wifiChange() {
        wifiChange(getWifiName());
    }

    @Override
    public void configureWifi(String password) {
        mConfigureManager.configureWifi(password);
    }

    /**
     * Returns 0 before any attempt, 1 once sending starts, 2 while packets are acknowledged, 3 and
     * 4 on the device's success replies, and 5 after any error.
     */
    @Override
    public int getConfigureStatus() {
        return mConfigureManager.mConfigureStatus;
    }

    /**
     * Serialises the message to JSON. It is dropped silently when no socket client or no open
     * socket exists.
     */
    @Override
    public void sendMessage(SocketInfo socketInfo) {
        if (mSocketClientManager != null) {
            mSocketClientManager.sendMessage(OtherUtils.toJson(socketInfo));
        }
    }

    @Override
    public void clientQuit() {
        if (mSocketClientManager == null) {
            return;
        }
        mSocketClientManager.clientQuit();
    }

    @Override
    public boolean isConnected() {
        // isStop is cleared only by an open callback and is set again on close or error.
        return mSocketClientManager == null || !mSocketClientManager.isStop;
    }

    /**
     * 300 means no socket, 301 means open, 302 means an address transfer is in progress and 305
     * means the device reports no Wi-Fi. It starts at 300.
     */
    @Override
    public int getSocketStatus() {
        return mSocketConnectManager.mStatusCode;
    }

    /**
     * Called from the GATT callback thread, so the listener calls and the global flag update are
     * moved to the UI thread.
     */
    private void disconnected() {
        mActivity.runOnUiThread(() -> {
            refreshCallBack();
            for (MirrorCallBack.ConnectCallBack callBack : mConnectCallBack) {
                callBack.disconnected();
            }
            Variable.IS_MIRROR_CONNECTED = false;
            ToastUtils.show(AppContext.getInstance().getString(R.string.mirror_dis_txt));
        });
    }

    /**
     * Fired right after discovery is requested, so listeners hear of the connection before the
     * services and notifications are ready.
     */
    private void connected() {
        mActivity.runOnUiThread(() -> {
            refreshCallBack();
            for (MirrorCallBack.ConnectCallBack callBack :mConnectCallBack) {
                callBack.connected(getDevice());
            }
        });
    }

    @Override
    public void startScanning() {
        mConnectManager.startScanning();
    }

    @Override
    public void stopScanning() {
        mConnectManager.stopScanning();
    }

    @Override
    public void connect(ScanResult result) {
        mConnectManager.connect(result);
    }

    /**
     * Unlike connected and disconnected, these three dispatchers run on whatever thread calls
     * them, with no UI-thread hop.
     */
    private void startScan() {
        refreshCallBack();
        for (MirrorCallBack.ConnectCallBack callBack : mConnectCallBack) {
            callBack.startScanning();
        }
    }

    private void stopScan() {
        refreshCallBack();
        for (MirrorCallBack.ConnectCallBack callBack : mConnectCallBack) {
            callBack.stopScanning();
        }
    }

    private void addDevice(ScanResult result) {
        refreshCallBack();
        for (MirrorCallBack.ConnectCallBack callBack : mConnectCallBack) {
            callBack.addDevice(result);
        }
    }

    @Override
    public void disconnect() {
        mConnectManager.disconnect();
    }

    /**
     * Every error forces the stored configure status to 5 and passes the specific code (100 to
     * 105) to the listeners.
     */
    private void configureErr(int code) {
        refreshCallBack();
        mConfigureManager.mConfigureStatus = 5;
        for (MirrorCallBack.ConfigureWifiCallBack callBack : mConfigureWifiCallBack) {
            callBack.configureErr(code);
        }
    }

    private void configureChange(int code) {
        refreshCallBack();
        mConfigureManager.mConfigureStatus = code;
        for (MirrorCallBack.ConfigureWifiCallBack callBack : mConfigureWifiCallBack) {
            callBack.configureChange(code);
        }
    }

    private void wifiChange(String wifi) {
        refreshCallBack();
        for (MirrorCallBack.ConfigureWifiCallBack callBack : mConfigureWifiCallBack) {
            callBack.wifiChange(wifi);
        }
    }

    private void socketStatusChange(int code) {
        refreshCallBack();
        for (MirrorCallBack.SocketCallBack callBack : mSocketCallBack) {
            callBack.socketStatusChange(code);
        }
    }

    /**
     * Parses on the UI thread, and text that is not valid JSON is dropped without notifying
     * anyone. Code 1002 carries the device description as a JSON string under data key 1002, and
     * it replaces mInfo before listeners see the message.
     */
    private void getClientData(String socketMessage) {
        mActivity.runOnUiThread(() -> {
            SocketInfo info;
            try {
                info = OtherUtils.fromJson(socketMessage, SocketInfo.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            if (info.getCode() == 1002) {
                mInfo = OtherUtils.fromJson(info.getData().get(1002), MirrorInfo.class);
                mInfo.setSocketTransfer(this);
            }
            refreshCallBack();
            for (MirrorCallBack.SocketCallBack callBack : mSocketCallBack) {
                callBack.getClientData(info);
            }
        });
    }

    /**
     * Checks each interface separately, so one listener object that implements several of them
     * lands in several lists. Adding it twice registers it twice.
     */
    @Override
    public void addCallback(MirrorCallBack callBack) {
        if (callBack instanceof MirrorCallBack.ConnectCallBack) {
            mConnectCallBack.add((MirrorCallBack.ConnectCallBack) callBack);
        }
        if (callBack instanceof MirrorCallBack.ConfigureWifiCallBack) {
            mConfigureWifiCallBack.add((MirrorCallBack.ConfigureWifiCallBack) callBack);
        }
        if (callBack instanceof MirrorCallBack.SocketCallBack) {
            mSocketCallBack.add((MirrorCallBack.SocketCallBack) callBack);
        }
    }

    /**
     * Only queues the removal. The listener still receives any dispatch already under way and is
     * removed at the start of the next one.
     */
    @Override
    public void removeCallback(MirrorCallBack callBack) {
        mRemoveCallBacks.add(callBack);
    }

    /**
     * ArrayList.remove drops one occurrence per queued entry, so a listener added twice and
     * removed once stays registered once.
     */
    private void refreshCallBack() {
        for (MirrorCallBack callBack: mRemoveCallBacks) {
            mConnectCallBack.remove(callBack);
            mConfigureWifiCallBack.remove(callBack);
            mSocketCallBack.remove(callBack);
        }
        mRemoveCallBacks.clear();
    }

    @Override
    public MirrorInfo getDeviceInfo() {
        return mInfo;
    }

    @Override
    public void mirrorInfoChange() {
        refreshCallBack();
        for (MirrorCallBack.SocketCallBack callBack : mSocketCallBack) {
            callBack.mirrorInfoChange();
        }
    }

    /**
     * Owns the GATT handle and the cached mirror service. Both are non-null only while a link is
     * up, and the write helpers and checkDeadService read them directly.
     */
    private static class ConnectManager {

        private boolean isScanning;
        private BluetoothGatt mGatt;
        private BluetoothGattService mService;
        private final MirrorManager mManager;

        private ConnectManager(MirrorManager manager) {
            isScanning = false;
            mManager = manager;
        }

        /**
         * Forwards each advertisement as it arrives. Repeated results for one device are not
         * filtered here.
         */
        private final ScanCallback mScanCallback = new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                mManager.addDevice(result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                LogUtils.e("MirrorManager 错误码：" + errorCode);
            }
        };

        private boolean bluetoothEnabled() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }

        private BluetoothDevice getDevice() {
            return mGatt == null ? null : mGatt.getDevice();
        }

        /**
         * Stops at the first missing precondition and only asks the user to fix it, so the caller
         * must call again once Bluetooth or location is on. isScanning is set before the scan
         * starts so that stopScanning knows there is something to undo.
         */
        private void startScanning() {
            if (!bluetoothEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mManager.mActivity.startActivity(intent);
                return;
            }
            if (!mManager.mApplication.getAppLocationManager().isProviderEnabled()) {
                mManager.mApplication.getAppLocationManager().openLocation(mManager.mActivity);
                return;
            }
            isScanning = true;
            BluetoothAdapter
                    .getDefaultAdapter()
                    .getBluetoothLeScanner()
                    .startScan(mScanCallback);
            mManager.startScan();
        }

        /**
         * Does nothing unless a scan was started here, which keeps stop listeners from firing
         * twice.
         */
        private void stopScanning() {
            if (!isScanning) {
                return;
            }
            isScanning = false;
            BluetoothAdapter
                    .getDefaultAdapter()
                    .getBluetoothLeScanner()
                    .stopScan(mScanCallback);
            mManager.stopScan();
        }

        private void connect(ScanResult result) {
            // Uses autoConnect false, so this is a direct connect attempt. Results arrive in
            // mBluetoothGattCallback, not here.
            result.getDevice().connectGatt(mManager.mActivity,false, mBluetoothGattCallback);
        }

        /**
         * Only starts the teardown and closes the WebSocket. The GATT close and state reset happen
         * when onConnectionStateChange reports the drop.
         */
        private void disconnect() {
            if (mGatt != null) {
                mGatt.disconnect();
                mManager.clientQuit();
            }
        }

        private boolean isRunOnServicesDiscovered;

        private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // anything other than a successful connect is handled as a disconnect
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // Stored before discovery so that sendBaseCommand and checkDeadService can see
                    // the link.
                    mGatt = gatt;
                    // wait before discovering the services
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The discovery result comes back in onServicesDiscovered, and connected() is
                    // reported without waiting for it.
                    gatt.discoverServices();
                    mManager.connected();
                } else {
                    // No stored handle means the link never completed or was already torn down.
                    // Only the given handle is closed, and no other state needs resetting.
                    if (mGatt == null) {
                        gatt.close();
                        mManager.disconnected();
                        return;
                    }
                    // Clearing the service and the device info makes checkDeadService look the
                    // service up again after a reconnect. Stopping the timer ends the address
                    // polling.
                    mGatt.close();
                    mGatt = null;
                    mService = null;
                    mManager.mInfo = null;
                    mManager.disconnected();
                    mManager.mSocketConnectManager.stopTimer();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtils.e("蓝牙服务 ：" + gatt.getDevice().getName());
                // A failed discovery is ignored without a disconnect. A missing mirror service
                // disconnects, which then lands in the else branch of onConnectionStateChange.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mService = gatt.getService(Constant.Mirror.UUID_SERVICE);
                    if (mService == null) {
                        LogUtils.e("mService is null");
                        gatt.disconnect();
                        return;
                    }
                    // Enables notifications for the Wi-Fi, address and disconnect characteristics,
                    // the three that onCharacteristicChanged routes.
                    gatt.setCharacteristicNotification(mService.getCharacteristic(Constant.Mirror.UUID_CHAR_WIFI),true);
                    gatt.setCharacteristicNotification(mService.getCharacteristic(Constant.Mirror.UUID_CHAR_IP),true);
                    gatt.setCharacteristicNotification(mService.getCharacteristic(Constant.Mirror.UUID_CHAR_DIS),true);
                    // Starts the address polling only after notifications are enabled, so the
                    // device's replies can be received.
                    mManager.mSocketConnectManager.requestConnect();
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Reads the value now, because the same characteristic object receives each later
                // notification's value. The task posted on the window runs 500 ms later on the UI
                // thread and routes the data by UUID.
                byte[] data = characteristic.getValue();
                mManager.mActivity.getWindow().getDecorView().postDelayed(() -> {
                    if (Constant.Mirror.UUID_CHAR_WIFI.equals(characteristic.getUuid())) {
                        mManager.mConfigureManager.processReceiveData(data);
                    } else if (Constant.Mirror.UUID_CHAR_IP.equals(characteristic.getUuid())) {
                        mManager.mSocketConnectManager.processReceiveData(data);
                    } else if (Constant.Mirror.UUID_CHAR_DIS.equals(characteristic.getUuid())) {
                        disconnect();
                    }
                }, 500);
            }
        };
    }

    /**
     * Receives the socket address from the device over the address characteristic. The device
     * announces a start, streams packets that are acknowledged one at a time into mReceiveData,
     * and then signals finish. After that the checksum is verified and the socket is opened.
     */
    private static class SocketConnectManager {

        /**
         * 256-byte buffer. A put that overflows it is caught and clears the buffer, and the packet
         * is still acknowledged.
         */
        private final ByteBuffer mReceiveData;
        /**
         * Payload length, taken from the third byte of a header packet.
         */
        private int mReceiveLength;
        /**
         * True between a start and a finish or failure. It keeps the timer from asking for the
         * address during a transfer.
         */
        private boolean isReceive;
        /**
         * Counts re-send requests in a row. It is reset by every acknowledged packet and by each
         * new transfer.
         */
        private int mFailCount;
        private Timer mTimer;
        private int mStatusCode;
        private final MirrorManager mManager;

        private SocketConnectManager(MirrorManager manager) {
            mReceiveData = ByteBuffer.allocate(256);
            mReceiveLength = 0;
            mFailCount = 0;
            mStatusCode = 300;
            mManager = manager;
        }

        private void stopTimer() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        /**
         * The value is stored and dispatched together on the UI thread, so getSocketStatus read
         * there matches what listeners were told.
         */
        private void setStatusCode(int code) {
            mManager.mActivity.runOnUiThread(() -> {
                mStatusCode = code;
                mManager.socketStatusChange(code);
            });
        }

        private void requestConnect() {
            startTimer();
        }

        private void processReceiveData(byte[] data) {
            Log.e("ble_client", "  单次从server收****** "
                    + BaseCommand.bytesToHexString(data)
                    + " ******");

            Log.e("ble_client", "  单次从server收****** "
                    + new String(data) + " ******");

            // Compared as text before the binary checks, because this reply is not framed.
            if (BaseCommand.NO_WIFI_COMMAND.equals(new String(data))) {
                isReceive = false;
                setStatusCode(305);
                return;
            }
            // 85 is 0x55, the prefix of the control replies, and the second byte picks start or
            // finish.
            if (data[0] == 85) {
                // 85 31 VALUE
                if (data[1] == BaseCommand.START_COMMAND) {
                    sendCommand(START_RECEIVE);
                } else if (data[1] == BaseCommand.FINISH_COMMAND) {
                    sendCommand(CHECK_RECEIVED);
                }
            } else {
                //FE-C2-LENGTH-VALUE
                // a length above 20 in a short packet is asked for again
                if (BaseCommand.byteToInt(data[0]) == BaseCommand.BASE_COMMAND && BaseCommand.byteToInt(data[1]) == BaseCommand.NET_IP_COMMAND
                        && (mReceiveLength = data[2] & 0xff) > 20 && data.length < 20) {
                    // mReceiveLength is assigned only when both header bytes match, because &&
                    // stops early. A header that declares more than 20 bytes in a packet shorter
                    // than 20 is taken as cut off. It is re-requested six times, and the seventh
                    // such packet in a row ends the transfer.
                    if (mFailCount > 5) {
                        sendCommand(RECEIVE_FAILED);
                    } else {
                        mFailCount++;
                        sendCommand(NCK_PACKET);
                    }
                    return;
                }
                // Every other packet, header or not, is appended whole. The buffer therefore holds
                // the header at bytes 0 to 2, followed by the payload and one checksum byte.
                try {
                    mReceiveData.put(data);
                } catch (Exception e) {
                    LogUtils.e("接收数据崩溃 ：" + e.toString());
                    mReceiveData.clear();
                }
                sendCommand(ACK_PACKET);
            }
        }

        /**
         * The first run comes 5 s after the start, then every 15 s on the Timer's own thread until
         * stopTimer. A running timer is replaced, not doubled. The address is requested only while
         * a socket client exists, no socket is open and no transfer is under way.
         */
        private void startTimer() {
            if (mTimer != null) {
                stopTimer();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mManager.checkDeadService(Constant.Mirror.UUID_CHAR_IP)) {
                        return;
                    }
                    if (mManager.mSocketClientManager != null && mManager.mSocketClientManager.isStop && !isReceive) {
                        mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_IP), BaseCommand.REQUEST_IP_COMMAND);
                    }
                }
            }, 5000L, 15000L);
        }

        /**
         * Reads the backing array, which the ByteBuffer.clear in the CHECK_RECEIVED step leaves
         * intact. With a length of 10, the payload is bytes 3 to 12 and the checksum is byte 13,
         * and 3 plus the length must stay below 256.
         */
        private void check() {
            byte[] data = mReceiveData.array();
            if (mReceiveLength < 0 || 3 + mReceiveLength >= data.length) {
                sendCommand(RECEIVE_FAILED);
                return;
            }
            byte[] requestData = new byte[mReceiveLength];
            System.arraycopy(data, 3, requestData, 0, mReceiveLength);
            Log.e("client", " getRequestData 收到的所有****** "
                    + BaseCommand.bytesToHexString(requestData) + " ******");
            byte sum = BaseCommand.checkOutSum(requestData);
            if (data[3+mReceiveLength] == sum) {
                sendCommand(CONNECT_SOCKET);
            } else {
                sendCommand(RECEIVE_FAILED);
            }
        }

        /**
         * Decodes the payload bytes with the platform charset. The resulting text is the address
         * passed to the WebSocket URL.
         */
        private void connectSocket() {
            if (mReceiveLength < 0 || 3 + mReceiveLength > mReceiveData.capacity()) {
                setStatusCode(300);
                return;
            }
            byte[] receiveData = new byte[mReceiveLength];//收到的所有
            System.arraycopy(mReceiveData.array(), 3, receiveData, 0, mReceiveLength);
            String address = new String(receiveData);
            mManager.mSocketClientManager.startClientSocket(address);
        }

        /**
         * Internal step codes for sendCommand, separate from the status codes 300 to 305 reported
         * to listeners.
         */
        private static final int START_RECEIVE = 200;
        private static final int ACK_PACKET = 201;
        private static final int NCK_PACKET = 202;
        private static final int CONNECT_SOCKET = 203;
        private static final int RECEIVE_FAILED = 204;
        private static final int CHECK_RECEIVED = 205;
        /**
         * Each step first checks the GATT link and the service. When that check fails, nothing is
         * sent and a Wi-Fi configuration error is reported instead.
         */
        private void sendCommand(int step) {
            if (mManager.checkDeadService(Constant.Mirror.UUID_CHAR_IP)) {
                return;
            }
            switch (step) {
                case START_RECEIVE:
                    // Starting a transfer resets the failure count and the buffer. The OK reply
                    // tells the device to send its first packet.
                    setStatusCode(302);
                    mFailCount = 0;
                    isReceive = true;
                    mReceiveData.clear();
                    mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_IP), BaseCommand.OK_COMMAND);
                    break;
                case ACK_PACKET:
                    mFailCount = 0;
                    mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_IP), BaseCommand.PER_OK_COMMAND);
                    break;
                case NCK_PACKET:
                    mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_IP), BaseCommand.PER_FAIL_COMMAND);
                    break;
                case CONNECT_SOCKET:
                    connectSocket();
                    break;
                case RECEIVE_FAILED:
                    isReceive = false;
                    mReceiveData.clear();
                    setStatusCode(300);
                    break;
                // Resets the buffer position before check(), which reads the array directly, so
                // the next transfer starts at offset 0.
                case CHECK_RECEIVED:
                    isReceive = false;
                    mReceiveData.clear();
                    check();
                    break;
            }
        }

    }

    /**
     * Sends the current network's name, security type and password to the device. The JSON is
     * framed and cut into 20-byte packets, and each packet is written after the device
     * acknowledges the previous one. mCount indexes the packet to send next or to re-send.
     */
    private static class ConfigureWifiManager {

        private final List<byte[]> mByteList;
        private int mCount;
        private int mConfigureStatus;
        /**
         * Scan entry of the connected network. getWifiName caches it, and configureWifi requires
         * it.
         */
        private android.net.wifi.ScanResult mScanResult;
        private final MirrorManager mManager;

        private ConfigureWifiManager(MirrorManager manager) {
            mByteList = new ArrayList<>();
            mManager = manager;
        }

        /**
         * Returns the no-internet text when scan results are null, when the SSID is unknown, or
         * when no scan entry has the connected BSSID. On a match it strips the quotes Android puts
         * around the SSID, turning "Home" into Home.
         */
        private String getWifiName() {
            String name = mManager.mApplication.getString(R.string.no_internet);
            WifiManager wifiManager = (WifiManager) mManager.mApplication.getSystemService(Context.WIFI_SERVICE);
            List<android.net.wifi.ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (scanResults == null || connectionInfo.getSSID().equals("<unknown ssid>")) {
                return name;
            }
            for (android.net.wifi.ScanResult scanResult : scanResults) {
                if (connectionInfo.getBSSID().equals(scanResult.BSSID)) {
                    name = connectionInfo.getSSID().substring(1, connectionInfo.getSSID().length() - 1);
                    mScanResult = scanResult;
                    break;
                }
            }
            return name;
        }

        /**
         * A missing cached entry is looked up once more, and if it is still missing, error 100 is
         * reported. mCount starts at -1 so that the device's first OK moves it to packet 0. START
         * is written 3 s later on the UI thread.
         */
        private void configureWifi(String password) {
            if (mScanResult == null) {
                getWifiName();
            }
            if (mScanResult == null) {
                mManager.configureErr(100);
                return;
            }
            if (mManager.checkDeadService(Constant.Mirror.UUID_CHAR_WIFI)) {
                return;
            }
            getByteList(OtherUtils.toJson(getWifiData(mScanResult, password)));
            mCount = -1;
            mManager.configureChange(1);
            mManager.mActivity.getWindow().getDecorView().postDelayed(() -> mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_WIFI), BaseCommand.START_COMMAND), 3000);
        }

        /**
         * The frame is the header, the JSON body and the end block joined together. Cutting starts
         * at 0 in steps of 20, and the last packet takes whatever is left: a 45-byte frame gives
         * packets of 20, 20 and 5 bytes, and a 40-byte frame gives exactly two.
         */
        private void getByteList(String data) {
            byte[] body = data.getBytes();
            byte[] wifiHeadBase = BaseCommand.getWifiHeadBase(BaseCommand.WIFI_COMMAND, body.length);
            byte[] concatAll = BaseCommand.concatAll(wifiHeadBase, body, BaseCommand.getEndBase(body));
            Log.e("client", "send Data ****** " + concatAll.length + " bytes ****** ");
            mByteList.clear();
            int from = 0;
            while (true) {
                int end;
                byte[] subBytes;
                if (from + 20 <= concatAll.length) {
                    end = from + 20;
                } else {
                    end = from + (concatAll.length - from);
                }
                subBytes = Arrays.copyOfRange(concatAll, from, end);
                if (end >= concatAll.length) {
                    mByteList.add(subBytes);
                    break;
                }
                mByteList.add(subBytes);
                from = end;
            }
        }

        /**
         * The type comes from the first bracketed group of the capabilities text.
         * "[WPA2-PSK-CCMP][ESS]" gives WPA2-PSK-CCMP and type 2, "[ESS]" alone gives ESS and type
         * 1, and any other first group, such as WEP, gives type 3.
         */
        private WifiData getWifiData(android.net.wifi.ScanResult data, String password) {
            int type;
            String capabilities = data.capabilities.substring(1, getPosition(data.capabilities) - 1);
            if (capabilities.toLowerCase().startsWith("ess")) {
                type = 1;
            } else if (capabilities.toLowerCase().startsWith("wpa")) {
                type = 2;
            } else {
                type = 3;
            }
            WifiData wifiData = new WifiData();
            wifiData.setName(data.SSID);
            wifiData.setType(type);
            wifiData.setPs(password);
            return wifiData;
        }

        /**
         * Returns the index just past the first ']', or 1 when there is none. For "[ESS]" that
         * index is 5, so substring(1, 4) takes ESS.
         */
        private int getPosition(String capabilities) {
            char mark = ']';
            int count = 0;
            char[] chars = capabilities.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                if (chars[index] == mark) {
                    count++;
                }
                if (count == 1) {
                    return index + 1;
                }
            }
            return 1;
        }

        /**
         * Replies are matched as lowercased text. OK and per-packet OK advance mCount and fall
         * through to the send case. With 3 packets, OK sends packet 0, two per-packet OKs send
         * packets 1 and 2, and the third per-packet OK, with mCount at 3, sends FINISH instead.
         */
        private void processReceiveData(byte[] data) {
            if (mManager.checkDeadService(Constant.Mirror.UUID_CHAR_WIFI)) {
                return;
            }
            if (data[0] == 85) {
                // 85 79 ends the socket session
                if (data[1] == 79) {
                    mManager.clientQuit();
                    return;
                }
            }
            String str = new String(data);
            Log.e("ble_client", "  单次从server收****** " + str + " ******");
            // Text that matches no case is ignored.
            switch (str.toLowerCase()) {
                case BaseCommand.SUCCESS_COMMAND://配置wifi成功的状态回调
                    mManager.configureChange(3);
                    break;
                case BaseCommand.WIFI_CONNECT_ERR://查询wifi时，配置wifi失败的状态回调
                    mManager.configureErr(104);
                    break;
                case BaseCommand.PER_OK_COMMAND://client单次包成功的状态回调
                case BaseCommand.OK_COMMAND:
                    mManager.configureChange(2);
                    mCount++;
                    if (mCount >= mByteList.size()) {
                        mManager.sendBaseCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_WIFI), BaseCommand.FINISH_COMMAND);
                        break;
                    }
                    // otherwise send the next packet
                case BaseCommand.PER_FAIL_COMMAND://client单次包失败的状态回调
                    Log.e("ble_client", " getRequestData 单次发****** " + mCount + " ******");
                    // A per-packet failure re-sends the packet at mCount without moving the index.
                    mManager.sendPerCommand(mManager.mConnectManager.mService.getCharacteristic(Constant.Mirror.UUID_CHAR_WIFI), mByteList.get(mCount));
                    break;
                case BaseCommand.FAIL_COMMAND://发送失败的状态回调
                    mManager.configureErr(103);
                    break;
                case BaseCommand.CHECK_ERR_COMMAND://wifi配置数据校验失败的状态回调
                    mManager.configureErr(105);
                    break;
                case BaseCommand.WIFI_CONNECT_SUCCESS://查询wifi时，配置wifi成功的状态回调
                    mManager.configureChange(4);
                    break;
            }
        }

    }

    /**
     * Encodes a numeric command through BaseCommand.baseCommand before writing. The String
     * overload writes the text's bytes, and sendPerCommand writes a raw packet.
     */
    private void sendBaseCommand(BluetoothGattCharacteristic characteristic, int data) {
        if (mConnectManager.mGatt == null) {
            Log.e("mirror", "blueGatt 为 null");
            return;
        }
        if (characteristic == null) {
            Log.e("mirror", "characteristic 为 null");
            return;
        }
        characteristic.setValue(BaseCommand.baseCommand(data));
        mConnectManager.mGatt.writeCharacteristic(characteristic);
    }

    private void sendBaseCommand(BluetoothGattCharacteristic characteristic, String data) {
        if (mConnectManager.mGatt == null) {
            LogUtils.e("blueGatt 为 null");
            return;
        }
        characteristic.setValue(data.getBytes());
        mConnectManager.mGatt.writeCharacteristic(characteristic);
    }

    private void sendPerCommand(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (mConnectManager.mGatt == null) {
            LogUtils.e("blueGatt 为 null");
            return;
        }
        characteristic.setValue(data);
        mConnectManager.mGatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns true when there is no link (error 101) or no mirror service can be found (error
     * 102), and reports the error on the UI thread. A service found late is cached, and
     * notifications are enabled for the given characteristic only.
     */
    private boolean checkDeadService(UUID uuid) {
        if (mConnectManager.mGatt == null) {
            mActivity.runOnUiThread(() -> configureErr(101));
            return true;
        }
        if (mConnectManager.mService == null) {
            mConnectManager.mService = mConnectManager.mGatt.getService(Constant.Mirror.UUID_SERVICE);
            if (mConnectManager.mService != null) {
                BluetoothGattCharacteristic characteristic = mConnectManager.mService.getCharacteristic(uuid);
                mConnectManager.mGatt.setCharacteristicNotification(characteristic, true);
            }
        }
        if (mConnectManager.mService == null) {
            mActivity.runOnUiThread(() -> configureErr(102));
            return true;
        }
        return false;
    }

    /**
     * isStop is the open or closed flag read by isConnected and by the address timer. The
     * Java-WebSocket client built in startClientSocket and the OkHttp listener overrides apply the
     * same transitions. Open clears isStop and sets status 301; close or error sets isStop, drops
     * the socket and sets status 300.
     */
    private static class SocketClientManager extends WebSocketListener {

        private final OkHttpClient mClient;
        private WebSocketClient mWebSocket;
        private boolean isStop;
        private final MirrorManager mManager;

        private SocketClientManager(MirrorManager manager) throws Exception {
            mClient = new OkHttpClient.Builder().build();
            isStop = true;
            mManager = manager;
        }

        /**
         * The received text fills the single %s of the URL template, which is read from the
         * tifit.mirror.ws system property or falls back to the built-in default. A bad URI is
         * logged, and no socket is made.
         */
        private void startClientSocket(String uuid) {
            try {
                mWebSocket = new WebSocketClient(
                        new URI(String.format(System.getProperty("tifit.mirror.ws", "wss://mirror.example/prod-api/mirror_ws/%s_app"), uuid))
                ) {

                    @Override
                    public void onOpen(ServerHandshake serverHandshakeData) {
                        isStop = false;
                        mManager.mSocketConnectManager.setStatusCode(301);
                        // On open the app introduces itself with code 1003, carrying the user's
                        // nickname under key 3 and the avatar URL under key 8.
                        SocketInfo haveConnect = new SocketInfo(1003);
                        haveConnect.getData().put(3, UserInfoResponse.getInstance().getUser_nickname());
                        haveConnect.getData().put(8, UserInfoResponse.getInstance().getUser_avatar_url());
                        SocketClientManager.this.sendMessage(OtherUtils.toJson(haveConnect));
                    }

                    @Override
                    public void onMessage(String message) {
                        mManager.getClientData(message);
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        isStop = true;
                        mWebSocket = null;
                        mManager.mSocketConnectManager.setStatusCode(300);
                    }

                    @Override
                    public void onError(Exception e) {
                        isStop = true;
                        mWebSocket = null;
                        mManager.mSocketConnectManager.setStatusCode(300);
                    }
                };
            } catch (URISyntaxException e) {
                Log.e("websocket", e.toString());
                return;
            }
            // connect returns at once, and the outcome arrives in onOpen, onClose or onError.
            mWebSocket.connect();
        }

        /**
         * Closes with the normal close code, and the close callback then resets isStop and the
         * status.
         */
        private void clientQuit() {
            if (mWebSocket != null) {
                mWebSocket.close(CloseFrame.NORMAL, "QUIT");
            }
        }

        /**
         * The message is dropped when no socket exists.
         */
        private void sendMessage(String data) {
            if (mWebSocket == null) {
                return;
            }
            mWebSocket.send(data);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            isStop = true;
            mWebSocket = null;
            mManager.mSocketConnectManager.setStatusCode(300);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            isStop = true;
            mWebSocket = null;
            Log.e("websocket", t.toString());
            mManager.mSocketConnectManager.setStatusCode(300);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            mManager.getClientData(text);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            isStop = false;
            mManager.mSocketConnectManager.setStatusCode(301);
        }
    }

}
