package crm.event;

import crm.receiver.ReceiverIdGenerator;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers its target on the EventBus and carries the id that tags the target's requests, so
 * its handlers can drop responses meant for other receivers.
 */
public abstract class EventReceiver {
    private final int receiverId = ReceiverIdGenerator.getInstance().nextId();
    private boolean registered;

    public abstract Object getTarget();

    public int getReceiverId() {
        return receiverId;
    }

    public void setRegistered(boolean registered) {
        if (this.registered == registered) {
            return;
        }
        this.registered = registered;
        if (registered) {
            EventBus.getDefault().register(getTarget());
        } else {
            EventBus.getDefault().unregister(getTarget());
        }
    }
}
