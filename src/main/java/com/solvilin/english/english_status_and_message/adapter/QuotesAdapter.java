/*
 * Supplies the quote topics for a ListView from a fixed list of icon and name pairs, and shows a
 * filtered copy of that list. filter rebuilds the copy with a case-insensitive substring match and
 * tells the view to redraw. Tapping a row opens QuotesActivity with the topic name in the "TOPIC"
 * extra through MainActivity.startWebView, so the adapter must be built with a MainActivity as its
 * context.
 */
package com.solvilin.english.english_status_and_message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilin.english.english_status_and_message.R;
import com.solvilin.english.english_status_and_message.activity.MainActivity;
import com.solvilin.english.english_status_and_message.activity.PhrasesActivity;
import com.solvilin.english.english_status_and_message.activity.QuotesActivity;
import com.solvilin.english.english_status_and_message.other.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class QuotesAdapter extends BaseAdapter {

    /**
     * Full, fixed topic list; filter copies from it but never changes it.
     */
    private final ArrayList<ListItem> arrayBase = new ArrayList<>(Arrays.asList(
            new ListItem(R.drawable.ic_quotes, "Top 1000 quotes"),
            new ListItem(R.drawable.art_i, "Art"),
            new ListItem(R.drawable.ic_heart_pink, "Love"),
            new ListItem(R.drawable.wedding, "Wedding"),
            new ListItem(R.drawable.ic_family_v2, "Family"),
            new ListItem(R.drawable.ic_success, "Success"),
            new ListItem(R.drawable.ic_friend_icon_1, "Friends"),
            new ListItem(R.drawable.anniversary, "Anniversary"),
            new ListItem(R.drawable.ic_birthday, "Birthday"),
            new ListItem(R.drawable.ic_christmas, "Christmas"),
            new ListItem(R.drawable.ic_god, "God"),
            new ListItem(R.drawable.ic_graduation, "Graduation"),
            new ListItem(R.drawable.anniversary, "Happiness")
    ));
    /**
     * Replaced by a new QuotesActivity intent on each row tap before it is sent.
     */
    Intent intent;

    private Context mContext;
    /**
     * Rows actually shown; getCount, getItem and getView all read this list, so positions refer to
     * the filtered order.
     */
    private ArrayList<ListItem> arraylist;

    public QuotesAdapter(Context context) {
        mContext = context;
        arraylist = new ArrayList<>();
        arraylist.addAll(arrayBase);
        intent = new Intent(mContext, PhrasesActivity.class);
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public ListItem getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final View rowView;
        ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder only when no recycled view is
        // passed in, and the font is loaded from assets only at that point.
        if (view == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.custom_topic_listview, null);
            holder.textItem = rowView.findViewById(R.id.textItem);
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic.ttf");
            holder.textItem.setTypeface(font);
            holder.iconItem = rowView.findViewById(R.id.iconItem);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) view.getTag();
        }
        final String topicName = arraylist.get(position).getName();
        holder.textItem.setText(topicName);
        holder.iconItem.setImageResource(arraylist.get(position).getId());
        // Runs each time a row is bound, including while scrolling, with the duration forced to
        // 100 ms.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
        animation.setDuration(100);
        rowView.startAnimation(animation);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the name shown on this row as the topic.
                intent = new Intent(mContext, QuotesActivity.class);
                intent.putExtra("TOPIC", topicName);
                ((MainActivity) mContext).startWebView(intent);
            }
        });
        return rowView;
    }

    public class ViewHolder {
        TextView textItem;
        ImageView iconItem;
    }

    // Shows only the topics whose name contains the given text
    public void filter(String charText) {
        // charText must not be null. Lowercasing both sides with the default locale lets "LOVE"
        // match "Love", and an empty string restores every topic.
        charText = charText.toLowerCase(Locale.getDefault());
        arraylist.clear();
        if (charText.length() == 0) {
            arraylist.addAll(arrayBase);
        } else {
            for (ListItem item : arrayBase) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arraylist.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
