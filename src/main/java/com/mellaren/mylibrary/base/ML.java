package com.mellaren.mylibrary.base;

/** Keys of TipsDlgFragment's argument: the JSON string, and each tip's header and message. */
public final class ML {
    public static final String tipsObjectKey = "tips_object";
    public static final String tipsHdrKey = "hdr";
    public static final String tipsMsgKey = "msg";

    private ML() {
    }
}
