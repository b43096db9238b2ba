/*
 * Base for typed Answers events, adding predefined attributes to the custom ones from EventBase
 * and a type string that each subclass supplies.
 */
package com.crashlytics.android.answers;

public abstract class AnswersEvent<T extends AnswersEvent> extends EventBase<T> {
    JsonAttributes predefinedAttributes;

    abstract String getType();

    protected AnswersEvent() {
    }

    @Override
    public String toString() {
        // With neither attribute set assigned, this gives {type:"X", predefinedAttributes:null,
        // customAttributes:null} for a type of X.
        StringBuilder sb = new StringBuilder();
        sb.append("{type:\"");
        sb.append(getType());
        sb.append("\", predefinedAttributes:");
        sb.append(this.predefinedAttributes);
        sb.append(", customAttributes:");
        sb.append(this.customAttributes);
        sb.append("}");
        return sb.toString();
    }
}
