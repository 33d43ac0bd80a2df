/*
 * Serializable record of a member's agreement signature: agreement id and key, member and account
 * ids, the signed-agreement id and a signed flag. The class offers only setters, so its values
 * leave the object only through serialization or reflection.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

public class SignedData implements Serializable {
    private static final long serialVersionUID = -435714378726625355L;

    private int agreementId;
    private String agreementKey;
    private int memberId;
    private int accountId;
    private int memberSignedAgreementId;
    private boolean signed;

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }

    public void setAgreementKey(String agreementKey) {
        this.agreementKey = agreementKey;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setMemberSignedAgreementId(int memberSignedAgreementId) {
        this.memberSignedAgreementId = memberSignedAgreementId;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
