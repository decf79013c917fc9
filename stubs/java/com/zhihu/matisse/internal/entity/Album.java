// Stand-in for Matisse's album entry (com.zhihu.android:matisse is not served by a registry):
// only the members the app calls.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class Album {
    private final String displayName;

    private Album(String displayName) {
        this.displayName = displayName;
    }

    /** The album on the cursor's current row of an image-folder query (its bucket name column). */
    public static Album valueOf(Cursor cursor) {
        int column = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        return new Album(column < 0 ? "" : cursor.getString(column));
    }

    public String getDisplayName(Context context) {
        return displayName;
    }
}
