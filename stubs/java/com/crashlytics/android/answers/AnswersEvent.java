/* Stand-in for Fabric Answers (com.crashlytics.android.answers.AnswersEvent): an event's attributes, set through
   fluent setters that return the event's own type. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    /**
     * Only Number values are accepted here; Answers also takes String values.
     */
    public T putCustomAttribute(String key, Number value) {
        return put(key, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}
