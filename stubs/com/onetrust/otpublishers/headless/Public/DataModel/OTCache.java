// Stand-in for the OneTrust CMP headless SDK (com.onetrust.cmp:native-sdk, not served here):
// what the SDK keeps on the device about the data subject.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTCache {
    private final String dataSubjectIdentifier;

    public OTCache(String dataSubjectIdentifier) {
        this.dataSubjectIdentifier = dataSubjectIdentifier;
    }

    public String getDataSubjectIdentifier() {
        return dataSubjectIdentifier;
    }
}
