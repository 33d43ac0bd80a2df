// Stand-in for the OneTrust CMP headless SDK (com.onetrust.cmp:native-sdk, not served here):
// extra parameters of startSDK.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final String countryCode;
    private final String createProfile;

    private OTSdkParams(SdkParamsBuilder builder) {
        this.countryCode = builder.countryCode;
        this.createProfile = builder.createProfile;
    }

    public static class SdkParamsBuilder {
        private String countryCode;
        private String createProfile;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            this.createProfile = createProfile;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(this);
        }
    }
}
