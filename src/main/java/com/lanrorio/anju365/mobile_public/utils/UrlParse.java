/*
 * Wraps Uri query parsing so that callers reading one link parameter never get null.
 */
package com.lanrorio.anju365.mobile_public.utils;

import android.net.Uri;

public class UrlParse
{
    /**
     * 取链接中的参数值，没有该参数时返回 ""
     */
    public static String getUriParam(String url, String name)
    {
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? "" : value;
    }
}
