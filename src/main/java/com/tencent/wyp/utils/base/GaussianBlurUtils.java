package com.tencent.wyp.utils.base;

import android.graphics.Bitmap;

/**
 * Gaussian blur in plain Java, used for the blurred backgrounds of share cards.
 */
public class GaussianBlurUtils {

    private static final int RADIUS = 10;

    /**
     * Returns a new blurred copy of the bitmap (Gaussian, radius 10 px, sigma a third of that);
     * the bitmap given is left as it is.
     */
    public static Bitmap blur3(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        float[] kernel = new float[2 * RADIUS + 1];
        float sigma = RADIUS / 3f;
        float sum = 0;
        for (int i = -RADIUS; i <= RADIUS; i++) {
            kernel[i + RADIUS] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + RADIUS];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        convolve(pixels, temp, w, h, kernel, 1, w);
        convolve(temp, pixels, h, w, kernel, w, 1);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Applies the kernel along lines of the given length; neighbours along a line are step apart,
     * lines start lineStep apart, and the border pixel repeats past the edges.
     */
    private static void convolve(int[] in, int[] out, int length, int lines, float[] kernel, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int p = in[base + j * step];
                    float weight = kernel[k + RADIUS];
                    a += (p >>> 24) * weight;
                    r += ((p >> 16) & 0xff) * weight;
                    g += ((p >> 8) & 0xff) * weight;
                    b += (p & 0xff) * weight;
                }
                out[base + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
