/*
 * Contract for finding the SubscriberInfo that describes a given subscriber class.
 */
package crm.eventbus.index;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> cls);
}
