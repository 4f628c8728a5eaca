/*
 * Orders files so longer names come first, and names of equal length in reverse lexicographic
 * order.
 */
package com.ralradex.paysdk.payflow;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator
        implements Comparator
{
    public final int compare(Object lhs, Object rhs)
    {
        File left = (File)lhs;
        File right = (File)rhs;
        String leftName = left.getName();
        String rightName = right.getName();
        int diff;
        // Example: "main.12.a.obb" (13 chars) sorts before "main.9.a.obb" (12 chars); of
        // "main.8.a.obb" and "main.9.a.obb", the 9 comes first.
        if (leftName.length() > rightName.length()) {
            diff = -1;
        } else if (leftName.length() < rightName.length()) {
            diff = 1;
        } else {
            diff = rightName.compareTo(leftName);
        }
        return diff;
    }
}
