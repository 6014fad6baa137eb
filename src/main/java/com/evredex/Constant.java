/*
 * Web page addresses, each built by appending a fixed path to Api.HOST.
 */
package com.evredex;

import com.evredex.net.Api;

public class Constant {
    public static final String WEB_HELP = Api.HOST + "/web/help.html";
    public static final String WEB_ABOUT_US = Api.HOST + "/web/about.html";
    public static final String WEB_MORE_TICKET = Api.HOST + "/web/more_ticket.html";
}
