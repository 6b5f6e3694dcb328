package com.tencent.wyp.emoji.bean;

/**
 * One emoticon of the keyboard: what a tap on it does (its event type), its picture and the text
 * it puts into the input, a "[e]name[/e]" tag that the text views show as the picture.
 */
public class EmoticonBean {

    /** A tap inserts the emoticon's tag into the input. */
    public static final long FACE_TYPE_NOMAL = 0;
    /** The delete cell of each page: a tap removes the emoticon or character before the cursor. */
    public static final long FACE_TYPE_DEL = 1;
    /** A picture that is sent as a message of its own (none in the default set). */
    public static final long FACE_TYPE_USERDEF = 2;

    private final long eventType;
    private final String iconUri;
    private final String content;

    public EmoticonBean(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public long getEventType() {
        return eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromChar(char ch) {
        return Character.toString(ch);
    }
}
