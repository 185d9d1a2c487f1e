package com.solvilin.english.english_status_and_message.other;

/**
 * One row of a topic list: the drawable shown as its icon and the topic name.
 */
public class ListItem {
    private int id;
    private String name;

    /**
     * No setters, so a row's icon and name are fixed once the row is built.
     */
    public ListItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
