// Stand-in for Forge's event base class: an event that a listener may cancel where the event is cancelable; none of
// the stand-in's events are, and cancelling one throws, as Forge does.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public void setCanceled(boolean canceled) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("cancelled a non-cancelable event: " + getClass().getName());
        }
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
