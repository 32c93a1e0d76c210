package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcelable;

/**
 * CommonHeader
 */
public class CommonHeader extends Session implements Parcelable {
}
