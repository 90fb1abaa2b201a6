/*
 * Abstract base for canvas effects whose concrete setters, isReady and attach throw
 * NullPointerException when called. A subclass must override each one it relies on, and must
 * implement the handle methods plus drawContent and drawBackground.
 */
package app.graphics;

/**
 * 画板效果的基础类
 *
 * @name: StubCanvasEffect
 */
public abstract class StubCanvasEffect implements CanvasEffect {

    public boolean isReady() { throw null; }

    public boolean setFlags(int flags) { throw null; }
    public boolean setColors(int[] colors) { throw null; }
    public boolean setShader(Object[] shader) { throw null; }
    public boolean setAlpha(int alpha) { throw null; }
    public boolean setMode(int mode) { throw null; }
    public boolean setOffsets(int[] offsets) { throw null; }

    public void attach(CanvasEffect parent) { throw null; }

    public abstract boolean handleCode(int code);
    public abstract boolean handleStatus(int status);
    public abstract boolean handleState(int state);
    public abstract boolean handleArgs(Object[] args);
    public abstract boolean handleIndexList(int[] indexes);
    public abstract boolean handleTouchList(int[] indexes);

}
