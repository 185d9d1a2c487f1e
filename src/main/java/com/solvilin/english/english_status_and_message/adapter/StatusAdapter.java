/*
 * Supplies the status topics for a ListView and opens the chosen topic in StatusActivity. Each
 * topic is a ListItem that pairs a drawable id with a name. arrayBase holds every topic, and
 * arraylist holds the subset shown, which filter rebuilds and each adapter method reads. A tapped
 * row puts its name in the "TOPIC" extra, and StatusActivity opens the asset "status/" followed by
 * that name, so "Alone Status" opens "status/Alone Status" and each name must match an asset file
 * exactly. The intent goes through MainActivity.startWebView, so the context must be a
 * MainActivity.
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
import com.solvilin.english.english_status_and_message.activity.StatusActivity;
import com.solvilin.english.english_status_and_message.other.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class StatusAdapter extends BaseAdapter {

    /**
     * Full topic list in display order. The names also serve as asset file names, and filter only
     * reads this list.
     */
    private final ArrayList<ListItem> arrayBase = new ArrayList<>(Arrays.asList(
            new ListItem(R.drawable.ic_alone, "Alone Status"),
            new ListItem(R.drawable.ic_birthday, "My Birthday Status"),
            new ListItem(R.drawable.ic_mybirthday, "Birthday Status"),
            new ListItem(R.drawable.ic_love_birthday, "Birthday Status for Love"),
            new ListItem(R.drawable.ic_male_icon, "Boys Status"),
            new ListItem(R.drawable.ic_brake_up, "Break Up Status"),
            new ListItem(R.drawable.ic_brother, "Brother Status"),
            new ListItem(R.drawable.ic_busy, "Busy Status"),
            new ListItem(R.drawable.ic_cheat, "Cheat Status"),
            new ListItem(R.drawable.ic_chidhood, "Childhood Status"),
            new ListItem(R.drawable.ic_clever, "Clever Status"),
            new ListItem(R.drawable.ic_graduation, "College Status"),
            new ListItem(R.drawable.ic_cool, "Cool Status"),
            new ListItem(R.drawable.ic_crazy, "Crazy Status"),
            new ListItem(R.drawable.ic_creative, "Creative Status"),
            new ListItem(R.drawable.ic_crush, "Crush Status"),
            new ListItem(R.drawable.cry, "Crying Status"),
            new ListItem(R.drawable.dance, "Dance Status"),
            new ListItem(R.drawable.ic_emotional, "Emotional Status"),
            new ListItem(R.drawable.ic_exam, "Exam Status"),
            new ListItem(R.drawable.ic_facebook, "Facebook Status"),
            new ListItem(R.drawable.ic_family_v2, "Family Status"),
            new ListItem(R.drawable.ic_flirt, "Flirt Status"),
            new ListItem(R.drawable.ic_food, "Food Status"),
            new ListItem(R.drawable.ic_friend_icon_1, "Friendship Day Status"),
            new ListItem(R.drawable.big_smile, "Funny Status"),
            new ListItem(R.drawable.ic_girlboy, "Girls Boys Status"),
            new ListItem(R.drawable.ic_god, "God Status"),
            new ListItem(R.drawable.ic_goodmorning, "Good Morning Status"),
            new ListItem(R.drawable.ic_night, "Good Night Status"),
            new ListItem(R.drawable.ic_gym, "Gym Status"),
            new ListItem(R.drawable.happiness, "Happiness Status"),
            new ListItem(R.drawable.hate, "Hate You Status"),
            new ListItem(R.drawable.ic_heart_touch_512, "Heart Touching Status"),
            new ListItem(R.drawable.ic_heartbreak, "Heartbreak Status"),
            new ListItem(R.drawable.ic_home, "Home Status"),
            new ListItem(R.drawable.ic_hot2, "Hot Status"),
            new ListItem(R.drawable.hurt, "Hurt Status"),
            new ListItem(R.drawable.ic_husband, "Husband Status"),
            new ListItem(R.drawable.haha, "Inspirational Status"),
            new ListItem(R.drawable.ic_insult, "Insult Status"),
            new ListItem(R.drawable.jealous, "Jealous Status"),
            new ListItem(R.drawable.kid, "Kids Status"),
            new ListItem(R.drawable.ic_kiss, "Kiss Status"),
            new ListItem(R.drawable.ic_ins_life_icon, "Life Status"),
            new ListItem(R.drawable.ic_heart_pink, "Love Status"),
            new ListItem(R.drawable.wedding, "Marriage Status"),
            new ListItem(R.drawable.ic_men, "Men Status"),
            new ListItem(R.drawable.miss, "Miss You Status"),
            new ListItem(R.drawable.ic_monday, "Monday Status"),
            new ListItem(R.drawable.ic_motivation, "Motivational Status"),
            new ListItem(R.drawable.ic_musis, "Music Status"),
            new ListItem(R.drawable.naughty, "Naughty Status"),
            new ListItem(R.drawable.pain, "Pain Status"),
            new ListItem(R.drawable.ic_parent_icon, "Parents Status"),
            new ListItem(R.drawable.ic_party, "Party Status"),
            new ListItem(R.drawable.ic_pet_icon, "Pets Status"),
            new ListItem(R.drawable.ic_rain, "Rain Status"),
            new ListItem(R.drawable.ic_relationship, "Relationship Status"),
            new ListItem(R.drawable.ic_romantic, "Romantic Status"),
            new ListItem(R.drawable.sad, "Sad Status"),
            new ListItem(R.drawable.ic_school, "School Status"),
            new ListItem(R.drawable.ic_selfie, "Selfie Status"),
            new ListItem(R.drawable.selfish, "Selfish Status"),
            new ListItem(R.drawable.tears, "Tears Status"),
            new ListItem(R.drawable.ic_shopping, "Shopping Status"),
            new ListItem(R.drawable.sick, "Sick Status"),
            new ListItem(R.drawable.ic_signle, "Single Status"),
            new ListItem(R.drawable.ic_sister, "Sister Status"),
            new ListItem(R.drawable.ic_smart, "Smart Status"),
            new ListItem(R.drawable.smile, "Smile Status"),
            new ListItem(R.drawable.ic_sorry, "Sorry Status"),
            new ListItem(R.drawable.ic_study, "Study Status"),
            new ListItem(R.drawable.ic_summer, "Summer Status"),
            new ListItem(R.drawable.ic_sunday, "Sunday Status"),
            new ListItem(R.drawable.ic_sweet, "Sweet Status"),
            new ListItem(R.drawable.ic_technology, "Technology Status"),
            new ListItem(R.drawable.ic_thankyou, "Thank you Status"),
            new ListItem(R.drawable.through, "Through Status"),
            new ListItem(R.drawable.tire, "Tired Status"),
            new ListItem(R.drawable.ic_true, "True Status"),
            new ListItem(R.drawable.ic_trust, "Trust Status"),
            new ListItem(R.drawable.ic_unique, "Unique Status"),
            new ListItem(R.drawable.ic_weekend, "Weekend Status"),
            new ListItem(R.drawable.ic_wife, "Wife Status"),
            new ListItem(R.drawable.ic_winter, "Winter Status"),
            new ListItem(R.drawable.wise, "Wise Status"),
            new ListItem(R.drawable.ic_women, "Women Status"),
            new ListItem(R.drawable.ic_work, "Work Status")));

    /**
     * Overwritten with a StatusActivity intent on each row tap before it is handed to
     * startWebView.
     */
    Intent intent;

    /**
     * Used to inflate rows, load the font and animation, and as the MainActivity that starts the
     * next screen.
     */
    private Context mContext;
    /**
     * Visible topics; starts as a full copy of arrayBase.
     */
    private ArrayList<ListItem> arraylist;

    public StatusAdapter(Context context) {
        mContext = context;
        arraylist = new ArrayList<>();
        arraylist.addAll(arrayBase);
        intent = new Intent(mContext, PhrasesActivity.class);
    }

    /**
     * Counts only the visible, possibly filtered topics, for example 3 after filtering on "bir".
     */
    @Override
    public int getCount() {
        return arraylist.size();
    }

    /**
     * Position indexes the filtered list, so the same position can return a different topic after
     * filter runs.
     */
    @Override
    public ListItem getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not anything stored in ListItem.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final View rowView;
        ViewHolder holder;
        // Inflation, loading the font from "fonts/comic.ttf" and the view lookups happen only for
        // new rows. Recycled rows reuse the holder stored as the view's tag, so each new row must
        // set that tag.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView's layout parameters are not applied to
            // the row's root while inflating.
            rowView = LayoutInflater.from(mContext).inflate(R.layout.custom_item_listview, null);
            holder.textItem = rowView.findViewById(R.id.textItem);
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic.ttf");
            holder.textItem.setTypeface(font);
            holder.iconItem = rowView.findViewById(R.id.iconItem);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) view.getTag();
        }
        // Read at bind time and captured as final, so the listener sends the name of the topic
        // this row shows now.
        final String topicName = arraylist.get(position).getName();
        holder.textItem.setText(topicName);
        holder.iconItem.setImageResource(arraylist.get(position).getId());
        // Loaded and started on each bind, so rows also slide in while scrolling; setDuration
        // replaces the resource's own duration with 100 ms.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
        animation.setDuration(100);
        rowView.startAnimation(animation);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StatusActivity needs the "TOPIC" extra and closes without it.
                intent = new Intent(mContext, StatusActivity.class);
                intent.putExtra("TOPIC", topicName);
                ((MainActivity) mContext).startWebView(intent);
            }
        });
        return rowView;
    }

    /**
     * Caches the row's text and icon views so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        TextView textItem;
        ImageView iconItem;
    }

    // Shows only the topics whose name contains the given text
    public void filter(String charText) {
        // charText must not be null, and matching is a case-insensitive substring test in the
        // default locale. For "bir", "My Birthday Status", "Birthday Status" and "Birthday Status
        // for Love" remain, and an empty string restores every topic.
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
        // Without this call the ListView keeps showing the old rows even though arraylist has
        // changed.
        notifyDataSetChanged();
    }
}
