/*
 * Hands subscribers to the default EventBus, bound to one named handler method and the text size
 * event type, so every registrant needs that method.
 */
package com.drabetro.cloud.ganyun.bus;

import com.drabetro.cloud.entities.EBTextSizeEntity;

import de.greenrobot.event.EventBus;

/**
 * Registers screens and adapters for text size changes.
 */
public class SubscriberRegistry {

    /**
     * The subscriber's public afterTextSizeChange(EBTextSizeEntity) is called by name.
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber, "afterTextSizeChange", EBTextSizeEntity.class);
    }
}
