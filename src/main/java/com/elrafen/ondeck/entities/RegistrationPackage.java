/*
 * Describes a downloadable registration package with a name, a year and relative ZIP and PDF paths
 * that are joined to the configured server URL. Its generation date is kept as text and parsed on
 * demand. Two packages count as equal when name and generation date match.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class RegistrationPackage extends ODObject {
    private static final long serialVersionUID = -3963855213090008630L;
    private int year;
    private String zipUrl;
    private String pdfUrl;
    private String name;
    private String generatedDate;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Joins the server URL and the stored relative path with a single slash on each call; the PDF
     * variant below does the same.
     */
    public String getFullZipUrl() {
        return URLConfiguration.Companion.getServerUrl() + "/" + getZipUrl();
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getFullPdfUrl() {
        return URLConfiguration.Companion.getServerUrl() + "/" + getPdfUrl();
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An empty or null date string yields the current time; otherwise the text is parsed with the
     * pattern yyyy-MM-dd.
     */
    public Date getGeneratedDateValue() {
        if (TextUtils.isEmpty(generatedDate))
            return Calendar.getInstance().getTime();
        return Utils.stringToDate(generatedDate, new String[]{"yyyy-MM-dd"});
    }

    public String getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(String generatedDate) {
        this.generatedDate = generatedDate;
    }

    @Override
    public boolean equals(Object obj) {
        // Name and generation date must both be equal; any other case falls back to the superclass
        // equality.
        if(obj instanceof RegistrationPackage) {
            if(this.getName().equals(((RegistrationPackage)obj).getName())
                    && this.getGeneratedDate().equals(((RegistrationPackage)obj).getGeneratedDate()))
                return true;
        }
        return super.equals(obj);
    }
}
