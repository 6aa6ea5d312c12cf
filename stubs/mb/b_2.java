// Stand-in for the 2D engine's base game activity (BaseGameActivity): in onCreate it takes the
// engine options (d), creates the Engine and the content view; on the first onResume it runs the
// game creation in the engine's order (resources f, scene g, populate a, game created r) and starts
// the engine; onPause stops it and onDestroy drops it. Nothing is drawn.
package mb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.andengine.engine.Engine;

public abstract class b_2 extends android.app.Activity implements lb.a_2 {
    protected Engine a;
    protected View c;
    private final ab.d_2 textureManager = new ab.d_2();
    private final ib.e_2 vertexBufferObjectManager = new ib.e_2();
    private boolean gameCreationStarted;
    private boolean gameCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ea.b_2 options = d();
        a = new Engine(options);
        onSetContentView();
        c.setOnTouchListener(a);
    }

    /** Gives the activity its content view and sets c to the surface view. */
    protected abstract void onSetContentView();

    @Override
    protected synchronized void onResume() {
        super.onResume();
        if (gameCreated) {
            a.start();
        } else if (!gameCreationStarted) {
            gameCreationStarted = true;
            new Handler(Looper.getMainLooper()).post(this::createGame);
        }
    }

    private void createGame() {
        if (a == null) return;
        f(() -> g(scene -> {
            a.setScene(scene);
            a(scene, () -> {
                gameCreated = true;
                r();
                if (a != null) a.start();
            });
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (a != null) a.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (a != null) a.stop();
        a = null;
    }

    /** Game created: the base does nothing. */
    public void r() {
    }

    /** Runs the work on the engine's update loop. */
    public void c(Runnable runnable) {
        a.runOnUpdateThread(runnable);
    }

    public void post(Runnable runnable) {
        c(runnable);
    }

    /** Reloads the engine after a change of language, then calls v on the update loop. */
    public void p() {
        c(this::v);
    }

    /** Called on the update loop once the engine has reloaded (p). */
    protected void v() {
    }

    public Engine k() {
        return a;
    }

    public ab.d_2 n() {
        return textureManager;
    }

    public ib.e_2 o() {
        return vertexBufferObjectManager;
    }

    public ib.e_2 getDefaultRegion() {
        return o();
    }

    public ib.e_2 getVertexBufferManager() {
        return o();
    }

    public ib.e_2 getVertexBufferObjectManager() {
        return o();
    }

    public ib.e_2 getBufferManager() {
        return o();
    }

    public ib.e_2 getTextureRegion() {
        return o();
    }

    public music.MusicManager getMusicManager() {
        return a.h();
    }

    public sfx.SfxManager getSfxManager() {
        return a.k();
    }
}
