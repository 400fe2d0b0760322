// Stand-in for dWorks' astickyheader (dev.dworks.libs.astickyheader), which no Maven registry serves: a list
// adapter that puts section header rows between the rows of the adapter it wraps.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A section starts before the wrapped row firstPosition. Its header row sits at list position
 * firstPosition + (number of earlier sections); the other list positions map to the wrapped rows in order.
 * Header rows are inflated from sectionResourceId with the title in headerTextViewResId and are not
 * enabled (not clickable).
 */
public class SimpleSectionedListAdapter extends BaseAdapter {

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    private final BaseAdapter baseAdapter;
    private final LayoutInflater inflater;
    private final int sectionResourceId;
    private final int headerTextViewResId;
    private Section[] sections = new Section[0];

    public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
            int headerTextViewResId) {
        this.baseAdapter = baseAdapter;
        this.inflater = LayoutInflater.from(context);
        this.sectionResourceId = sectionResourceId;
        this.headerTextViewResId = headerTextViewResId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setSections(Section[] sections) {
        this.sections = sections.clone();
        Arrays.sort(this.sections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        for (int i = 0; i < this.sections.length; i++) {
            this.sections[i].sectionedPosition = this.sections[i].firstPosition + i;
        }
        notifyDataSetChanged();
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            if (section.sectionedPosition == position) {
                return section;
            }
        }
        return null;
    }

    /** The wrapped row at a list position that is not a header. */
    private int basePosition(int position) {
        int offset = 0;
        for (Section section : sections) {
            if (section.sectionedPosition < position) {
                offset++;
            }
        }
        return position - offset;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + sections.length;
    }

    @Override
    public Object getItem(int position) {
        Section section = sectionAt(position);
        return section != null ? section : baseAdapter.getItem(basePosition(position));
    }

    @Override
    public long getItemId(int position) {
        Section section = sectionAt(position);
        return section != null ? Integer.MAX_VALUE - section.sectionedPosition
                : baseAdapter.getItemId(basePosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? baseAdapter.getViewTypeCount()
                : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return sectionAt(position) == null && baseAdapter.isEnabled(basePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Section section = sectionAt(position);
        if (section == null) {
            return baseAdapter.getView(basePosition(position), convertView, parent);
        }
        View header = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
        ((TextView) header.findViewById(headerTextViewResId)).setText(section.title);
        return header;
    }
}
