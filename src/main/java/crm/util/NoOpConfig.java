/*
 * Implements AppComponent with no behaviour. Its five chainable methods hand back this same
 * instance without storing their arguments, and setSessionId, trackEvent and trackScreen return
 * without doing anything.
 */
package crm.util;

import crm.di.AppComponent;

/**
 * Implementation that ignores every call and returns itself.
 */
public class NoOpConfig implements AppComponent {

    /**
     * No argument is read, so null values are accepted here.
     */
    @Override
    public AppComponent addFilter(String field, String operator, String value, Long order) {
        return this;
    }

    @Override
    public AppComponent addExclusion(String field, String operator, String value, Long order) {
        return this;
    }

    @Override
    public AppComponent addField(String fieldPath) {
        return this;
    }

    @Override
    public AppComponent removeField(String fieldPath) {
        return this;
    }

    @Override
    public AppComponent setEnabled(boolean enabled) {
        return this;
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    @Override
    public void trackEvent(String category, String action, String label, Long value) {
    }

    @Override
    public void trackScreen(String screenName) {
    }
}
