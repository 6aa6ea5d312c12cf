// Stand-in for the 2D engine's layout game activity (LayoutGameActivity): the content view comes
// from the subclass's layout (B) and the surface view is the view with id C in it.
package mb;

public abstract class c_2 extends b_2 {
    protected abstract int B();

    protected abstract int C();

    @Override
    protected void onSetContentView() {
        setContentView(B());
        c = findViewById(C());
    }
}
