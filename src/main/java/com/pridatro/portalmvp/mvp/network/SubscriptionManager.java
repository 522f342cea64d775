package com.pridatro.portalmvp.mvp.network;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Request subscriptions by key, so screens and models can cancel them by name. Registering a key
 * again replaces the entry without cancelling the old subscription.
 */
public class SubscriptionManager {
    private static final SubscriptionManager instance = new SubscriptionManager();
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static SubscriptionManager getInstance() {
        return instance;
    }

    public synchronized void register(String key, Subscription subscription) {
        subscriptions.put(key, subscription);
    }

    /**
     * Cancels and forgets the subscription under key; an unknown key does nothing.
     */
    public synchronized void unsubscribe2(String key) {
        Subscription subscription = subscriptions.remove(key);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public synchronized void unsubscribeAll() {
        for (Subscription subscription : subscriptions.values()) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
