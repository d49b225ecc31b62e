package com.android.samsung.icebox.app.presentation.file_list.search;

import com.android.samsung.icebox.app.presentation.filelist.BaseFileListPresenter;
import com.android.samsung.icebox.model.FileItem;

/**
 * Contract for the presenter behind SearchActivity. The activity calls onNewFileDeleted only with
 * a non-null file, calls onStartLoad after the media is unmounted, and calls
 * onFileRestoredOrDeleted when the details screen reports a change. Positions refer to indices in
 * the list last given to the view.
 */
public interface SearchPresenter extends BaseFileListPresenter{
    /**
     * 選択状態を変更したとき
     * Called when the selection state of an item changes
     * 
     * @param position : the index in the list at which the item is located
     * @param isChecked : the new selection state for the item
     */
    void onItemSelectionUpdate(int position, boolean isChecked);

    /**
     * 新しく削除されたファイルを受信したとき
     * Called when a newly deleted file is reported by the file change notifier
     * 
     * @param file : the new deleted file
     */
    void onNewFileDeleted(FileItem file);

    /**
     * ユーザーが「すべて選択/選択解除」を操作したとき
     * Called when the user toggles the "select all" checkbox
     * 
     * @param isSelectAll : true to select every item, false to clear selection
     */
    void onSelectAll(boolean isSelectAll);

    /**
     * 選択モードを終了したとき
     * Called when the user exits the selection mode
     */
    void exitSelectionMode();

    /**
     * ファイルの検索を行うとき
     * Called when perform the file search
     * 
     * @param queryText : query text
     */
    void onQueryChanged(String queryText);

    /**
     * 検索文字列がクリアされたとき
     * Called when the strings for query cleared
     */
    void clearSearch();

    /**
     * 現在の選択件数を取得
     * Called when returns the selected files count
     * 
     * @return selected files count
     */
    int getSelectedCount();

    /**
     * 選択中のファイルを復元する
     * Restores the selected files
     */
    void restoreFiles();

    /**
     * 選択中のファイルを削除する
     * Deletes the selected files
     */
    void deleteFiles();

    /**
     * ファイル一覧の読み込みを開始する
     * Starts loading the file list
     */
    void onStartLoad();

    /**
     * 表示中のファイルが復元または削除され、一覧から消えたとき
     * Called when a file shown in the result list was restored or deleted elsewhere
     * (e.g. from the file detail screen)
     */
    void onFileRestoredOrDeleted();
}
