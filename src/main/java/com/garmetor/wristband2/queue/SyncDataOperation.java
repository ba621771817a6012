/*
 * Starts a data sync by writing a packet with command 5 and key 80. It then collects reply packets
 * with command 5 and keys 81 to 87, which must arrive in strict order with no gap of more than 10
 * seconds. Their payloads are concatenated and parsed as an 8-byte header followed by 2-byte
 * values, repeating as often as the data allows. The parsed list is emitted once and the stream
 * completes; a key out of sequence ends the operation with SyncTerminateException(2).
 */
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.exceptions.SyncTerminateException;
import com.garmetor.wristband2.packet.AccessUtils;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.packet.SyncDataParser;
import com.garmetor.wristband2.utils.WristbandLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SyncDataOperation extends QueueOperation<List<SyncDataParser.DataItem>> {

    /**
     * Parsing reads in units of `length` bytes, switching between this header size and 2 bytes per
     * item.
     */
    private static final int PACKET_LENGTH = 8;
    private static final int HEADER_LENGTH = PACKET_LENGTH;

    public SyncDataOperation(WristbandClient client) {
        super(client);
    }

    /**
     * Returns null for null or empty input; otherwise returns a list that may be empty. Null or
     * empty chunks are skipped.
     */
    private static List<SyncDataParser.DataItem> parseDataItems(List<byte[]> keyBytes) {
        if (keyBytes == null || keyBytes.size() <= 0) {
            return null;
        }

        byte[] cache = new byte[PACKET_LENGTH];
        int length = PACKET_LENGTH;
        int cachePos = 0;
        boolean header = true;

        SyncDataParser.DataHeader dataHeader = null;

        List<SyncDataParser.DataItem> dataItems = new ArrayList<>(870);

        for (byte[] bytes : keyBytes) {
            if (bytes == null || bytes.length == 0) {
                continue;
            }

            int len = bytes.length;
            for (int i = 0; i < len; i++) {
                cache[cachePos] = bytes[i];
                cachePos += 1;
                // cache and cachePos are kept outside the per-chunk loop, so a header or value may
                // be split across two chunks. Any trailing bytes that do not fill a whole unit are
                // dropped.
                if (cachePos == length) {
                    if (header) {
                        dataHeader = AccessUtils.parserHeader(cache, (byte) 127, null);
                        if (dataHeader.itemCount != 0) {
                            // each data item occupies two bytes
                            length = 2;
                            header = false;
                        } else {
                            WristbandLog.w("数据无效(空数据包)");
                        }
                    } else {
                        if (dataHeader != null) {
                            // Big-endian unsigned 16-bit value; for example, bytes 0x01 and 0x2C
                            // give 256 + 44 = 300.
                            int value = ((cache[0] & 0xFF) << 8) | (cache[1] & 0xFF);

                            SyncDataParser.DataItem dataItem = new SyncDataParser.DataItem();
                            dataItem.timeStamp = dataHeader.getIndexTime();
                            dataItem.value = value;

                            dataItems.add(dataItem);

                            dataHeader.itemIndex += 1;
                            // When itemIndex reaches itemCount (for example after the third item
                            // under a header with itemCount 3), the next 8 bytes are read as a new
                            // header.
                            if (dataHeader.itemIndex == dataHeader.itemCount) {
                                length = HEADER_LENGTH;
                                header = true;
                            }
                        }
                    }

                    cachePos = 0;
                }
            }
        }

        return dataItems;
    }

    private class SyncDataObserver extends PacketObserver<PacketData, List<SyncDataParser.DataItem>> {

        private List<byte[]> keyData = new ArrayList<>(7);
        private byte lastKeyId;

        private SyncDataObserver(ObservableEmitter<List<SyncDataParser.DataItem>> emitter, OperationLock disconnectLock) {
            super(emitter, disconnectLock);
        }

        private void handlePacket(PacketData value) {

            final byte keyId = value.getKeyId();
            // lastKeyId starts at 0, so the first accepted packet must have key 81, and each later
            // one must be exactly one higher. The sequence 81, 82, 83 is accepted; 81 followed by
            // 83, or a repeated 82, terminates the operation.
            if ((lastKeyId == 0 && keyId == 81)
                    || (keyId - lastKeyId) == 1) {
                keyData.add(value.getKeyData());
                lastKeyId = keyId;
                // Key 87 is the last in the range the filter allows, so it ends the collection.
                if (keyId == 87) {
                    emitter.onNext(parseDataItems(keyData));
                    onComplete();
                }
            } else {
                terminate(new SyncTerminateException(2));
            }
        }

        @Override
        public void onNext(PacketData value) {
            try {
                handlePacket(value);
            } catch (Exception e) {
                // Fatal JVM errors are rethrown; any other exception goes to the observer's
                // onError.
                Exceptions.throwIfFatal(e);
                onError(e);
            }
        }

    }

    @Override
    protected void execute(ObservableEmitter<List<SyncDataParser.DataItem>> emitter, final OperationLock lock) {

        PacketObserver<PacketData, List<SyncDataParser.DataItem>> observer = new SyncDataObserver(emitter, lock);
        // The subscription is made before the request is written, so a fast reply cannot arrive
        // before anyone is listening.
        client.observePackets().filter(new Predicate<PacketData>() {

            @Override
            public boolean test(PacketData packet) {
                return packet.getCmdId() == 5
                    && packet.getKeyId() >= 81 && packet.getKeyId() <= 87;
            }

        }).timeout(10L, TimeUnit.SECONDS)
                .subscribe(observer);

        try {
            client.writePacket(new PacketData((byte) 5, (byte) 80), lock);
        } catch (Exception e) {
            // A write failure terminates the observer rather than propagating to QueueOperation's
            // catch.
            observer.terminate(e);
        }
    }

}
