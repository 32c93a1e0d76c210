package net.alvanex;

import com.hihonor.intelligent.interfaces.EventListener;

/**
 * Common parent for call event listeners; adds nothing to EventListener itself.
 */
public class EventListenerBase extends EventListener {
}
