package com.evredex.utils;

public class StringUtils {
    /**
     * Joins values with "-": ("book", 3) gives "book-3", and no values give "".
     */
    public static String creatAcacheKey(Object... param) {
        String key = "";
        for(Object o : param) {
            key += "-" + o;
        }
        return key.replaceFirst("-","");
    }
    public static String formatContent(String str){
        // All spaces are stripped before "&nbsp;" is expanded, so only spaces from that entity
        // survive.
        str=str.replaceAll("[\u00a0]*","");
        str=str.replaceAll("[ ]*","");
        str = str.replace("\r\n", "\n");
        str = str.replace("&nbsp;", " ");
        return str;
    }
    public static String getTwoSpaces(){
        // Two ideographic (U+3000) spaces.
        return  "　　";
    }
}
