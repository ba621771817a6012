// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the packet link to the
// connected band (here the SimulatedBand, reached without BLE).
package com.garmetor.wristband2.core.connection;

import com.garmetor.wristband2.SimulatedBand;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.queue.OperationLock;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class WristbandClient {

    private final Subject<PacketData> packets = PublishSubject.<PacketData>create().toSerialized();
    private volatile SimulatedBand band;
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;

    protected WristbandClient() {
    }

    /** Every packet the band sends while connected. */
    public Observable<PacketData> observePackets() {
        return packets;
    }

    /**
     * Writes one packet to the band; its replies arrive on observePackets.
     *
     * @param lock the queue slot of the writing operation
     */
    public void writePacket(PacketData packet, OperationLock lock) {
        SimulatedBand link = band;
        if (link == null || state != ConnectionState.CONNECTED) {
            throw new IllegalStateException("wristband not connected");
        }
        link.onWrite(packet, this);
    }

    /** Called by the band for each packet it sends. */
    public void onPacketReceived(PacketData packet) {
        packets.onNext(packet);
    }

    protected void setBand(SimulatedBand band) {
        this.band = band;
    }

    protected SimulatedBand getBand() {
        return band;
    }

    protected ConnectionState getState() {
        return state;
    }

    protected void onConnectionStateChanged(ConnectionState state) {
        this.state = state;
    }

    public String getConnectedAddress() {
        SimulatedBand link = band;
        return link == null ? null : link.getMacAddress();
    }
}
