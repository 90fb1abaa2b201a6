package com.vivo.unionsdk;

import android.content.Context;

import app.core.AppContextHolder;

public class ResourceLoader {
    // the app's string resource of that name, or the name when there is none
    public static String getString(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
