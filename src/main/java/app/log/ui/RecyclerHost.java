/*
 * Contract for a component exposing its RecyclerView and a current position.
 */
package app.log.ui;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerHost<T> {

    RecyclerView getRecyclerView();

    int getPosition();

}
