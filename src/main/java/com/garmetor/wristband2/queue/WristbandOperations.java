/*
 * Abstract client that sends each request through one CommandQueue owned by this instance. Each
 * public request method builds a QueueOperation subclass, submits it, and adapts the resulting
 * Observable. ignoreElements gives a Completable for sends, singleOrError gives a Single for
 * one-shot replies, and continuous data is returned as an Observable. Connection changes are
 * passed to the queue: CONNECTED passes the connected address and DISCONNECTED signals the
 * disconnect. The class also exposes a set of public byte constants.
 */
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.core.protocol.request.PacketRequest;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.HealthyDataResult;
import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class WristbandOperations extends WristbandClient {

    /**
     * Each name carries its value. Several constants share a value, for example CODE_32, CODE_32_2
     * and CODE_32_3 are all 32, so they compare equal.
     */
    public static final byte CODE_40 = 40;
    public static final byte CODE_21 = 21;
    public static final byte CODE_41 = 41;
    public static final byte CODE_22 = 22;
    public static final byte CODE_42 = 42;
    public static final byte CODE_32 = 32;
    public static final byte CODE_43 = 43;
    public static final byte CODE_1 = 1;
    public static final byte CODE_44 = 44;
    public static final byte CODE_5 = 5;
    public static final byte CODE_45 = 45;
    public static final byte CODE_6 = 6;
    public static final byte CODE_46 = 46;
    public static final byte CODE_7 = 7;
    public static final byte CODE_47 = 47;
    public static final byte CODE_8 = 8;
    public static final byte CODE_48 = 48;
    public static final byte CODE_32_2 = 32;
    public static final byte CODE_53 = 53;
    public static final byte CODE_33 = 33;
    public static final byte CODE_54 = 54;
    public static final byte CODE_34 = 34;
    public static final byte CODE_55 = 55;
    public static final byte CODE_35 = 35;
    public static final byte CODE_56 = 56;
    public static final byte CODE_36 = 36;
    public static final byte CODE_57 = 57;
    public static final byte CODE_65 = 65;
    public static final byte CODE_58 = 58;
    public static final byte CODE_48_2 = 48;
    public static final byte CODE_59 = 59;
    public static final byte CODE_66 = 66;
    public static final byte CODE_60 = 60;
    public static final byte CODE_67 = 67;
    public static final byte CODE_1_2 = 1;
    public static final byte CODE_61 = 61;
    public static final byte CODE_1_3 = 1;
    public static final byte CODE_2 = 2;
    public static final byte CODE_64 = 64;
    public static final byte CODE_2_2 = 2;
    public static final byte CODE_3 = 3;
    public static final byte CODE_65_2 = 65;
    public static final byte CODE_3_2 = 3;
    public static final byte CODE_4 = 4;
    public static final byte CODE_66_2 = 66;
    public static final byte CODE_4_2 = 4;
    public static final byte CODE_5_3 = 5;
    public static final byte CODE_67_2 = 67;
    public static final byte CODE_5_4 = 5;
    public static final byte CODE_7_2 = 7;
    public static final byte CODE_68 = 68;
    public static final byte CODE_1_4 = 1;
    public static final byte CODE_70 = 70;
    public static final byte CODE_2_3 = 2;
    public static final byte CODE_71 = 71;
    public static final byte CODE_1_5 = 1;
    public static final byte CODE_72 = 72;
    public static final byte CODE_2_4 = 2;
    public static final byte CODE_73 = 73;
    public static final byte CODE_3_3 = 3;
    public static final byte CODE_74 = 74;
    public static final byte CODE_4_3 = 4;
    public static final byte CODE_75 = 75;
    public static final byte CODE_5_5 = 5;
    public static final byte CODE_76 = 76;
    public static final byte CODE_6_2 = 6;
    public static final byte CODE_77 = 77;
    public static final byte CODE_16 = 16;
    public static final byte CODE_78 = 78;
    public static final byte CODE_17 = 17;
    public static final byte CODE_80 = 80;
    public static final byte CODE_18 = 18;
    public static final byte CODE_81 = 81;
    public static final byte CODE_19 = 19;
    public static final byte CODE_82 = 82;
    public static final byte CODE_20 = 20;
    public static final byte CODE_83 = 83;
    public static final byte CODE_21_2 = 21;
    public static final byte CODE_84 = 84;
    public static final byte CODE_22_2 = 22;
    public static final byte CODE_85 = 85;
    public static final byte CODE_23 = 23;
    public static final byte CODE_86 = 86;
    public static final byte CODE_24 = 24;
    public static final byte CODE_87 = 87;
    public static final byte CODE_25 = 25;
    public static final byte CODE_88 = 88;
    public static final byte CODE_26 = 26;
    public static final byte CODE_89 = 89;
    public static final byte CODE_27 = 27;
    public static final byte CODE_90 = 90;
    public static final byte CODE_28 = 28;
    public static final byte CODE_91 = 91;
    public static final byte CODE_32_3 = 32;
    public static final byte CODE_92 = 92;
    public static final byte CODE_33_2 = 33;
    public static final byte CODE_93 = 93;
    public static final byte CODE_34_2 = 34;
    public static final byte CODE_94 = 94;
    public static final byte CODE_35_2 = 35;
    public static final byte CODE_95 = 95;
    public static final byte CODE_36_2 = 36;
    public static final byte CODE_17_2 = 17;
    public static final byte CODE_37 = 37;
    public static final byte CODE_18_2 = 18;
    public static final byte CODE_38 = 38;
    public static final byte CODE_19_2 = 19;
    public static final byte CODE_39 = 39;
    public static final byte CODE_20_2 = 20;

    /**
     * Created once per client, and getQueue returns this same instance, so every operation from
     * this client shares one queue.
     */
    private CommandQueue queue = new CommandQueueImpl();

    protected WristbandOperations() {
    }

    public Completable sendPacket(PacketData packetData) {
        // The Completable completes when the operation completes, ignores any items it emits, and
        // passes errors through.
        return queue.submit(new SendPacketOperation(this, packetData)).ignoreElements();
    }

    public CommandQueue getQueue() {
        return queue;
    }

    public Observable<int[]> observeIntValues() {
        // The stream from the queue is returned unchanged, so any number of int arrays may be
        // emitted.
        return queue.submit(new ObserveIntsOperation(this));
    }

    public Single<List<WristbandContacts>> getContacts() {
        // singleOrError fails with NoSuchElementException if the operation completes without
        // emitting anything, and with IllegalArgumentException if it emits more than one item.
        return queue.submit(new GetContactsOperation(this))
                .singleOrError();
    }

    public Completable sendPackets(List<PacketData> packets) {
        return queue.submit(new SendPacketsOperation(this, packets)).ignoreElements();
    }

    public Single<PacketData> sendPacketForReply(final PacketData sendPacket, final PacketData replyPacket) {
        // The Single succeeds with the one reply packet the operation emits. The same
        // singleOrError rules apply if the operation emits zero items or more than one.
        return queue.submit(new SendPacketForReplyOperation(this, sendPacket, replyPacket))
                .singleOrError();
    }

    public Single<List<byte[]>> requestPacketsByKey(byte keyId, PacketRequest request) {
        // Same as requestPackets, but the operation is also given keyId.
        return queue.submit(new ReadPacketsByKeyOperation(this, keyId, request))
                .singleOrError();
    }

    public Single<List<byte[]>> requestPackets(PacketRequest request) {
        return queue.submit(new ReadPacketsOperation(this, request))
                .singleOrError();
    }

    public Observable<HealthyDataResult> observeHealthData(int dataType, int sportType) {
        // Returned as an Observable because the operation may emit many health data results.
        return queue.submit(new ObserveHealthDataOperation(this, dataType, sportType));
    }

    @Override
    protected void onConnectionStateChanged(ConnectionState state) {
        // The superclass handles the state change before the queue is notified.
        super.onConnectionStateChanged(state);

        if (state == ConnectionState.CONNECTED) {
            // The address is read at the moment CONNECTED is reported and passed to the queue.
            queue.onConnected(getConnectedAddress());
        } else if (state == ConnectionState.DISCONNECTED) {
            // Any state other than CONNECTED or DISCONNECTED reaches only the superclass and is
            // not forwarded to the queue.
            queue.onDisconnected();
        }
    }

}
