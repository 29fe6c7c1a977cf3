package crm.eventbus.index;

import org.greenrobot.eventbus.o;

/**
 * Subscriber metadata for one class; the method array element type is o.
 */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    o[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}
