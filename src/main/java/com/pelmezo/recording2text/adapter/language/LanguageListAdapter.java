/*
 * Turns a private copy of a LanguageBean list into rows for an Android list view. Each row shows a
 * language name from the LanguageSelector, a flag image resolved from the bean's flag id, and an
 * optional section letter. getView reuses inflated rows through a ViewHolder stored as the view
 * tag. It then compares getSectionForPosition with getPositionForSection so that the letter header
 * appears only on the first row of each letter group.
 */
package com.pelmezo.recording2text.adapter.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.LanguageSelector;
import com.pelmezo.recording2text.data.items.LanguageBean;
import com.pelmezo.recording2text.util.activity.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends BaseAdapter {
    private final LanguageSelector formatter;
    private final List<LanguageBean> beans = new ArrayList<>(20);

    public LanguageListAdapter(List<LanguageBean> src, LanguageSelector formatter) {
        // Copies the given beans into the adapter's own list, so later adds or removes on src do
        // not change what the adapter shows.
        beans.addAll(src);
        this.formatter = formatter;
    }

    @Override
    public LanguageBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans from the top and returns the first index whose upper-cased first sort letter equals
     * the section char code, or -1 if none matches; every sort-letter string must be non-empty
     * because charAt(0) is read.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letter = beans.get(i).getSortLetters();
            char firstChar = letter.toUpperCase(Locale.ROOT).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the char code of the first sort letter, for example "B" gives 66, which
     * getPositionForSection then matches.
     */
    public int getSectionForPosition(int position) {
        return beans.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageBean bean = beans.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates only when the list offers no recycled row; recycled rows keep their holder
            // in the tag and skip these lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_language, null);
            viewHolder.nameView = convertView.findViewById(R.id.item_tv_select_language_name);
            viewHolder.flagView = convertView.findViewById(R.id.item_iv_language_icon);
            ImageView arrow = convertView.findViewById(R.id.item_iv_right_arrow);
            convertView.setTag(viewHolder);
            viewHolder.letterView = convertView.findViewById(R.id.item_first_letter);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With sort letters "A", "A", "B", position 1 gives section 65, whose first index is 0, so
        // the header is hidden; position 2 gives 66, first index 2, so "B" is shown.
        int section = getSectionForPosition(position);
        int positionForSection = getPositionForSection(section);
        if (position == positionForSection) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(bean.getSortLetters());
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }

        String languageName = formatter.getLanguageName(parent.getContext(), bean);
        viewHolder.nameView.setText(languageName);
        // Converts the bean's flag id into a drawable resource id before it is set on the image
        // view.
        int id = ResourceUtils.getDrawableId(bean.getFlagId());
        viewHolder.flagView.setImageResource(id);
        return convertView;
    }

    final static class ViewHolder {
        TextView nameView, letterView;
        ImageView flagView;
    }
}
