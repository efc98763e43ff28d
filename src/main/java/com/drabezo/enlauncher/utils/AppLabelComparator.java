/*
 * Orders AppInfo objects by label with the default-locale Collator, so sorting follows language
 * rules rather than raw character codes; labels must be loaded before comparing.
 */
package com.drabezo.enlauncher.utils;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compareLabels(AppInfo lhs, AppInfo rhs) {
        return collator.compare(lhs.getLabel(), rhs.getLabel());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLabels((AppInfo) lhs, (AppInfo) rhs);
    }
}
