/*
 * Holds one tag string paired with one token string, both in public mutable fields.
 */
package com.tencent.wyp.thirdparty.xinge.cloud;

public class TagTokenPair {
    public TagTokenPair(String tag, String token) {
        this.tag = tag;
        this.token = token;
    }

    public String tag;
    public String token;
}
