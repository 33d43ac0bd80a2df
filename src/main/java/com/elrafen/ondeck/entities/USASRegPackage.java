/*
 * Result of generating a USAS registration package, read from JSON by Gson: PDF and zip file
 * fields with their names, an error text, the year, per-category fee lines, and an overall member
 * count and total. The fee lines arrive under the JSON key calculationValues and are created
 * lazily as an empty list, so the index helpers never see null. Index-based setters ignore
 * out-of-range positions, and the index getter returns null for them, rather than throwing.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class USASRegPackage extends ODObject{
    private static final long serialVersionUID = -911125182751520999L;
    
    /**
     * Inner non-static class, so each item holds a reference to its enclosing package; one line of
     * the fee breakdown.
     */
    public class RegistrationItem{
        /**
         * The JSON key id fills memberCount, so changing this annotation changes which value is
         * read as the count.
         */
        @SerializedName("id")
        private int memberCount;
        private String name;
        private float regFee;
        private float lscFee;
        private float total;
        
        public int getMemberCount() {
            return memberCount;
        }
        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }        
        /**
         * Computed from the two fees on each call, e.g. regFee 60 and lscFee 15.5 give 75.5.
         */
        public float getTotal() {
            return regFee + lscFee;
        }
        public void setTotal(float total) {
            this.total = total;
        }
        public float getRegFee() {
            return regFee;
        }
        public void setRegFee(float regFee) {
            this.regFee = regFee;
        }
        public float getLscFee() {
            return lscFee;
        }
        public void setLscFee(float lscFee) {
            this.lscFee = lscFee;
        }
    }
    
    private String generationError;
    private String pdfFile;
    private String pdfFileName;
    
    private String zipFile;
    private String zipFileName;
    
    private int year;
    
    @SerializedName("calculationValues")
    private List<RegistrationItem> registrationItems;
    
    /**
     * Overall count and total are plain stored values, not summed from the registration items.
     */
    private int numberOfMembers;
    private float total;
    
    public String getGenerationError() {
        return generationError;
    }
    public void setGenerationError(String generationError) {
        this.generationError = generationError;
    }
    public String getPdfFile() {
        return pdfFile;
    }
    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }
    public String getPdfFileName() {
        return pdfFileName;
    }
    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }
    public String getZipFile() {
        return zipFile;
    }
    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }
    public String getZipFileName() {
        return zipFileName;
    }
    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }
    public int getYear() {
        return year;
    }
    public void setYear(int year) {
        this.year = year;
    }   
    /**
     * Indices below zero or at or past the item count are ignored without error, e.g. index 3 with
     * 3 items changes nothing.
     */
    public void setLSCFeeAtIndex(int index, float lscFee){
        if(this.registrationItems == null){
            this.registrationItems = new ArrayList<USASRegPackage.RegistrationItem>();
        }
        if(index < 0 || index >= this.registrationItems.size()){
            return;
        }
        this.registrationItems.get(index).setLscFee(lscFee);
    }
    
    /**
     * Same bounds rule as setLSCFeeAtIndex, updating the registration fee instead.
     */
    public void setRegFeeAtIndex(int index, float regFee){
        if(this.registrationItems == null){
            this.registrationItems = new ArrayList<USASRegPackage.RegistrationItem>();
        }
        if(index < 0 || index >= this.registrationItems.size()){
            return;
        }
        this.registrationItems.get(index).setRegFee(regFee);
    }
    
    /**
     * Returns null rather than throwing for an index outside 0 to size minus 1, including on an
     * empty list.
     */
    public RegistrationItem getRegistrationItemAtIndex(int index){
        if(this.registrationItems == null){
            this.registrationItems = new ArrayList<USASRegPackage.RegistrationItem>();
        }
        if(index < 0 || index >= this.registrationItems.size()){
            return null;
        }
        
        return this.registrationItems.get(index); 
    }
    /**
     * Lazily creates and keeps an empty list so callers can add items to the returned list.
     */
    public List<RegistrationItem> getRegistrationItems() {
        if(this.registrationItems == null){
            this.registrationItems = new ArrayList<USASRegPackage.RegistrationItem>();
        }
                
        return registrationItems;
    }
    public void setRegistrationItems(List<RegistrationItem> registrationItems) {
        this.registrationItems = registrationItems;
    }
    public int getNumberOfMembers() {
        return numberOfMembers;
    }
    public void setNumberOfMembers(int numberOfMembers) {
        this.numberOfMembers = numberOfMembers;
    }
    public float getTotal() {
        return total;
    }
    public void setTotal(float total) {
        this.total = total;
    }
    
}
