/*
 * Turns callbacks from the recycler view into check changes on the adapter. b starts a new list of
 * touched positions and checks the item under the given point, and a flips each reported position
 * between checked and unchecked. All changes go through adapter.onItemChecked, which updates the
 * item and notifies the adapter's check listener. b must run before a, because the position list
 * is only created in b.
 */
package com.android.samsung.icebox.app.presentation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SeslRecyclerView;

import java.util.ArrayList;

public class DragSelectTouchListener implements SeslRecyclerView.n0 {

    private DeletedFileAdapter adapter;

    private ArrayList<Integer> selectedPositions;

    private SeslRecyclerView recyclerView;

    public DragSelectTouchListener(
            DeletedFileAdapter adapter,
            SeslRecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(RecyclerView parent, View view, int position, long id) {
        if (!selectedPositions.contains(position)) {
            adapter.onItemChecked(position, true);
            selectedPositions.add(position);
        } else {
            adapter.onItemChecked(position, false);
            // Removes by index through lastIndexOf so that the int overload of remove is used.
            selectedPositions.remove(selectedPositions.lastIndexOf(position));
        }
    }

    @Override
    public void b(int x, int y) {
        // The position checked here is not added to the list, so a later a call for that same
        // position checks it again instead of unchecking it.
        selectedPositions = new ArrayList<>();
        int index = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(x, y));
        // -1 means no adapter position was found under the point; if the fallback also gives -1,
        // onItemChecked(-1) throws.
        if (index == -1) {
            index = recyclerView.getChildAdapterPosition(recyclerView.a3(x, y));
        }
        adapter.onItemChecked(index, true);
    }

    /**
     * Intentionally does nothing.
     */
    @Override
    public void c(int x, int y) {

    }
}
