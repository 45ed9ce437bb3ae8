/*
 * Static string helpers: splitting on commas, picking the first charset a string survives a round
 * trip through, and a null-or-empty test.
 */
package com.lanrorio.anju365.mobile_public.utils;

public class StringUtil
{
    /**
     * 根据逗号分割成数组
     *
     * @param content
     * @return
     */
    public static String[] StrList(String content)
    {
        // The array size is the comma count plus one. Example: "a,,b" has length 4, or 2 without
        // commas, so 3 parts: "a", "" and "b". An empty string gives one empty part, and null
        // throws.
        String[] parts = new String[content.length() + 1 - content.replace(",", "").length()];
        int i = 0;
        // The added trailing comma makes the last segment end on a comma too, so the loop stops
        // exactly after it.
        content = content + ",";
        while (content.indexOf(',') >= 0)
        {
            parts[i] = content.substring(0, content.indexOf(','));
            content = content.substring(content.indexOf(',') + 1, content.length());
            i++;
        }
        return parts;
    }

    /**
     * 判断传入字符串编码
     *
     * @param str
     * @return
     */
    public static String getEncoding(String str)
    {
        String encode = "GB2312";
        try
        {
            // Encoding and decoding back gives an equal string only if every character fits the
            // charset. The first charset that passes wins, so plain ASCII text reports GB2312.
            if (str.equals(new String(str.getBytes(encode), encode)))
            {
                //判断是不是GB2312
                return encode;
            }
        } catch (Exception exception)
        {
        }
        encode = "ISO-8859-1";
        try
        {
            if (str.equals(new String(str.getBytes(encode), encode)))
            {
                //判断是不是ISO-8859-1
                return encode;
            }
        } catch (Exception exception)
        {
        }
        encode = "UTF-8";
        try
        {
            if (str.equals(new String(str.getBytes(encode), encode)))
            {
                //判断是不是UTF-8
                return encode;
            }
        } catch (Exception exception)
        {
        }
        encode = "GBK";
        try
        {
            if (str.equals(new String(str.getBytes(encode), encode)))
            {
                //判断是不是GBK
                return encode;
            }
        } catch (Exception exception)
        {
        }
        // An empty string is returned when none of the four charsets round-trips the input.
        return "";
    }

    /**
     * 判断字符串为空
     *
     * @param str
     * @return boolean
     */
    public static boolean IsEmpty(String str)
    {
        // A null input counts as empty, as does "".
        boolean result = true;
        if (str != null)
        {
            try
            {
                result = str.isEmpty();
            } catch (Exception e)
            {

            }
        }
        return result;
    }
}
