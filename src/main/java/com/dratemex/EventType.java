/*
 * Integer codes sent as "ret" in the JSON for script callbacks: every success is 0, and login, pay
 * and switch-account cancel and failure codes use the 100s, 200s and 300s.
 */
package com.dratemex;

public class EventType {
    public static int InitSdkSuccess = 0;
    public static int InitSdkFail = 2;
    
    public static int LoginSuccess = 0;
    public static int LoginCancel = 101;
    public static int LoginFail = 102;


    public static int PaySuccess = 0;
    public static int PayCancel = 201;
    public static int PayFail = 202;


    public static int SwitchAccountSuccess = 0;
    public static int SwitchAccountCancel = 301;
    public static int SwitchAccountFail = 302;


}
