package com.alritra.alonesdk.internal.event;

/**
 * What to share: a page (url) with its title and description, or a picture (imagePath).
 */
public class ShareData {
    public String title;
    public String desc;
    public String url;
    public String imagePath;
}
