package crm.eventbus.index;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Subscriber metadata for one class; the method array element type is SubscriberMethod.
 */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}
