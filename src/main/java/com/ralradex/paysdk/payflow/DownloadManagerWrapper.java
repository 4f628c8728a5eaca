/*
 * Thin layer over the system download manager. queryDownload reads one row by id into a three-slot
 * array and always closes the cursor; removeDownload passes the ids straight to remove.
 */
package com.ralradex.paysdk.payflow;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * The few DownloadManager calls DownloadLauncher and DownloadCompleteReceiver make.
 */
final class DownloadManagerWrapper
{
    final DownloadManager manager;

    DownloadManagerWrapper(DownloadManager manager)
    {
        this.manager = manager;
    }

    /** Returns {bytes so far, total bytes, status} of the download; {-1, -1, 0} if it is unknown. */
    int[] queryDownload(long id)
    {
        // These defaults stay when the id has no row, for example after the download was removed.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        Cursor cursor = this.manager.query(new DownloadManager.Query().setFilterById(id));
        try
        {
            // A null cursor or an empty result skips the reads, and the defaults are returned.
            if (cursor != null && cursor.moveToFirst())
            {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing;
                // the finally block still closes the cursor.
                bytesAndStatus[0] = (int)cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = (int)cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The status is one of the DownloadManager.STATUS_* constants.
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    void removeDownload(long[] ids)
    {
        // remove stops each listed download and deletes its file, whether partial or complete.
        this.manager.remove(ids);
    }
}
