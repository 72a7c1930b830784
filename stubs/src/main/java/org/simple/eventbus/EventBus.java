// Stand-in for AndroidEventBus (org.simple.eventbus): reflective dispatch of tagged events to @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Calls every registered @Subscriber method whose tag is this tag and whose one parameter takes the event. */
    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            // An overriding method is called once, not once more for the method it overrides.
            Set<String> called = new HashSet<>();
            // This stub looks up @Subscriber methods by reflection on every post, while
            // AndroidEventBus collects a subscriber's methods once, when register is called.
            for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (final Method m : c.getDeclaredMethods()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (s == null || !s.tag().equals(tag) || m.getParameterTypes().length != 1
                            || !accepts(m.getParameterTypes()[0], event)
                            || !called.add(m.getName() + m.getParameterTypes()[0].getName())) {
                        continue;
                    }
                    deliver(target, m, event, s.mode());
                }
            }
        }
    }

    private void deliver(final Object target, final Method m, final Object event, ThreadMode mode) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // A subscriber unregistered meanwhile gets nothing.
                synchronized (EventBus.this) {
                    if (!subscribers.contains(target)) {
                        return;
                    }
                }
                try {
                    m.setAccessible(true);
                    m.invoke(target, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        };
        if (mode == ThreadMode.ASYNC) {
            new Thread(call).start();
        } else if (mode == ThreadMode.POST || Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            type = boxed(type);
        }
        return type.isInstance(event);
    }

    private static Class<?> boxed(Class<?> p) {
        if (p == boolean.class) return Boolean.class;
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }
}
