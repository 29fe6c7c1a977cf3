package crm.callback;

import android.view.View;

/**
 * Click listener a binding hands to a view: forwards the click to the binding with the id it was
 * created for.
 */
public final class BindingClickCallback implements View.OnClickListener {

    public interface BindingClickHandler {
        void onClick(int sourceId, View view);
    }

    private final BindingClickHandler handler;
    private final int sourceId;

    public BindingClickCallback(BindingClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
