// Stand-in for Fresco's entry point (com.facebook.drawee): the real initialize prepares an image
// pipeline that needs a native library, which can't be loaded here. SimpleDraweeView hands its
// loading to Universal Image Loader instead, so there is nothing to prepare.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
    }
}
