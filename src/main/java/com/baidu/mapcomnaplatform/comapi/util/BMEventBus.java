/*
 * Process-wide event bus that hands each posted object to the listeners registered for its exact
 * runtime class. Each delivery is submitted to TaskExecutor as its own task with no delay. The
 * listener map is guarded by the bus's monitor, and each per-class set is copy-on-write, so
 * delivery can iterate while listeners are removed. postSticky also keeps the latest event of each
 * class.
 */
package com.baidu.mapcomnaplatform.comapi.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BMEventBus {

    private static final String CLASS_NAME = BMEventBus.class.getName();

    /**
     * The only instance; the private constructor prevents any others.
     */
    public static final BMEventBus INSTANCE = new BMEventBus();

    public static BMEventBus getInstance() {
        return INSTANCE;
    }

    private final Map<Class<?>, CopyOnWriteArraySet<ForwardingListener>> listenersByType =
            new HashMap<Class<?>, CopyOnWriteArraySet<ForwardingListener>>();

    /** Map for caching the last event forwarded to the bus. */
    private final Map<Class<?>, Object> stickyEvents =
            new HashMap<Class<?>, Object>();

    private BMEventBus(){

    }
    public interface OnEvent{
        void onEvent(Object et);
    }




    private class ForwardingListener implements OnEvent{

        private OnEvent delegate;

        @Override
        public void onEvent(Object et) {
            this.delegate.onEvent(et);
        }
    }

    private class ListenerKey {
        private final OnEvent listener;

        public ListenerKey(OnEvent listener){
            this.listener = listener;
        }
    }

    public synchronized void unregist(OnEvent listener){
        Set<Class<?>> types = listenersByType.keySet();
        for(Class<?> type: types){
            removeListener(type, listener);
        }
    }

    public synchronized void removeListener(Class<?> type, OnEvent listener){
        if(listenersByType.containsKey(type)){
            // Matches by identity with the wrapped delegate, so an equal but distinct listener
            // object is not removed.
            listenersByType.get(type).removeIf(forwarding -> forwarding.delegate == listener);
        }
    }

    public void post(final Object obj){
        CopyOnWriteArraySet<ForwardingListener> listeners = null;
        // Lookup uses the exact class, so listeners for a superclass or interface don't receive
        // the event, and a class with no listeners posts nothing.
        if(listenersByType.containsKey(obj.getClass())){
            synchronized (this){
                listeners = listenersByType.get(obj.getClass());
            }
            for(final ForwardingListener listener: listeners){
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatch(listener, obj);
                    }
                };
                TaskExecutor.execute(runnable, 0L);
            }
        }
    }

    public void postSticky(Object event) {
        synchronized (this.stickyEvents) {
            // Replaces any earlier sticky event of the same class.
            this.stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private void dispatch(OnEvent listener, Object event){
        listener.onEvent(event);
    }


}
