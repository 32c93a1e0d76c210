/*
 * Payload subtype that defines no fields or behavior of its own beyond its Payload base.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

import java.util.ArrayList;

public class SlotsInfo extends Payload {
    public SlotsInfo() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
