package crm.receiver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the ids that tag requests with their receiver; each call gives a new one.
 */
public final class ReceiverIdGenerator {

    private static final ReceiverIdGenerator instance = new ReceiverIdGenerator();

    private final AtomicInteger lastId = new AtomicInteger();

    private ReceiverIdGenerator() {
    }

    public static ReceiverIdGenerator getInstance() {
        return instance;
    }

    public int nextId() {
        return lastId.incrementAndGet();
    }
}
