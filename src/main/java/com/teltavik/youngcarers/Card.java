/*
 * Serializable record of one card: its id, title, subtitle and the names of its icon and tint.
 * imageResource and tintColour turn those names into drawable and colour resource ids. Any unknown
 * name falls back to an info icon and dark blue.
 */
package com.teltavik.youngcarers;

import java.io.Serializable;

public class Card implements Serializable {

    public Integer id;
    public String title;
    public String subtitle;

    private String iconName;
    private String iconColour;


    public Card(Integer id, String title, String subtitle, String iconName, String iconColour) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.iconName = iconName;
        this.iconColour = iconColour;
    }

    /**
     * Maps icon names to Material drawables by exact string match, and "cloud.moon" and
     * "person.icloud" share one cloud icon. A null iconName throws NullPointerException, as any
     * switch on a null String does.
     */
    public int imageResource() {
             switch(iconName) {
            case "graduationcap":
                return R.drawable.ic_baseline_school_24;
            case "heart.text.square":
                return R.drawable.ic_baseline_auto_stories_24;
            case "leaf.arrow.triangle.circlepath":
                return R.drawable.ic_baseline_spa_24;
            case "phone.circle":
                return R.drawable.ic_baseline_headset_mic_24;
            case "person.2.circle":
                return R.drawable.ic_baseline_groups_24;
            case "text.book.closed":
                return R.drawable.ic_baseline_library_books_24;
            case "link":
                return R.drawable.ic_baseline_link_24;
            case "heart.circle":
                return R.drawable.ic_baseline_health_and_safety_24;
            case "cloud.moon":
                return R.drawable.ic_baseline_cloud_queue_24;
            case "cross.case":
                return R.drawable.ic_baseline_local_hospital_24;
            case "person.icloud":
                return R.drawable.ic_baseline_cloud_queue_24;
            case "filemenu.and.cursorarrow":
                return R.drawable.ic_baseline_vpn_key_24;
            default:
                return R.drawable.ic_baseline_info_24;
        }
    }

    /**
     * Returns an android.R.color resource id, not a colour value, so callers must resolve it to a
     * colour before tinting. Names and colours don't all match: yellow gives holo_orange_light,
     * indigo gives holo_purple and teal gives holo_green_light.
     */
    public int tintColour() {
            System.out.println("Colour: " + iconColour);
            switch(iconColour) {
                case "red":
                    return  android.R.color.holo_red_dark;
                case "green":
                    return  android.R.color.holo_green_dark;
                case "blue":
                    return  android.R.color.holo_blue_bright;
                case "yellow":
                    return  android.R.color.holo_orange_light;
                case "orange":
                    return  android.R.color.holo_orange_dark;
                case "indigo":
                    return  android.R.color.holo_purple;
                case "teal":
                    return  android.R.color.holo_green_light;
                default:
                    return  android.R.color.holo_blue_dark;
           }
    }
}
