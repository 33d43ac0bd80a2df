/*
 * Extends the reversal record with refund options: whether the processing fee is included, whether
 * to skip electronic processing, and a credit charge category id.
 */
package com.elrafen.finance.model;

public class RefundInfo extends ReversalInfo{
    private boolean processingFeeIncluded;
    /**
     * Boxed types let skipElectronicProcess and creditChargeCategoryId stay null when unset,
     * unlike processingFeeIncluded, which defaults to false.
     */
    private Boolean skipElectronicProcess;
    private Long creditChargeCategoryId;

    public boolean isProcessingFeeIncluded() {
        return processingFeeIncluded;
    }

    public void setProcessingFeeIncluded(boolean processingFeeIncluded) {
        this.processingFeeIncluded = processingFeeIncluded;
    }

    public Boolean getSkipElectronicProcess() {
        return skipElectronicProcess;
    }

    public void setSkipElectronicProcess(Boolean skipElectronicProcess) {
        this.skipElectronicProcess = skipElectronicProcess;
    }

    public Long getCreditChargeCategoryId() {
        return creditChargeCategoryId;
    }

    public void setCreditChargeCategoryId(Long creditChargeCategoryId) {
        this.creditChargeCategoryId = creditChargeCategoryId;
    }
}
