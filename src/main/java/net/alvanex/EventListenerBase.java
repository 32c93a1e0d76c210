/*
 * Empty OkHttp EventListener subtype; every callback keeps OkHttp's no-op default.
 */
package net.alvanex;

import okhttp3.EventListener;

public class EventListenerBase extends EventListener {
}
