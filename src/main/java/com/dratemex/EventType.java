package com.dratemex;

/**
 * Every success code is 0, and each operation has its own non-zero failure codes.
 */
public class EventType {
    public static int InitSdkSuccess = 0x0;
    public static int InitSdkFail = 0x2;
    
    public static int LoginSuccess = 0x0;
    public static int LoginCancel = 0x65;
    public static int LoginFail = 0x66;


    public static int PaySuccess = 0x0;
    public static int PayCancel = 0xc9;
    public static int PayFail = 0xca;


    public static int SwitchAccountSuccess = 0x0;
    public static int SwitchAccountCancel = 0x12d;
    public static int SwitchAccountFail = 0x12e;


}
