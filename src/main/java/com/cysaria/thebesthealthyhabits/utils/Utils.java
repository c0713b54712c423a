/*
 * Holds the API and push service base URLs plus two app-wide constants; the URL fields are not
 * final, so any code can reassign them.
 */
package com.cysaria.thebesthealthyhabits.utils;

/**
 * Shared constants.
 */

public class Utils {

    public static String URL_API = "https://content.example/api/";

    public static String URL_PUSH = "https://push.example/rest/WebService.asmx/";

    public static final String SHARED_CATEGRIES = "SHARED_CATEGRIES";

    public static final boolean hasNextPages = true;

}
