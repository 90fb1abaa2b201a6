package app.layout;

import android.util.Pair;

/**
 * Measures and lays out a component: the measure specs it passes on, and the size it measured.
 */
public interface LogPanelHost<T> {
    Pair<Integer, Integer> getMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec);

    Pair<Integer, Integer> getRemeasureSpecs(int widthMeasureSpec, int heightMeasureSpec);

    void apply(int widthMeasureSpec, int heightMeasureSpec);

    int getIndex();

    int getCount();

    void commit();

    void layout(int left, int top, int right, int bottom);
}
