// Stand-in for the WeChat SDK (com.tencent.mm.sdk): an image to share, as encoded bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;
}
