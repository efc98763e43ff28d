/*
 * Declares an empty package-private class with no members.
 */
package com.drabezo.enlauncher.views;

class LayoutPlaceholder {
}
