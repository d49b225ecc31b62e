/*
 * Binds a list of FileItem objects to grid or list rows that show the name, the deleted time or
 * the parent path, the size, a thumbnail or type icon, an external-storage badge and a selection
 * checkbox. Setters for grid, search, selection and remaining-count state only store values, so
 * they take effect on the next bind, and grid mode only takes effect when a holder is inflated. A
 * tap opens details through detailsListener, or in selection mode clicks the checkbox. A long
 * press asks selectionListener to start selection, and checkbox changes go to itemCheckListener
 * with the row position. The list is kept by reference, and setItems swaps it and refreshes
 * everything.
 */
package com.android.samsung.icebox.app.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.holder.AppStateHolder;
import com.samsung.android.utilityapp.common.text.TextHighlighter;

import java.util.ArrayList;
import java.util.Locale;

public class DeletedFileAdapter extends RecyclerView.Adapter<DeletedFileAdapter
        .DeletedFileViewHolder> {

    /**
     * When true, checkboxes are shown and row taps toggle them instead of opening details.
     */
    private boolean selectionMode;

    private Context context;

    /**
     * Kept by reference, so callers that change it must notify the adapter before the change
     * shows.
     */
    private ArrayList<FileItem> items;

    /**
     * Holds only the most recently decoded bitmap; releaseThumbnail recycles this one.
     */
    private Bitmap thumbnailBitmap = null;
	
    /**
     * Read only in onCreateViewHolder, to pick the grid or the list row layout.
     */
    private Boolean gridMode;

    /**
     * When this is true and remainingCount is above zero, the row at position 3 shows an "N+"
     * overlay and opens the full list when tapped.
     */
    private Boolean showRemainingCount;

    private int remainingCount;

    private OnSelectionRequestListener selectionListener;

    private OnItemCheckListener itemCheckListener;

    private OnDetailsClickListener detailsListener;
	
    private boolean searchMode;
    private String searchKeyword;
    /**
     * The search keyword upper-cased in the default locale, refreshed on every bind in search
     * mode; it is empty until the first such bind.
     */
    private String highlightKeyword = "";
    private int highlightColor;
    private TextHighlighter highlighter;

    public DeletedFileAdapter(Context context, ArrayList<FileItem> items) {
        this.context = context;
        this.items = items;
		this.selectionMode = false;
        gridMode = true;
        showRemainingCount = false;
        remainingCount = 0;
        searchMode = false;
        // Resolved once here and reused for every highlighted name and path.
        highlightColor = context.getResources().getColor(R.color.list_item_prefix_highlight_color, null);
        highlighter = new TextHighlighter();
    }



    @Override
    public DeletedFileAdapter.DeletedFileViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                gridMode ? R.layout.item_grid_deleted_file : R.layout.item_deleted_file, parent, false);
        return new DeletedFileViewHolder(rootView);
    }


    /**
     * Removes the last "/" and everything after it, then highlights the keyword, so
     * "/storage/emulated/0/DCIM/a.jpg" becomes "/storage/emulated/0/DCIM". A path with no "/"
     * makes lastIndexOf return -1, and substring then throws.
     */
    private CharSequence formatParentPath(String full){
        String path = full.substring(0, full.lastIndexOf("/"));
        return highlighter.highlight(path, highlightKeyword, highlightColor);
    }

    @Override
    public void onBindViewHolder(final DeletedFileAdapter.DeletedFileViewHolder holder,
            final int position) {
        final FileItem item = items.get(position);

        if(searchMode){
            // searchKeyword must have been set before search mode is turned on, because a null
            // keyword throws here.
            highlightKeyword = searchKeyword.toUpperCase(Locale.getDefault());
            holder.deletedTime.setVisibility(View.GONE);
            holder.searchPath.setVisibility(View.VISIBLE);
            // The name is only written when the title is non-empty; otherwise the view keeps
            // whatever text it had before.
            if(!TextUtils.isEmpty(item.getTitle())) {
                holder.name.setText(highlighter.highlight(item.getTitle(), highlightKeyword, highlightColor));
            }
            holder.searchPath.setText(formatParentPath(item.getDisplayOriginalPath(context)));
        } else {
            // The searchPath view is hidden, and deletedTime shown with the formatted deleted time,
            // only when that string exists.
            if(!TextUtils.isEmpty(item.getFormattedDeletedTime())){
                holder.searchPath.setVisibility(View.GONE);
                holder.deletedTime.setVisibility(View.VISIBLE);
                holder.deletedTime.setText(item.getFormattedDeletedTime());
            }
            if(!TextUtils.isEmpty(item.getTitle())){
                holder.name.setText(item.getTitle());
            }
        }

        if (!TextUtils.isEmpty(item.getThumbnailPath())) {
            // The subtitle is read as an image file path. If decoding fails, the view is cleared
            // rather than keep the image of the file it showed before.
            thumbnailBitmap = BitmapFactory.decodeFile(item.getThumbnailPath());
            if(thumbnailBitmap != null){
                holder.thumbnail.setImageBitmap(thumbnailBitmap);
                // File type 6, which also gets the APK icon below, is fitted whole with
                // CENTER_INSIDE; every other type is scaled to fill and cropped.
                if(item.getFileType() == 6){
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
        } else {
            // With no thumbnail path, an icon is chosen by file type code 1 to 6, and any unknown
            // code falls back to the "other" icon.
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            switch (item.getFileType()) {
                case 1:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_image);
                    break;
                case 2:
				    holder.thumbnail.setImageResource(R.drawable.ic_list_video);
                    break;
                case 3:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_audio);
                    break;
                case 4:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_doc);
                    break;
                case 5:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_other);
                    break;
                case 6:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_apk);
                    break;
                default:
                    holder.thumbnail.setImageResource(R.drawable.ic_list_other);
                    break;
            }
        }	
		
		if (item.getStorageType() == FileItem.StorageType.EXTERNAL_STORAGE) {
            holder.externalStorageIcon.setVisibility(View.VISIBLE);
        } else{
            holder.externalStorageIcon.setVisibility(View.GONE);
        }
        
        // The size is formatted from item.getFileSize() through IceBoxUtils.formatSize.
        holder.size.setText(IceBoxUtils.formatSize(context, item.getFileSize()));

        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The listener is set again on each bind and captures the position of this bind. It only
        // reports the new state; it does not write the item's selected flag.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DebugLog.debug("Icebox",
                        " onClick checkbox: " + position + ", isChecked = " + holder.checkBox
                                .isChecked());
                if (itemCheckListener != null) {
                    itemCheckListener.onCheckChanged(position, holder.checkBox.isChecked());
                }
            }
        });

        // The checkbox is restored from the model on each bind, so a recycled row does not keep
        // the previous row's check.
        holder.checkBox.setChecked(item.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.debug("Icebox",
                        " onClick item: " + position + ", isSelectionMode = " + selectionMode);
                // This branch is taken only for the row that carries the "N+" overlay (position 3
                // with a positive remaining count). It logs an event and opens the category list
                // instead of the item's details.
                if (position == 3 && remainingCount > 0 && showRemainingCount) {
        			
					AppStateHolder.getInstance().logEvent(R.string.screen_FileGuardian_Page, R.string.event_EnterAllList, position);
        			context.startActivity(CategoryActivity2.newIntent(context.getApplicationContext(), 10, 1));
                } else {
        			
        			AppStateHolder.getInstance().logEvent(R.string.screen_FileGuardian_Page, R.string.event_EnterDetails, position);
                    if (!selectionMode) {
                        if (detailsListener != null) {
                            detailsListener.onDetailsClick(item);
                        }
                    } else {
                        // Going through performClick toggles the checkbox and runs its listener,
                        // so taps and checkbox clicks report selection the same way.
                        holder.checkBox.performClick();
                    }
                }
            }
        });

        // The long press is always consumed, so no normal click follows it.
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));

        // moreCount is only touched while showRemainingCount is on. For example, a remainingCount
        // of 12 shows "12+" on position 3 and hides the overlay on other rows.
        if (showRemainingCount) {
            if (position == 3 && remainingCount > 0) {
                holder.moreCount.setVisibility(View.VISIBLE);
                holder.moreCount.setText(remainingCount + "+");
            } else {
                holder.moreCount.setVisibility(View.GONE);
            }
        }
    }

    private boolean onItemLongClick(int position, View v) {
		DebugLog.debug("Icebox", " onLongClick item: " + position + ", isSelectionMode: " + selectionMode);
        if (selectionListener != null) {
            selectionListener.onSelectionRequested();
        }
        return true;
    }



    /**
     * Does not insert anything itself; the caller adds the item to the shared list first, and this
     * method then refreshes the whole list.
     */
    public void addItemToTop() {
        DebugLog.debug("Icebox",
                " addAnItemToListTop: mFileIceboxes size = " + this.items.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Recycles only the last decoded bitmap and clears the field, so repeated calls are harmless.
     */
    public void releaseThumbnail() {
        DebugLog.info("Icebox",
                "releaseThumbnailBitmap mThumbnailBitmap = " + thumbnailBitmap);
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
    }

    public void setGridMode(Boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setShowRemainingCount(Boolean showRemainingCount) {
        this.showRemainingCount = showRemainingCount;
    }

    /**
     * Updates the model and then notifies the listener; the drag-select listener uses this path.
     */
    void onItemChecked(int position, boolean isChecked) {
        items.get(position).setSelected(isChecked);
        if (itemCheckListener != null) {
            itemCheckListener.onCheckChanged(position, isChecked);
        }
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setDetailsListener(OnDetailsClickListener l) {
        this.detailsListener = l;
    }

    public void setItemCheckListener(OnItemCheckListener l) {
        this.itemCheckListener = l;
    }

    public void setSelectionListener(OnSelectionRequestListener l) {
        this.selectionListener = l;
    }

	/**
	 * Ends with searchKeyword equal to query in every case. It does not refresh rows, so the
	 * caller must rebind for the change to show.
	 */
	public void setSearchKeyword(String query) {
		if(searchKeyword == null || !searchKeyword.equals(query)){
            searchKeyword = query;
        }
	}

	public void setSearchMode(boolean value) {
		searchMode = value;
	}

    /**
     * Does not refresh rows; the new checkbox visibility appears on the next bind.
     */
    public void setSelectionMode(boolean value) {
        selectionMode = value;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setItems(ArrayList<FileItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views. Both the grid and the list row layouts are inflated through
     * this holder.
     */
    class DeletedFileViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        TextView deletedTime;

        CheckBox checkBox;

        TextView moreCount;

        TextView size;

        TextView searchPath;

        ImageView thumbnail;

        ImageView externalStorageIcon;

        public DeletedFileViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            thumbnail = itemView.findViewById(R.id.img_file_thumbnail);
			externalStorageIcon = itemView.findViewById(R.id.img_external_storage);
            name = itemView.findViewById(R.id.tv_file_name);
            deletedTime = itemView.findViewById(R.id.tv_file_deleted_time);
            searchPath = itemView.findViewById(R.id.tv_searching_file_path);
			
            size = itemView.findViewById(R.id.tv_file_size);
            moreCount = itemView.findViewById(R.id.tv_file_more);
        }
    }

    /**
     * Receives the tapped item when not in selection mode.
     */
    public interface OnDetailsClickListener {
        void onDetailsClick(FileItem item);
    }

    /**
     * Called on every long press, whatever the current selection mode.
     */
    public interface OnSelectionRequestListener {
        void onSelectionRequested();
    }

    /**
     * Receives the adapter position and the new checked state.
     */
    public interface OnItemCheckListener {
        void onCheckChanged(int itemPosition, boolean isChecked);
    }


}
