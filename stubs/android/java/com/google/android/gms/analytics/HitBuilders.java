// Stand-in for com.google.android.gms.analytics.HitBuilders of Google Analytics for Android (play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps a Tracker sends, with the members the app calls. */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new HashMap<>();

        protected final T set(String name, String value) {
            params.put(name, value);
            @SuppressWarnings("unchecked") T self = (T) this;
            return self;
        }

        /** Custom dimensions are 1-based and go out as "&cd" + index. */
        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }
    }
}
