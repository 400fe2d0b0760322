// Stand-in for dWorks' astickyheader SectionedGridAdapter (dev.dworks.libs.astickyheader), which no Maven
// registry serves. The app names only its Section type and never builds the grid adapter, so this holds
// that type alone.
package dev.dworks.libs.astickyheader;

public final class SectionedGridAdapter {

    /** A section of the grid: the first wrapped item it covers and its title, as in the list adapter. */
    public static class Section extends SimpleSectionedListAdapter.Section {
        public Section(int firstPosition, CharSequence title) {
            super(firstPosition, title);
        }
    }
}
