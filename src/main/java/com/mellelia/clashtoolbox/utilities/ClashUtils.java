/*
 * Turns text into a hyphenated form, e.g. "a b!c" becomes "a-b-c".
 */
package com.mellelia.clashtoolbox.utilities;

public abstract class ClashUtils
{
    public static String getCleanText(String string)
    {
        return string.replaceAll("\\W+", "-");
    }
}
