// Stand-in for the 2D engine's game interface (IGameInterface) and its creation callbacks.
package lb;

public interface a_2 {
    ea.b_2 d();

    void f(a_3 callback);

    void g(b_2 callback);

    void a(ka.d_2 scene, c_2 callback);

    void r();

    /** Resources created. */
    interface a_3 {
        void a();
    }

    /** Scene created. */
    interface b_2 {
        void a(ka.d_2 scene);
    }

    /** Scene populated. */
    interface c_2 {
        void a();
    }
}
