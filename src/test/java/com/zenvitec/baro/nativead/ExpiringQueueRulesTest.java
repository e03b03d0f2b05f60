package com.zenvitec.baro.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Expiry of preloaded native ads: an ad past its campaign's ttl is never handed out, and taking
 * an ad tells NativeAd to preload the next one.
 */
public class ExpiringQueueRulesTest {
    private static final class Item extends ExpiringQueue.Expirable {
        private final long expiresAt;

        Item(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        @Override
        long getExpirationTime() {
            return expiresAt;
        }
    }

    @Test
    public void expiredAdsAreSkippedAndTakingAnAdAsksForMore() {
        final AtomicInteger added = new AtomicInteger();
        final AtomicInteger removed = new AtomicInteger();
        ExpiringQueue<Item> queue = new ExpiringQueue<>(new ExpiringQueue.QueueListener() {
            @Override
            public void onAdded() {
                added.incrementAndGet();
            }

            @Override
            public void onRemoved() {
                removed.incrementAndGet();
            }
        });
        long now = System.currentTimeMillis();
        Item expired = new Item(now - 1000);
        Item live = new Item(now + 60_000);
        queue.add(expired);
        queue.add(live);
        assertEquals(2, added.get());

        assertSame(live, queue.pollReady());
        assertEquals(0, queue.size());
        assertNull(queue.pollReady());
        assertEquals(1, removed.get());
    }
}
