/*
 * Keeps a concurrent FIFO of items that carry an expiration time and reports changes to an
 * optional listener. Peek, poll and both toArray forms first sweep out every item whose time is
 * before the current clock, then defer to the base queue. Successful adds and explicit removals
 * each fire one onAdded or onRemoved call, but the sweep inside poll stays silent.
 */
package com.zenvitec.baro.nativead;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A {@link java.util.Queue} that drops elements whose expiration time has passed.
 *
 * {@link #peek()}, {@link #poll()} and {@code toArray} remove expired items from the backing
 * queue first. The listener is told when items are added or removed.
 */
class ExpiringQueue<E extends ExpiringQueue.Expirable> extends ConcurrentLinkedQueue<E> {
    /**
     * May be null; every notification checks it first.
     */
    private final QueueListener listener;

    interface ElementFilter<E extends Expirable> {
        boolean test(E element);
    }

    ExpiringQueue(QueueListener listener) {
        this.listener = listener;
    }

    /**
     * The comparison is strict, so an item whose time equals the clock is still live: expiry 1000
     * at clock 1000 stays, and at 1001 it is dropped.
     */
    private boolean isExpired(E e) {
        return e.getExpirationTime() < System.currentTimeMillis();
    }

    public E pollReady() {
        // Sweeps without notifying, so expired items dropped here produce no onRemoved; only a
        // non-null result below fires one.
        removeExpired(false);

        E result = super.poll();
        if (result != null && listener != null) {
            listener.onRemoved();
        }
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean result = super.addAll(c);
        if (result && listener != null) {
            listener.onAdded();
        }
        return result;
    }

    public boolean enqueue(E e) {
        // Calls the base offer directly because offer is overridden to come here, and calling it
        // would recurse.
        boolean result = super.offer(e);
        if (result && listener != null) {
            listener.onAdded();
        }
        return result;
    }

    boolean removeIfExpired(ElementFilter<? super E> filter) {
        return removeMatching(filter, true);
    }

    /**
     * Walks the whole queue and removes every match through the iterator; however many go, the
     * listener hears one onRemoved, and only when notify is set and something was removed.
     */
    boolean removeMatching(ElementFilter<? super E> filter, boolean notify) {
        Iterator<E> it = iterator();
        boolean modified = false;

        while (it.hasNext()) {
            E e = it.next();
            if (filter.test(e)) {
                it.remove();
                modified = true;
            }
        }

        if (notify && modified && listener != null) {
            listener.onRemoved();
        }
        return modified;
    }

    public E peekReady() {
        // Unlike pollReady, this sweep notifies the listener.
        removeExpired(true);
        return super.peek();
    }

    @Override
    public boolean offer(E o) {
        return enqueue(o);
    }

    @Override
    public E peek() {
        return peekReady();
    }

    @Override
    public E poll() {
        return pollReady();
    }

    @Override
    public boolean remove(Object o) {
        boolean result = super.remove(o);
        if (result && listener != null) {
            listener.onRemoved();
        }
        return result;
    }

    @Override
    public Object[] toArray() {
        removeExpired(true);
        return super.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        removeExpired(true);
        return super.toArray(a);
    }

    private void removeExpired(boolean notify) {
        removeMatching(new ElementFilter<E>() {
            @Override
            public boolean test(E element) {
                return isExpired(element);
            }
        }, notify);
    }

    interface QueueListener {
        void onAdded();
        void onRemoved();
    }

    abstract static class Expirable {
        abstract long getExpirationTime();
    }
}
