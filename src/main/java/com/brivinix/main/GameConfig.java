/*
 * Global static settings; DEBUG turns ResUtils logging and debug toasts on or off.
 */
package com.brivinix.main;

public class GameConfig {
    public static boolean DEBUG = true;
    public static String SHOW_VERSION = "1.1.1";
    public static String VERSION = "20190508";
    public static String APP_NAME = "";
    public static String PUSH_ID = "";
}
