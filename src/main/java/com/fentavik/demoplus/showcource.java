// Module of the app of which only its two types are used here: the course card and a list card.
package com.fentavik.demoplus;

import anywheresoftware.b4a.BA;

/**
 * Defines two plain record types that other modules use. _contentdata holds a course's title,
 * content and image, and _rsscarddata2 holds a list card's id, action, title, link, content and
 * two image links. Initialize marks a record as initialized and sets its fields to empty or zero.
 * toString prints the fields through the runtime.
 */
public class showcource {
    /**
     * Filled by main's create sub with the course title, content and image after Initialize.
     */
    public static class _contentdata {
        public boolean IsInitialized;
        public String ImgS;
        public String Title;
        public String Content;

        public void Initialize() {
            IsInitialized = true;
            ImgS = "";
            Title = "";
            Content = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Card record whose id starts at 0 and whose text fields start empty until set by the code
     * that fills the card.
     */
    public static class _rsscarddata2 {
        public boolean IsInitialized;
        public int id;
        public String Action;
        public String Title;
        public String Link;
        public String Content;
        public String ImgLink;
        public String ImgLink2;

        public void Initialize() {
            IsInitialized = true;
            id = 0;
            Action = "";
            Title = "";
            Link = "";
            Content = "";
            ImgLink = "";
            ImgLink2 = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
