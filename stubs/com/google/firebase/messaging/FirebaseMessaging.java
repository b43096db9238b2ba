/*
 * Stand-in for Firebase's FirebaseMessaging, part of a push service that no registry here serves:
 * records each topic the app subscribes to and sends nothing.
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final List<String> subscribedTopics = new ArrayList<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }
}
