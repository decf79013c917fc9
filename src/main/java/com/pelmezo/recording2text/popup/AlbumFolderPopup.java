/*
 * Wraps a modal ListPopupWindow that lists albums from a CursorAdapter and opens when the
 * selected-album TextView is tapped or dragged on. setAdapter and setSelectedTextView must be
 * called before the popup opens or an item is selected, because the click handler reads adapter
 * and selectItem reads both adapter and selectedText. Picking a row, by the user or through
 * selectPosition, dismisses the popup, reads the Album at that cursor row and shows its display
 * name in the text view, fading it in the first time. Only a user pick is also passed to the
 * optional item-selected listener.
 */
package com.pelmezo.recording2text.popup;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.pelmezo.recording2text.R;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.utils.Platform;

public class AlbumFolderPopup {

    private final ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener listener;

    private TextView selectedText;

    public AlbumFolderPopup(Context context) {
        popupWindow = new ListPopupWindow(context, null);

        // 设置宽度
        popupWindow.setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Width is 216 dp in pixels; at density 2.0 that is 432 px.
        int width = (int) (12 * 18 * density);
        popupWindow.setContentWidth(width);
        // 使用dp指定偏移值
        popupWindow.setHorizontalOffset((int)(16 * density));
        // The negative offset moves the list 48 dp upward.
        popupWindow.setVerticalOffset((int)(-48 * density));

        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            Context parentContext = parent.getContext();
            selectItem(parentContext, position);

            // The listener gets the click's own arguments, after selectItem has already updated
            // the text.
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
        });
    }

    private TextView.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Height is recomputed on every open, so the popup follows changes in the adapter's
            // row count.
            int folderNum = adapter.getCount();
            // 最多显示6项
            int count = folderNum > 6 ? 6 : folderNum;
            int adapterHeight = v.getResources().getDimensionPixelSize(R.dimen.Matisse_Item_Height);
            int height = adapterHeight * count;
            popupWindow.setHeight(height);
            popupWindow.show();
        }
    };

    private void selectItem(Context context, int position) {
        popupWindow.dismiss();
        // 获取光标
        Cursor cursor = adapter.getCursor();
        // position must be a valid cursor row before Album.valueOf reads the row.
        cursor.moveToPosition(position);
        Album album = Album.valueOf(cursor);
        String displayName = album.getDisplayName(context);
        // 是否第一次显示
        if (selectedText.getVisibility() == View.VISIBLE) {
            selectedText.setText(displayName);
        } else {
            // 高版本动画
            if (Platform.hasKitKat()) {
                // Starts fully transparent and fades to opaque over the platform's long animation
                // time.
                selectedText.setAlpha(0.0f);
                selectedText.setVisibility(View.VISIBLE);
                selectedText.setText(displayName);
                long duration = context.getResources().getInteger(android.R.integer.config_longAnimTime);
                selectedText.animate().alpha(1.0f)
                        .setDuration(duration)
                        .start();
            } else {
                selectedText.setVisibility(View.VISIBLE);
                selectedText.setText(displayName);
            }
        }
    }

    private CursorAdapter adapter;

    /**
     * 选择布局上的视图
     */
    public void setAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(CursorAdapter adapter) {
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTextView(TextView selectedText) {
        this.selectedText = selectedText;
        this.selectedText.setVisibility(View.GONE);
        this.selectedText.setOnClickListener(clickListener);
        // Lets a press-and-drag on the text view open the popup and pick a row by sliding.
        this.selectedText.setOnTouchListener(popupWindow.createDragToOpenListener(this.selectedText));
    }

    public void selectPosition(Context context, int position) {
        // Highlights the row and updates the text without notifying the listener.
        popupWindow.setSelection(position);
        selectItem(context, position);
    }

}
