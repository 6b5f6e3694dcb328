package com.tencent.wyp.emoji.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.bean.EmoticonSetBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoticon store and the keyboards' setup. The store is a preferences file holding the
 * default set (DefEmoticons) as "file.png,unicode" lines; each emoticon's picture is the asset of
 * that file name, and its text is the tag "[e]file[/e]" (the name without ".png").
 */
public class EmoticonsUtils {

    private static final String STORE = "emoticons";
    private static final String KEY_DEFAULT_SET = "emoji";
    private static final String ASSETS = "assets://";

    /**
     * Writes the default set into the store (again at each start, so an update's set replaces
     * the old one).
     */
    public static void initEmoticonsDB(Context context) {
        store(context).edit().putString(KEY_DEFAULT_SET, TextUtils.join("\n", DefEmoticons.emojiArray)).apply();
    }

    /**
     * The keyboard setup from the store: the default set, or no set when the store was never
     * filled.
     */
    public static EmoticonsKeyboardBuilder getBuilder(Context context) {
        String lines = store(context).getString(KEY_DEFAULT_SET, "");
        if (lines.isEmpty()) {
            return new EmoticonsKeyboardBuilder(Collections.<EmoticonSetBean>emptyList());
        }
        List<EmoticonBean> emoticons = new ArrayList<EmoticonBean>();
        for (String line : lines.split("\n")) {
            String file = line.substring(0, line.indexOf(','));
            String name = file.substring(0, file.length() - ".png".length());
            emoticons.add(new EmoticonBean(EmoticonBean.FACE_TYPE_NOMAL, ASSETS + file, "[e]" + name + "[/e]"));
        }
        List<EmoticonSetBean> sets = new ArrayList<EmoticonSetBean>();
        sets.add(new EmoticonSetBean(KEY_DEFAULT_SET, emoticons));
        return new EmoticonsKeyboardBuilder(sets);
    }

    /**
     * The picture of an emoticon ("assets://file.png"), or null when the asset is missing.
     */
    public static Drawable getDrawable(Context context, String iconUri) {
        try (InputStream in = context.getAssets().open(iconUri.substring(ASSETS.length()))) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture of the emoticon whose tag holds this name.
     */
    public static Drawable getDrawableByTagName(Context context, String name) {
        return getDrawable(context, ASSETS + name + ".png");
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
