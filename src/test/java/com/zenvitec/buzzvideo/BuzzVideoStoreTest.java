package com.zenvitec.buzzvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvitec.buzzvideo.di.BuzzVideoModule;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.redux.VideoAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The video's store runs an action through every middleware in order, then the reducer, and hands the new state to its subscribers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BuzzVideoStoreTest {

    @Test
    public void actionGoesThroughTheMiddlewaresThenTheReducerToTheSubscribers() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        Set<Middleware<BuzzVideoAppState>> middlewares = new LinkedHashSet<>();
        middlewares.add((store, action, next) -> {
            seen.add("first, volume " + store.getState().getBuzzVideoState().getVideoState().getVolume());
            next.dispatch(action);
        });
        middlewares.add((store, action, next) -> {
            seen.add("second");
            next.dispatch(action);
        });
        ViewGroup adViewGroup = new FrameLayout(context);
        ExoVideoPlayer player = new ExoVideoPlayer(context, new ExoVideoPlayer.AdViewProvider() {
            @Override
            public ViewGroup getAdViewGroup() {
                return adViewGroup;
            }

            @Override
            public View[] getAdOverlayViews() {
                return new View[0];
            }
        });
        Store<BuzzVideoAppState> store = BuzzVideoModule.INSTANCE.providesStore(player, middlewares, new BuzzVideoAppState(), null);
        List<Float> volumes = new ArrayList<>();
        store.subscribe(state -> volumes.add(state.getBuzzVideoState().getVideoState().getVolume()));

        // dispatched from a worker thread (as a usecase's result is): it runs on the main thread
        Thread worker = new Thread(() -> store.dispatch(new VideoAction.SetVolume(0f)));
        worker.start();
        worker.join();
        assertEquals(Arrays.asList(1f), volumes);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first, volume 1.0", "second"), seen);
        assertEquals(Arrays.asList(1f, 0f), volumes);
        assertEquals(0f, store.getState().getBuzzVideoState().getVideoState().getVolume(), 0f);
    }
}
