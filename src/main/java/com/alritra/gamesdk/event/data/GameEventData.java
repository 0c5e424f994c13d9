/*
 * Plain holders for what an activity result carries (request code, result code, returned Intent)
 * and what a permission request's result carries.
 */
package com.alritra.gamesdk.event.data;

import android.content.Intent;

public class GameEventData {
    public static class ActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    public static class ActivityPermissonResult {
        public int requestCode;
        public String[] permissions;
        public int[] grantResults;
    }
}
