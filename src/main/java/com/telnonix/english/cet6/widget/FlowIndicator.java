package com.telnonix.english.cet6.widget;

/**
 * Also receives view switch events through ViewFlow.ViewSwitchListener.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Called when the scroll position changes.
     */
    public abstract void onScrolled(int h, int v, int oldh, int oldv);

    /**
     * Set the current ViewFlow.
     */
    public abstract void setViewFlow(ViewFlow view);
    
}
