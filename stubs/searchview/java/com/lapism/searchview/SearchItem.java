// Stand-in for lapism SearchView (com.lapism.searchview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.lapism.searchview;

/** One suggestion row: its text. */
public class SearchItem {
    private final CharSequence text;

    public SearchItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
