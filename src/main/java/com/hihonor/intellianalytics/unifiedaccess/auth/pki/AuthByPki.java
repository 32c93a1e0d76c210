package com.hihonor.intellianalytics.unifiedaccess.auth.pki;

/**
 * Device (PKI) authentication of the intelligent access service: the voice access SDK's, whose
 * tokens it shares per gateway.
 */
public class AuthByPki extends com.hihonor.voiceaccess.auth.pki.AuthByPki {
}
