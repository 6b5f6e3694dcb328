/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.tencent.wyp.bean.hitmovies;

import java.io.Serializable;

public class MovieRankBean implements Serializable {
}
