// Stand-in for AndroidEventBus (org.simple.eventbus): where a subscriber runs.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
