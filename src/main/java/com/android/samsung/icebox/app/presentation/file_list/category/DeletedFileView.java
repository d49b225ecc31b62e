/*
 * Callbacks the deleted-files presenter uses on its screen: showing or refreshing the list,
 * signalling an insertion, setting the select-all box, showing the selected count and total size,
 * and closing the screen.
 */
package com.android.samsung.icebox.app.presentation.file_list.category;

import com.android.samsung.icebox.app.presentation.filelist.BaseFileListView;
import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;

public interface DeletedFileView extends BaseFileListView {

	void setSelectAllChecked(boolean checked);

	void updateSelectionSummary(int files_selected, long totalSize);

	void notifyItemInserted();

	void showFiles(ArrayList<FileItem> files);

	void updateFiles(ArrayList<FileItem> files);

	// Finish screen
	void finishScreen();
}
