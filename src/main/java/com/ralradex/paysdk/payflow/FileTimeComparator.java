/*
 * Orders files by last-modified time, oldest first; equal times compare as 0.
 */
package com.ralradex.paysdk.payflow;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator
        implements Comparator
{
    public final int compare(Object lhs, Object rhs)
    {
        File left = (File)lhs;
        File right = (File)rhs;

        long leftTime = left.lastModified();
        long rightTime = right.lastModified();
        // Explicit comparisons avoid the overflow that casting a long difference to int could
        // cause; a missing file reports lastModified 0 and so sorts first.
        return leftTime < rightTime ? -1 : (leftTime > rightTime ? 1 : 0);
    }
}
