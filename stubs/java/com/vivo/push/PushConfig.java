// Stand-in for the vivo Push SDK (com.vivo.push.PushConfig), a plain stand-in: the vivo push host cannot run here.
package com.vivo.push;

public class PushConfig {
    private final boolean mAgreePrivacyStatement;

    private PushConfig(boolean agreePrivacyStatement) {
        mAgreePrivacyStatement = agreePrivacyStatement;
    }

    @Override
    public String toString() {
        return "PushConfig{agreePrivacyStatement=" + mAgreePrivacyStatement + "}";
    }

    public static class Builder {
        private boolean mAgreePrivacyStatement;

        public Builder agreePrivacyStatement(boolean agree) {
            mAgreePrivacyStatement = agree;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(mAgreePrivacyStatement);
        }
    }
}
