/*
 * Stand-in for the Answers event transform: a session event as one JSON object in UTF-8.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.queue.Serializer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonTransform implements Serializer<SessionEvent> {
    @Override
    public byte[] serialize(SessionEvent event) throws IOException {
        try {
            return new JSONObject().put("type", event.type.name()).put("timestamp", event.timestamp)
                    .put("sessionMetadata", event.sessionMetadata.toString()).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
