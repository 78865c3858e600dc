package com.mellaren.mylibrary.base;

/** One row of TipsDlgFragment: an icon resource, a header and a message. */
public final class TipItem {
    final int res;
    final String hdr;
    final String msg;

    public TipItem(int res, String hdr, String msg) {
        this.res = res;
        this.hdr = hdr;
        this.msg = msg;
    }
}
