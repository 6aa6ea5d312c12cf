// Stand-in for the 2D engine's entity interface (IEntity): the members the game calls on it.
package ga;

public interface b_2 {
    void setVisible(boolean visible);

    boolean isVisible();

    void setX(float x);

    void G(float alpha);

    void Q(float scale);

    float Z();

    float e0();

    b_2 getParent();
}
