package com.android.samsung.icebox.app.presentation.file_list.search;

import com.android.samsung.icebox.app.presentation.filelist.BaseFileListView;
import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;

/**
 * View side of the search screen. SearchActivity posts each of these methods to the UI thread, so
 * the presenter may call them from a background callback. showEmptyState leaves the no-files
 * layout hidden as well.
 */
public interface SearchResultView extends BaseFileListView {
    /**
     * 「全選択」チェックボックスのチェック状態を更新
     * Updates the state of the "Select all" checkbox
     * 
     * @param isChecked : the state of the checkbox
     */
    void setSelectAllChecked(boolean isChecked);

    /**
     * 下部の選択概要行（件数・合計サイズ・復元／削除ボタン）を更新
     * Updates the summary line (selected count, total size) and the visibility of the
     * restore/delete action buttons based on the current selection
     * 
     * @param selectedCount : number of currently selected items
     * @param totalSize : combined size of the selected items
     */
    void updateSelectionSummary(int selectedCount, long totalSize);

    /**
     * フレッシュな削除ファイルが受信される場合、最上位に追加
     * Called when a new deleted file is added to the top of file list
     */
    void addItemToTop();

    /**
     * リストにファイルを表示する
     * Shows the list of deleted files
     * 
     * @param items : the list of deleted files to display
     */
    void showDeletedFiles(ArrayList<FileItem> items);

    /**
     * 各アイテムの選択状態を更新
     * Updates the selection state of each item in the list
     */
    void updateFileSelection(ArrayList<FileItem> items);

    /**
     * 画面を終了
     * Finishes the screen
     */
    void finishScreen();

    /**
     * リストと空表示の両方を非表示にする
     * Hides both the file list and the no-files layout
     */
    void showEmptyState();
}
