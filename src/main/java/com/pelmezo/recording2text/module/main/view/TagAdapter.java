/*
 * Supplies tabs to AutoCenterHorizontalScrollView from a list of TagCBean. Each tab is inflated
 * from tag_layout with its tag text and unselected icon. updateSelection swaps the text colour and
 * icon between the selected and unselected resources of the bean at that index. The list is kept
 * by reference, and its size when setAdapter runs fixes how many tabs are built.
 */
package com.pelmezo.recording2text.module.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.network.beans.other.TagCBean;

import java.util.List;

public class TagAdapter implements AutoCenterHorizontalScrollView.TabAdapter{
    List<TagCBean> tags;
    private Context context;
    public TagAdapter(Context context,List<TagCBean> tags) {
        this.tags=tags;
        this.context=context;
    }



    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(int index) {
        // Inflated with a null parent, so layout params on the root of tag_layout are not applied;
        // the scroll view wraps the view in its own LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_layout, null, false);
        TagViewHolder holder=new TagViewHolder(view);
        TagCBean bean = tags.get(index);
        holder.title.setText(bean.getTag());
        holder.icon.setImageResource(bean.getTabbg_unselected());
        return holder;
    }

    @Override
    public void updateSelection(RecyclerView.ViewHolder holder, int index, boolean selected) {
        // The holder must be a TagViewHolder from createViewHolder, or the casts below fail.
        if(selected){
            ((TagViewHolder)holder).title.setTextColor(Color.parseColor("#1A1615"));
            TagCBean bean = tags.get(index);
            ((TagViewHolder)holder).icon.setImageResource(bean.getTabbg());
        }else{
            ((TagViewHolder)holder).title.setTextColor(Color.parseColor("#751A1615"));
            TagCBean bean = tags.get(index);
            ((TagViewHolder)holder).icon.setImageResource(bean.getTabbg_unselected());
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder{
        public final TextView title;
        public final ImageView icon;
        public TagViewHolder(@NonNull View view) {
            super(view);
            title=view.findViewById(R.id.tv_title);
            icon=view.findViewById(R.id.iv_icon);
        }
    }
}
