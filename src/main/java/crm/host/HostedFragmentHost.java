package crm.host;

import crm.event.EventReceiver;

/**
 * The receiver a fragment registers for its request responses; getHost is the fragment itself.
 * setValid(false) marks the host as paused for the guests it hosts.
 */
public abstract class HostedFragmentHost extends EventReceiver {
    private boolean valid = true;

    public abstract Object getHost();

    @Override
    public Object getTarget() {
        return getHost();
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
