// Stand-in for the 2D engine's entity (Entity): the entity tree, position, scale, colour, alpha,
// visibility, tag and z-order state, and the modifiers that advance with the engine's update loop.
// Nothing is drawn. Constructors set fields only and call no overridable method.
package ga;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements b_2 {
    protected float o;
    protected float p;
    private float scaleX = 1, scaleY = 1, scaleCenterX, scaleCenterY, rotation;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true, culling;
    private int tag = Integer.MIN_VALUE, zIndex;
    private b_2 parent;
    private final List<b_2> children = new ArrayList<>();
    private final List<ha.f_2> modifiers = new ArrayList<>();

    public a_2() {
    }

    public a_2(float x, float y) {
        o = x;
        p = y;
    }

    // --- children ---

    /** Attaches the child; a child that already has a parent throws, as in the engine. */
    public void m0(b_2 child) {
        if (child.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent: '" + child.getParent() + "'. New parent: '" + this + "'!");
        }
        ((a_2) child).parent = this;
        children.add(child);
        ((a_2) child).i();
    }

    public void attachChild(b_2 child) {
        m0(child);
    }

    public void addChild(b_2 child) {
        m0(child);
    }

    public boolean detachChild(b_2 child) {
        if (!children.remove(child)) return false;
        ((a_2) child).parent = null;
        return true;
    }

    public void detachChildren() {
        for (b_2 child : new ArrayList<>(children)) detachChild(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public b_2 getChildByIndex(int index) {
        return children.get(index);
    }

    /** The first child whose tag equals the argument, or null. */
    public b_2 u0(int tag) {
        for (b_2 child : children) {
            if (((a_2) child).tag == tag) return child;
        }
        return null;
    }

    public b_2 getChildByTag(int tag) {
        return u0(tag);
    }

    public b_2 getChildAt(int tag) {
        return u0(tag);
    }

    public b_2 getChild(int tag) {
        return u0(tag);
    }

    public b_2 getParent() {
        return parent;
    }

    /** Whether the entity has a parent. */
    public boolean R() {
        return parent != null;
    }

    /** Called once each time this entity is attached to a parent. */
    public void i() {
    }

    // --- visibility, flags, tag, z-order ---

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean A0() {
        return visible;
    }

    public void K0(boolean culling) {
        this.culling = culling;
    }

    public void setCullingEnabled(boolean culling) {
        K0(culling);
    }

    public void N0(int tag) {
        this.tag = tag;
    }

    public void setTag(int tag) {
        N0(tag);
    }

    public void setId(int tag) {
        N0(tag);
    }

    public int f() {
        return tag;
    }

    public int getTag() {
        return f();
    }

    public int getPointerId() {
        return f();
    }

    public void O0(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setZIndex(int zIndex) {
        O0(zIndex);
    }

    public void setDepth(int zIndex) {
        O0(zIndex);
    }

    public int W() {
        return zIndex;
    }

    /** Stable sort of the children by z-index. */
    public void P0() {
        children.sort((a, b) -> Integer.compare(((a_2) a).zIndex, ((a_2) b).zIndex));
    }

    public void sortChildren() {
        P0();
    }

    public void M0(int value) {
    }

    // --- position, scale, rotation ---

    public void Y(float x) {
        o = x;
    }

    public void S(float y) {
        p = y;
    }

    public void setX(float x) {
        Y(x);
    }

    public void setY(float y) {
        S(y);
    }

    public void u(float x, float y) {
        o = x;
        p = y;
    }

    public void setPosition(float x, float y) {
        u(x, y);
    }

    public float Z() {
        return o;
    }

    public float e0() {
        return p;
    }

    public float getX() {
        return Z();
    }

    public float getY() {
        return e0();
    }

    public void Q(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScale(float scale) {
        Q(scale);
    }

    public float y0() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void L0(float x, float y) {
        scaleCenterX = x;
        scaleCenterY = y;
    }

    public void setPivot(float x, float y) {
        L0(x, y);
    }

    public void setAnchor(float x, float y) {
        L0(x, y);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    /** Turns a point in scene coordinates into this entity's own coordinates (rotation ignored). */
    public float[] convertSceneToLocalCoordinates(float x, float y) {
        float[] point = parent == null ? new float[]{x, y} : ((a_2) parent).convertSceneToLocalCoordinates(x, y);
        point[0] = (point[0] - o - scaleCenterX) / scaleX + scaleCenterX;
        point[1] = (point[1] - p - scaleCenterY) / scaleY + scaleCenterY;
        return point;
    }

    /** Turns a point in this entity's own coordinates into scene coordinates (rotation ignored). */
    public float[] convertLocalToSceneCoordinates(float x, float y) {
        float[] point = {(x - scaleCenterX) * scaleX + scaleCenterX + o, (y - scaleCenterY) * scaleY + scaleCenterY + p};
        return parent == null ? point : ((a_2) parent).convertLocalToSceneCoordinates(point[0], point[1]);
    }

    // --- colour and alpha ---

    public void J0(yb.a_2 color) {
        I0(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    public void setColor(yb.a_2 color) {
        J0(color);
    }

    public void setTint(yb.a_2 color) {
        J0(color);
    }

    public void setFillColor(yb.a_2 color) {
        J0(color);
    }

    public void I0(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        I0(red, green, blue, alpha);
    }

    public void G(float alpha) {
        this.alpha = alpha;
    }

    public void setAlpha(float alpha) {
        G(alpha);
    }

    public float t0() {
        return alpha;
    }

    // --- modifiers and updating ---

    public void H0(ha.f_2 modifier) {
        modifiers.add(modifier);
    }

    public void registerModifier(ha.f_2 modifier) {
        H0(modifier);
    }

    public void addModifier(ha.f_2 modifier) {
        H0(modifier);
    }

    public void addAction(ha.f_2 modifier) {
        H0(modifier);
    }

    public boolean R0(ha.f_2 modifier) {
        return modifiers.remove(modifier);
    }

    /** One engine tick: the modifiers advance, then the children, visible or not. */
    public void onUpdate(float seconds) {
        for (ha.f_2 modifier : new ArrayList<>(modifiers)) {
            modifier.onUpdate(seconds, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) modifiers.remove(modifier);
        }
        for (b_2 child : new ArrayList<>(children)) {
            if (((a_2) child).parent == this) ((a_2) child).onUpdate(seconds);
        }
    }
}
