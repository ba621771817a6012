// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): reads the band's contacts,
// one "name\0number" payload each.
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.core.protocol.request.PacketRequest;
import com.garmetor.wristband2.packet.PacketData;

import io.reactivex.ObservableEmitter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class GetContactsOperation extends QueueOperation<List<WristbandContacts>> {

    static final byte CMD_CONTACTS = WristbandOperations.CODE_33;

    public GetContactsOperation(WristbandClient client) {
        super(client);
    }

    @Override
    protected void execute(ObservableEmitter<List<WristbandContacts>> emitter, OperationLock lock) {
        PacketRequest request = new PacketRequest(new PacketData(CMD_CONTACTS, (byte) 0));
        emitter.setDisposable(new ReadPacketsOperation(client, request).enqueue(lock).subscribe(payloads -> {
            List<WristbandContacts> contacts = new ArrayList<>();
            for (byte[] payload : payloads) {
                String[] fields = new String(payload, Charset.forName("UTF-8")).split("\0", 2);
                contacts.add(new WristbandContacts(fields[0], fields.length > 1 ? fields[1] : ""));
            }
            emitter.onNext(contacts);
        }, emitter::tryOnError, emitter::onComplete));
    }
}
