// Stand-in for the 2D engine's engine: holds the scene and the audio and font managers, and runs
// the update loop on the main Looper, timed by SystemClock (so Robolectric's looper drives it):
// each tick runs the work queued for the update thread, then the scene's modifiers. The ticks are
// asynchronous messages, so a pending layout pass of the views (a banner added, say) doesn't hold
// them back, as it doesn't hold the engine's own update thread. Touches on the
// surface view go through the project's touch controller (touch.SingleTouchHandler) to the scene,
// mapped through the camera. Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Engine implements View.OnTouchListener {
    private final ea.b_2 options;
    private final xa.c_2 fontManager = new xa.c_2();
    private final music.MusicManager musicManager = new music.MusicManager();
    private final sfx.SfxManager sfxManager = new sfx.SfxManager();
    private final touch.TouchListener touchController = new touch.SingleTouchHandler();
    private final Handler handler = Handler.createAsync(Looper.getMainLooper());
    private final List<Runnable> updateQueue = new ArrayList<>();
    private final Runnable tick = this::onTick;
    private ka.d_2 scene;
    private boolean running;
    private long lastTick;
    private int surfaceWidth, surfaceHeight;

    public Engine(ea.b_2 options) {
        this.options = options;
        touchController.setListener(event -> {
            float[] point = options.getCamera().toScene(event.d(), event.e(), surfaceWidth, surfaceHeight);
            return onSceneTouchEvent(ua.a_2.obtain(point[0], point[1], event.a(), event.c(), event.getMotionEvent()));
        });
    }

    public void setScene(ka.d_2 scene) {
        this.scene = scene;
    }

    public ka.d_2 getScene() {
        return scene;
    }

    public xa.c_2 g() {
        return fontManager;
    }

    public music.MusicManager h() {
        return musicManager;
    }

    public sfx.SfxManager k() {
        return sfxManager;
    }

    public void start() {
        if (running) return;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Queues the work for the next tick of the update loop. */
    public void runOnUpdateThread(Runnable runnable) {
        synchronized (updateQueue) {
            updateQueue.add(runnable);
        }
    }

    private void onTick() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastTick) / 1000f;
        lastTick = now;
        List<Runnable> queued;
        synchronized (updateQueue) {
            queued = new ArrayList<>(updateQueue);
            updateQueue.clear();
        }
        for (Runnable runnable : queued) runnable.run();
        if (scene != null) scene.onUpdate(seconds);
        if (running) handler.postDelayed(tick, 16);
    }

    public boolean onTouch(View surface, MotionEvent event) {
        surfaceWidth = surface.getWidth();
        surfaceHeight = surface.getHeight();
        touchController.onTouchEvent(event);
        return true;
    }

    /** Hands a touch in scene coordinates to the scene's touch areas. */
    public boolean onSceneTouchEvent(ua.a_2 event) {
        return scene != null && scene.onSceneTouchEvent(event);
    }
}
