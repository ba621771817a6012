package com.velraria.api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.privedex.tifit.peers.RowerPeer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The rower layer alone (BleDeviceManager, TEquipment, BlePeripheral) against the rower peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowerTest {

    private final List<TEquipment> found = new ArrayList<>();
    private final List<TEquipment> connected = new ArrayList<>();
    private final List<RowSportData> rows = new ArrayList<>();
    private BleDeviceManager manager;

    @Before
    public void setUp() {
        // The manager is reached through getInstance, so each setUp registers its callbacks again
        // so that events fill this test's lists.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = BleDeviceManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        manager.setCallBack(new BleDeviceManager.BleDeviceManagerCallBack() {
            public void equipmentManagerDidInitialized() { }
            public void equipmentManagerDidDiscoverEquipment(TEquipment equipment) { found.add(equipment); }
            public void equipmentManagerDidUnBound() { }
            // Removal on disconnect keeps connected equal to the set of live connections.
            public void equipmentManagerDidDisconnectEquipment(TEquipment equipment) { connected.remove(equipment); }
            public void equipmentManagerDidConnectEquipment(TEquipment equipment) { connected.add(equipment); }
        });
        manager.setSportCallBack((equipment, data) -> rows.add(data));
    }

    /** Scan finds the peer, connect brings it up and starts it, strokes come back as RowSportData. */
    @Test
    public void scanConnectAndRow() {
        RowerPeer peer = new RowerPeer("C0:FF:EE:00:00:01", "Rower-1");
        manager.scanEquipments();
        peer.advertise();
        assertEquals(1, found.size());
        TEquipment rower = found.get(0);
        assertEquals("Rower-1", rower.getName());

        manager.connectEquipment(rower);
        idle();
        assertEquals(Arrays.asList(rower), connected);
        assertEquals(TEquipment.EquipmentConnectionStateConnected, rower.getConnectionState());
        waitFor(peer::isStarted); // the 300 ms poll takes control and starts the machine

        peer.row(10, 24);
        idle();
        assertEquals(10, last().getStrokeCount());
        // Totals are cumulative: the second call adds 5 strokes to the first 10, giving 15.
        assertEquals(6, last().getTotalEnergy());
        peer.row(5, 24);
        idle();
        assertEquals(15, last().getStrokeCount());
        assertEquals(9, last().getTotalEnergy());

        peer.powerOff();
        idle();
        assertTrue(connected.isEmpty());
    }

    /** Standard FTMS Rower Data with every flag set: fields RowSportData does not keep are skipped. */
    @Test
    public void decodesEachRowerDataField() {
        byte[] frame = {
                (byte) 0xFE, 0x1F,             // flags: bits 1-12, bit 0 clear (stroke rate and count present)
                0x30, 0x02, 0x01,              // stroke rate 48 (0.5/min), stroke count 258
                0x2E,                          // average stroke rate 46
                0x01, 0x02, 0x03,              // total distance 0x030201
                0x50, 0x01, 0x11, 0x11,        // instantaneous pace 336, average pace
                (byte) 0x38, (byte) 0xFF, 0x22, 0x22, 0x33, 0x33, // instantaneous power -200, average power, resistance
                0x23, 0x01, 0x56, 0x04, 0x12,  // total energy 291, per hour 1110, per minute 18
                0x44, 0x55,                    // heart rate, metabolic equivalent
                0x10, 0x0E, 0x01, 0x00         // elapsed time 3600, remaining time
        };
        // Feeds the frame straight into the peripheral callback, so decoding is tested without a
        // scan or connection. The null peripheral is never used on this path.
        TEquipment rower = new RowerEquipment();
        rower.mBlePeripheralCallback.peripheralDidUpdateValueForCharacteristic(null,
                new BluetoothGattCharacteristic(TEquipment.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0), frame);
        // The decoded record reaches rows through the sport callback registered in setUp.
        RowSportData d = last();
        assertEquals(48, d.getStrokeRate());
        assertEquals(258, d.getStrokeCount());
        assertEquals(46, d.getAverageStrokeRate());
        assertEquals(0x030201, d.getTotalDistance());
        assertEquals(336, d.getInstantaneousPace());
        assertEquals(-200, d.getInstantaneousPower());
        assertEquals(291, d.getTotalEnergy());
        assertEquals(1110, d.getEnergyPerHour());
        assertEquals(18, d.getEnergyPerMin());
        assertEquals(3600, d.getElapsedTime());
    }

    /** A machine that never answers: the command is resent getRetryCount times, then fails with 104. */
    @Test
    public void unansweredCommandFailsWithRetryCountExceeded() {
        RowerPeer peer = new RowerPeer("C0:FF:EE:00:00:02", "Rower-2");
        peer.setAnswering(false);
        manager.scanEquipments();
        peer.advertise();
        TEquipment rower = found.get(0);
        manager.connectEquipment(rower);
        idle();
        waitFor(() -> !peer.controlPointWrites.isEmpty()); // the machine's own start commands go first

        List<TError> errors = new ArrayList<>();
        rower.addCommand(new TCommand(new byte[]{0x08, 0x01}, 2, 0.5f, (command, e) -> errors.add(e)));
        // Advances the main looper far enough for every resend to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(1, errors.size());
        assertEquals(TEquipment.DCErrorCodeRetryCountExceeded, errors.get(0).getCode());
        long stops = peer.controlPointWrites.stream().filter(w -> w[0] == 0x08).count();
        assertEquals(3, stops); // first write + 2 resends
        // Running out of retries reports an error but leaves the equipment connected.
        assertSame(rower, connected.get(0));
    }

    private RowSportData last() {
        assertTrue("no rower data", !rows.isEmpty());
        return rows.get(rows.size() - 1);
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The equipment's poll timer runs on its own thread in real time. */
    private static void waitFor(BooleanSupplier condition) {
        // A real-time deadline, because the poll thread does not follow Robolectric's paused
        // clock.
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Between sleeps, runs the callbacks that the poll thread has posted to the main
            // looper.
            idle();
        }
    }
}
