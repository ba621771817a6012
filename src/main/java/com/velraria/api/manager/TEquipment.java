/*
 * Drives one BLE rowing machine over GATT. Service discovery looks for the notify and write
 * characteristics, then enables notifications, and the manager is told of the connection once that
 * descriptor write succeeds. Each notification is parsed as a rower data frame and handed to the
 * manager's sport-data callback. Outgoing TCommands wait in a FIFO queue with one in flight at a
 * time, and a handler timeout after each write resends it until its retries run out or
 * completeCurrentCommand answers it. A static Timer calls invokeGetInfoValue every 300 ms for each
 * instance, which polls the subclass only while connected.
 */
package com.velraria.api.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import com.velraria.api.ble.BlePeripheral;
import com.velraria.api.ble.BlePeripheralCallback;
import com.velraria.api.utility.ADConverter;
import com.velraria.api.utility.ADLog;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TEquipment {

    /**
     * Codes carried by TError; NotConnected is raised when a command is sent without a connection,
     * RetryCountExceeded when its resends run out.
     */
    public static final int DCErrorCodeNotConnected = 100;
    public static final int DCErrorCodeWrongMode = 101;
    public static final int DCErrorCodeWrongParameter = 102;
    public static final int DCErrorCodeChangeMode = 103;
    public static final int DCErrorCodeRetryCountExceeded = 104;
    public static final int DCErrorCodeRequestDenied = 105;

    private static final String TAG = "TEquipment";
    /**
     * 16-bit identifiers expanded with the Bluetooth base UUID; NOTIFY_UUID is the characteristic
     * whose frames processReceiveData parses.
     */
    public static final UUID SERVICE_UUID = UUID
            .fromString("00001826-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID
            .fromString("00002ad9-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID
            .fromString("00002ad1-0000-1000-8000-00805f9b34fb");
    /**
     * One Timer thread is shared by all instances, so their periodic polls run one after another
     * on it, not on the handler's thread.
     */
    private static final Timer mTimer = new Timer();

    BlePeripheral mPeripheral = null;
    /**
     * -1 means no scan RSSI has been stored; resetEquipment restores it.
     */
    private int mScanningRSSI = -1;

    boolean mAutoLinkBackEnable;
    boolean mIsManualDisconnect = false;

    public byte[] mByte;

    public static final int EquipmentConnectionStateDisconnected = 0;
    public static final int EquipmentConnectionStateConnecting = 1;
    public static final int EquipmentConnectionStateConnected = 2;

    /**
     * The head of the queue is the command in flight and leaves the queue only in
     * removeFirstCommandAndSendNext; mCurrentCommand is non-null exactly while one is in flight.
     */
    private Queue<TCommand> mCommands = new ConcurrentLinkedQueue<TCommand>();
    private TCommand mCurrentCommand = null;
    /**
     * -1 while idle; loaded from a fresh command's retry count and counted down by resendCommand.
     */
    private int mRetryCount = -1;
    /**
     * Set to 200 when a poll exhausts its retries and cleared to 0 by resetEquipment.
     */
    private int mErrorNumber;
    /**
     * Set only after the notification descriptor write succeeds; until then getConnectionState
     * reports disconnected.
     */
    private boolean mSetNotifySuccess = false;

    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private final ByteBuffer mReceiveData = ByteBuffer.allocate(128);

    /**
     * Created with the constructing thread's Looper, so resend timeouts run on that thread.
     */
    private final Handler mHandler = new Handler();
    private Class<?> mLastAddCommandClass = null;

    public interface TEquipmentListener {
        void equipmentPressedButtonChanged(TEquipment context, int pressedButtons);

        void equipmentBleData(TEquipment context, byte[] data);

        void equipmentErrorOccurred(TEquipment context,int errorCode);

        void equipmentOnFanSpeedLevelChanged(TEquipment context,int fanSpeed);
    }

    public TEquipmentListener mListener;

    /**
     * Schedules this instance's poll: first after 100 ms, then every 300 ms.
     */
    public TEquipment(){
        mTimer.schedule(new ADTimerTask(), 100, 300);
    }

    public void setADBlePeripheral(BlePeripheral peripheral) {
        mPeripheral = peripheral;
    }

    public BlePeripheral getPeripheral() {
        return mPeripheral;
    }

    /**
     * Both characteristics and enabled notifications are required before the peripheral's own
     * status is passed through, so polls and commands stay blocked during discovery.
     */
    public int getConnectionState() {
        if (mWriteCharacteristic != null && mNotifyCharacteristic != null
                && mSetNotifySuccess)
            return mPeripheral.getBleConnectionStatus();
        else
            return EquipmentConnectionStateDisconnected;
    }

    /**
     * Requires setADBlePeripheral first; a null peripheral name becomes an empty string.
     */
    public String getName() {
        if (mPeripheral.getName() == null) {
            return "";
        } else {
            return mPeripheral.getName();
        }

    }

    public int getScanningRSSI() {
        return mScanningRSSI;
    }

    public void setScanningRSSI(int scanningRSSI) {
        mScanningRSSI = scanningRSSI;
    }

    public boolean getAutoLinkBackEnable() {
        return mAutoLinkBackEnable;
    }

    public void setAutoLinkBackEnable(boolean autoLinkBackEnable) {
        mAutoLinkBackEnable = autoLinkBackEnable;
    }

    public String getAddress() {
        if (mPeripheral.getAddress() == null) {
            return "";
        } else {
            return mPeripheral.getAddress();
        }
    }

    /**
     * With mSetNotifySuccess false, getConnectionState reports disconnected until notifications
     * are enabled again.
     */
    void resetEquipment() {
        mCommands.clear();
        mCurrentCommand = null;
        mLastAddCommandClass = null;
        mErrorNumber = 0;
        mSetNotifySuccess = false;
        mScanningRSSI = -1;
    }

    /**
     * Subclass hook run on each timer tick while connected; it reports its outcome through the
     * callback.
     */
    abstract void getInfoValue(DCCommandCompletionBlockWithError callback);


    private class ADTimerTask extends TimerTask {
        @Override
        public void run() {
            invokeGetInfoValue();
        }
    }

    BlePeripheralCallback mBlePeripheralCallback = new BlePeripheralCallback() {

        @Override
        public void peripheralDidWriteValueForDescriptor(
                BlePeripheral peripheral, BluetoothGattDescriptor descriptor,
                int status) {
            // A failed descriptor write re-requests notifications, with no limit on attempts.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if(null != mNotifyCharacteristic) {
                    peripheral.setNotifyValueForCharacteristic(mNotifyCharacteristic, true);
                }
            } else {
                // Only counts as connected when both characteristics are known.
                if (mNotifyCharacteristic != null && mWriteCharacteristic != null){
                    mSetNotifySuccess = true;
                    if(null != BleDeviceManager.getInstance().managerCallBack) {
                        BleDeviceManager.getInstance().managerCallBack.equipmentManagerDidConnectEquipment(TEquipment.this);
                    }
                }
            }
        }

        @Override
        public void peripheralDidWriteValueForCharacteristic(
                BlePeripheral peripheral,
                BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void peripheralDidReadValueForCharacteristic(
                BlePeripheral peripheral,
                BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void peripheralDidUpdateValueForCharacteristic(
                BlePeripheral peripheral,
                BluetoothGattCharacteristic characteristic, byte[] data) {
            synchronized (TEquipment.this) {
                ADLog.v(TAG, "RCV %s", ADConverter.byteArrayToHexString(data));
            }
            processReceiveData(data);
        }

        @Override
        public void peripheralDidReadRSSI(BlePeripheral peripheral, int rssi,
                                          int status) {
            Log.e("morgan", "555");
        }

        @Override
        public void peripheralDidDiscoverServices(BlePeripheral peripheral,
                                                  BluetoothGattService[] services, int status) {
            // A failed discovery simply starts discovery again.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                peripheral.discoverServices();
                return;
            }
            BluetoothGattService targetService = null;
            // Only the first service with the matching UUID is searched.
            for (BluetoothGattService s : services) {
                if (s.getUuid().equals(SERVICE_UUID)) {
                    targetService = s;
                    break;
                }
            }

            if (targetService != null) {
                ADLog.d(TAG, "%s found SERVICE_UUID", peripheral.getName());
                List<BluetoothGattCharacteristic> cs = targetService
                        .getCharacteristics();
                for (BluetoothGattCharacteristic c : cs) {
                    UUID uuid = c.getUuid();
                    int pro = c.getProperties();
                    // The property bits must match as well as the UUID, so a write characteristic
                    // without PROPERTY_WRITE is never selected.
                    if (uuid.equals(NOTIFY_UUID)
                            && (pro & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ADLog.d(TAG, "%s found NotifyCharacteristic",
                                peripheral.getName());
                        mNotifyCharacteristic = c;
                    } else if (uuid.equals(WRITE_UUID)
                            && (pro & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        ADLog.d(TAG, "%s found WriteCharacteristic",
                                peripheral.getName());
                        mWriteCharacteristic = c;
                    }
                }
            }

            // Without both characteristics the connection is cancelled through the manager and
            // notifications are never enabled.
            if (mNotifyCharacteristic != null && mWriteCharacteristic != null) {
                if (mNotifyCharacteristic != null) {
                    ADLog.d(TAG, "%s setNotifyValueForCharacteristic",
                            peripheral.getName());
                    peripheral.setNotifyValueForCharacteristic(
                            mNotifyCharacteristic, true);
                }
            } else {
                BleDeviceManager.getInstance().cancelEquipmentConnection(TEquipment.this);
                return;
            }
        }

    };

    /**
     * Fields whose flag is absent stay 0 in the RowSportData, so a zero can mean either absent or
     * a real zero. A frame shorter than its flags claim throws BufferUnderflowException out of
     * this method.
     */
    private void processReceiveData(byte[] data) {
        // A frame carries at least the 16-bit flags.
        if (data == null || data.length < 2) {
            return;
        }
        // Standard FTMS Rower Data (0x2AD1): little-endian flags, then only the fields whose flag
        // bit says they are present, in this order.
        synchronized (this) {
            ByteBuffer buffer = ByteBuffer.wrap(data, 0,
                    data.length);
            // Example: flag bytes 0x00 0x00 give flags 0, so bit 0 is clear and bytes 2–4 become
            // stroke rate and count while every other field stays 0.
            int flags = Utils.byteToInt(buffer.get(), buffer.get());
            int strokeRate = 0, strokeCount = 0, averageStrokeRate = 0, totalDistance = 0, instantaneousPace = 0,
                    instantaneousPower = 0, totalEnergy = 0, energyPerHour = 0, energyPerMin = 0, elapsedTime = 0;
            if ((flags & 0x0001) == 0) {// bit 0 "more data" clear: stroke rate and count present
                strokeRate = buffer.get()&0xff;//划桨频率
                strokeCount = Utils.byteToInt(buffer.get(), buffer.get());//划船数
            }
            if ((flags & 0x0002) != 0) averageStrokeRate = buffer.get() & 0xff;//平均划桨频率
            // Low 16 bits plus the third byte times 65536, e.g. low value 16 and third byte 1 give
            // 65552.
            if ((flags & 0x0004) != 0) totalDistance = Utils.byteToInt(buffer.get(), buffer.get()) + (buffer.get() & 0xff) * 65536;//总距离 (24 bit)
            if ((flags & 0x0008) != 0) instantaneousPace = Utils.byteToInt(buffer.get(), buffer.get());//瞬间划船配速
            // Skipped fields are still read so later fields stay at their correct offsets.
            if ((flags & 0x0010) != 0) buffer.getShort();// average pace
            // The short cast sign-extends, so a 16-bit value of 0xFFFF becomes -1.
            if ((flags & 0x0020) != 0) instantaneousPower = (short) Utils.byteToInt(buffer.get(), buffer.get());//瞬间划船功率 (signed)
            if ((flags & 0x0040) != 0) buffer.getShort();// average power
            if ((flags & 0x0080) != 0) buffer.getShort();// resistance level
            if ((flags & 0x0100) != 0) {
                totalEnergy = Utils.byteToInt(buffer.get(), buffer.get());//总能耗
                energyPerHour = Utils.byteToInt(buffer.get(), buffer.get());//每小时能耗
                energyPerMin = buffer.get() & 0xff;//每分钟能耗 (1 byte)
            }
            if ((flags & 0x0200) != 0) buffer.get();// heart rate
            if ((flags & 0x0400) != 0) buffer.get();// metabolic equivalent
            if ((flags & 0x0800) != 0) elapsedTime = Utils.byteToInt(buffer.get(), buffer.get());//运动时间

            RowSportData rowSport= new RowSportData();
            rowSport.setStrokeRate(strokeRate);
            rowSport.setStrokeCount(strokeCount);
            rowSport.setAverageStrokeRate(averageStrokeRate);
            rowSport.setTotalDistance(totalDistance);
            rowSport.setInstantaneousPace(instantaneousPace);
            rowSport.setInstantaneousPower(instantaneousPower);
            rowSport.setTotalEnergy(totalEnergy);
            rowSport.setEnergyPerHour(energyPerHour);
            rowSport.setEnergyPerMin(energyPerMin);
            rowSport.setElapsedTime(elapsedTime);

            // A new object is built for each frame, and it is dropped when no callback is
            // registered.
            if(BleDeviceManager.getInstance().bleSportDataCallBack != null) {
                BleDeviceManager.getInstance().bleSportDataCallBack.equipmentRowTrainData(TEquipment.this,rowSport);
            }
        }
    }

    /**
     * Runs on the Timer thread. The completion checks the connection again because it may have
     * dropped while the command was pending.
     */
    void invokeGetInfoValue() {
        if (getConnectionState() == EquipmentConnectionStateConnected) {
            getInfoValue(new DCCommandCompletionBlockWithError() {
                @Override
                public void completed(TCommand command, TError e) {
                    if (getConnectionState() != EquipmentConnectionStateConnected) {
                        return;
                    }
                    if (e != null && e.getCode() == DCErrorCodeRetryCountExceeded) {
                        setErrorNumber(200);
                    }
                }
            });
        }
    }

    /**
     * Runs from the handler timeout. Example with a retry count of 2: the first write, then
     * resends at count 2→1 and 1→0, and the next timeout at 0 fails the command with 104, three
     * writes in all. A negative count does nothing.
     */
    void resendCommand() {
        if (mCurrentCommand == null) {
            return;
        }

        int count = mRetryCount;
        if (count > 0) {
            count--;
            mRetryCount = count;
            ADLog.d(TAG, "resendCommand");
            sendFirstCommand();
        } else if (count == 0) {
            final TError e = new TError(DCErrorCodeRetryCountExceeded,
                    "retry count exceeded");
            mCurrentCommand.runCompletionBlockWithError(e);
            ADLog.e(TAG, "retry count exceeded");
            removeFirstCommandAndSendNext();
        }
    }

    /**
     * peek, not poll, keeps the command at the head until it completes. The retry count is loaded
     * only when nothing is in flight, so resends keep counting down. Without a connection each
     * queued command fails with 100 in turn, draining the queue.
     */
    private void sendFirstCommand() {
        if (mCommands.isEmpty()) {
            return;
        }
        TCommand command = null;
        synchronized (this) {
            command = mCommands.peek();
        }
        if (command == null)
            return;
        if (mCurrentCommand == null) {
            mRetryCount = command.getRetryCount();
        }
        mCurrentCommand = command;
        if (getConnectionState() == EquipmentConnectionStateConnected) {
            if (mPeripheral != null) {
                byte[] data = command.getRequestData();
                mPeripheral.writeValueForCharacteristic(mWriteCharacteristic,
                        data, new BlePeripheral.ADWriteCharacteristicCallback() {
                            @Override
                            public void writeCharacteristicFinish() {
                                ADLog.v(TAG, "writeCharacteristicFinish");
                                runResendProcess();
                            }
                        });
            }
        } else {
            final TError e = new TError(DCErrorCodeNotConnected,
                    "Please connect to the equipment");
            mCurrentCommand.runCompletionBlockWithError(e);
            removeFirstCommandAndSendNext();
        }
    }


    /**
     * The timeout is in seconds, e.g. 0.5 gives 500 ms. Zero or less schedules nothing, leaving
     * the command in flight until completeCurrentCommand.
     */
    void runResendProcess() {
        TCommand command = mCurrentCommand;
        if (command == null) {
            return;
        }
        float retryTimeSecond = command.getRetryTimeout();
        long retryTimeMs = (long) (retryTimeSecond * 1000);
        if (retryTimeMs > 0)
            mHandler.postDelayed(mResendCommandRunnable, retryTimeMs);
    }

    Runnable mResendCommandRunnable = new Runnable() {
        @Override
        public void run() {
            resendCommand();
        }
    };

    /**
     * The pending timeout is cancelled first so it cannot fire against the next command. Resetting
     * the retry count and current command makes sendFirstCommand load the next command's own retry
     * count.
     */
    private void removeFirstCommandAndSendNext() {
        mHandler.removeCallbacks(mResendCommandRunnable);
        mRetryCount = -1;
        mCurrentCommand = null;
        if (!mCommands.isEmpty()) {
            mCommands.poll();
        } else {
            mLastAddCommandClass = null;
        }
        sendFirstCommand();
    }

    /**
     * Queues a command; it is sent at once when no other command is in flight.
     */
    void addCommand(TCommand command) {
        mCommands.offer(command);
        if (mCurrentCommand == null) {
            sendFirstCommand();
        }
    }

    /**
     * The machine answered the command in flight: completes it (null error on success) and sends
     * the next.
     */
    void completeCurrentCommand(TError e) {
        // A late answer after the command already failed or was removed is ignored.
        if (mCurrentCommand != null) {
            mCurrentCommand.runCompletionBlockWithError(e);
            removeFirstCommandAndSendNext();
        }
    }

    /**
     * Repeated values log once; a new log needs a different value or a reset to 0 first.
     */
    void setErrorNumber(int errorNum) {
        if (mErrorNumber != errorNum) {
            mErrorNumber = errorNum;
            ADLog.e(TAG, "setErrorNumber %d", errorNum);
        }
    }

}
