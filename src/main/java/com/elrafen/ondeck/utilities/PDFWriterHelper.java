/*
 * Builds a registration package's cost table as PDF text and saves it to a file.
 * generateUSASRegistrationPackageContent draws the title and the column header once through
 * drawBorder. It then lays out item rows fifteen per page through addPage, appends a TOTAL row,
 * and stamps "n / total" page numbers on every page before returning the document string.
 * createPDFFile writes such a string to the path Utils supplies, encoded with the given charset.
 * The font is state held by the writer, so drawBorder leaves plain Helvetica set for the item rows
 * and the TOTAL block switches back to bold.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.util.Log;

import com.elrafen.ondeck.entities.USASRegPackage;

import crl.android.pdfwriter.PDFWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFWriterHelper {
    /**
     * Rows per page; with 50-point rows starting below the header at y 750, row 15 ends at y 0.
     */
    private static final int PAGE_SIZE = 15;
    private static final int MAX_CHAR_MEMBER_LENGTH = 13;
    private static final int MAX_CHAR_FEE_LENGTH = 11;
    private static final int MAX_CHAR_TOTAL_LENGTH = 14;
    private static final int MAX_BIGCHAR_MEMBER_LENGTH = 14;
    private static final int MAX_BIGCHAR_TOTAL_LENGTH = 14;

    /**
     * A failure to create or write the file, including an unsupported charset name, is only logged
     * as a warning, so the caller gets no signal that nothing was written; a null path returns
     * before anything is logged.
     */
    public static void createPDFFile(Context context, String content, String charsetName) {
        File file = Utils.getUSASRegistrationPackageCostTableFilePath(context);
        if (file == null)
            return;
        Log.i("PDF", "Writing file to " + file);
        try {
            file.createNewFile();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(content.getBytes(charsetName));
                fos.close();
            } catch (FileNotFoundException e) {
                Log.w("PDF", e);
            }
        } catch (IOException e) {
            Log.w("PDF", e);
        }
    }


    public static String generateUSASRegistrationPackageContent(USASRegPackage regPackageModel) {
        // Page size in points, 612 by 936; all coordinates below count up from the bottom edge.
        PDFWriter mPDFWriter = new PDFWriter(612, 936);
        mPDFWriter.setFont("Type1", "Helvetica-Bold");
        mPDFWriter.addText(225, 850, 34, "Cost Table");
        drawBorder(mPDFWriter);
        int totalPages = 0;
        int totalEntries = 0;
        // Fewer than 15 items fit on one page; with zero items addPage(1, 0) draws no rows, and
        // the title and header appear on the first page only.
        if ((regPackageModel.getRegistrationItems().size() / PAGE_SIZE) == 0) {
            totalEntries = regPackageModel.getRegistrationItems().size();
            addPage(regPackageModel, mPDFWriter, 1, totalEntries);
        } else {
            // Example: 40 items gives (40+14)/15 = 3 pages here, and the loop below adds pages for
            // items 16-30 and 31-40.
            totalPages = (regPackageModel.getRegistrationItems().size() + PAGE_SIZE - 1) / PAGE_SIZE;
            addPage(regPackageModel, mPDFWriter, 1, PAGE_SIZE);
            for (int i = 1; i < totalPages; ++i) {
                mPDFWriter.newPage();
                int toEntry = ((i + 1) * PAGE_SIZE);
                if (toEntry > regPackageModel.getRegistrationItems().size()) {
                    toEntry = regPackageModel.getRegistrationItems().size();
                }
                // Page i holds items i*15+1 through toEntry, and addPage places each one by its
                // index modulo 15.
                addPage(regPackageModel, mPDFWriter, (i * PAGE_SIZE) + 1, toEntry); //from, to
            }
        }
        // Add Total
        // The TOTAL row goes one row below the last item on the final page; with 40 items, 40 % 15
        // = 10, so y = 800-30-11*50 = 220.
        totalEntries = regPackageModel.getRegistrationItems().size() % PAGE_SIZE;
        // A remainder of zero with items means the last page is full, so TOTAL starts a new page.
        if (totalEntries == 0 && regPackageModel.getRegistrationItems().size() > 0) {
            mPDFWriter.newPage();
        }
        totalPages = mPDFWriter.getPageCount();
        mPDFWriter.setFont("Type1", "Helvetica-Bold");
        // When the remainder is zero, either after a full last page or with no items, y = 770 - 50
        // = 720, the first row position just under the header line.
        int y = 800 - 30 - ((totalEntries + 1) * 50);
        mPDFWriter.addText(15, y, 28, "TOTAL");
        mPDFWriter.addText(225 - 5, y, 20, addMorePrefixSpace(MAX_BIGCHAR_TOTAL_LENGTH, String.valueOf(regPackageModel.getNumberOfMembers())));
        mPDFWriter.addText(400 + 95, y, 20, addMorePrefixSpace(MAX_BIGCHAR_TOTAL_LENGTH, String.format("%.2f", regPackageModel.getTotal())));

        // This must run last so that the count includes any page added for TOTAL; setCurrentPage
        // goes back to each earlier page to stamp its footer at (10, 10).
        for (int i = 0; i < totalPages; ++i) {
            mPDFWriter.setCurrentPage(i);
            mPDFWriter.addText(10, 10, 8, Integer.toString(i + 1) + " / " + Integer.toString(totalPages));
        }
        return mPDFWriter.asString();
    }

    /**
     * Left-pads with spaces up to desireLength so numbers sit toward the right of their cell; for
     * example "12.50" with length 11 gains six spaces, and a string already at or over the length
     * is returned unchanged.
     */
    private static String addMorePrefixSpace(int desireLength, String addSpaceSource) {
        int current = desireLength - addSpaceSource.length();
        while (current > 0) {
            addSpaceSource = " " + addSpaceSource;
            --current;
        }
        return addSpaceSource;
    }

    /**
     * Draws items from through to, inclusive and counted from 1. Each item gets a 50-point row
     * with its bottom line and six cell edges, then its name, its member count and three amounts
     * formatted to two decimals.
     */
    private static void addPage(USASRegPackage regPackageModel, PDFWriter mPDFWriter, int from, int to) {
        int splitPos = 0;
        for (int i = from; i <= to; ++i) {
            // Index modulo 15 picks the row on the current page, and a multiple of 15 maps to row
            // 15 instead of 0; item 17 gives row 2, so noPos is 100, the row spans y 700 to 650
            // and its text sits at y 670.
            splitPos = i % PAGE_SIZE;
            if (splitPos == 0) {
                splitPos = PAGE_SIZE;
            }
            USASRegPackage.RegistrationItem rItem = regPackageModel.getRegistrationItemAtIndex(i - 1);
            // row offset from the header, 50 points per row
            int noPos = splitPos * 50;
            mPDFWriter.addLine(10, 800 - 50 - noPos, 600, 800 - 50 - noPos); //h
            mPDFWriter.addLine(10, 800 - noPos, 10, 800 - 50 - noPos); // v
            mPDFWriter.addLine(220, 800 - noPos, 220, 800 - 50 - noPos); // v
            mPDFWriter.addLine(310, 800 - noPos, 310, 800 - 50 - noPos); // v
            mPDFWriter.addLine(400, 800 - noPos, 400, 800 - 50 - noPos); // v
            mPDFWriter.addLine(490, 800 - noPos, 490, 800 - 50 - noPos); // v
            mPDFWriter.addLine(600, 800 - noPos, 600, 800 - 50 - noPos); //v
            int y = 800 - 30 - noPos;
            mPDFWriter.addText(15, y, 20, rItem.getName());
            mPDFWriter.addText(225, y, 20, addMorePrefixSpace(MAX_CHAR_MEMBER_LENGTH, String.valueOf(rItem.getMemberCount())));
            mPDFWriter.addText(315, y, 20, addMorePrefixSpace(MAX_CHAR_FEE_LENGTH, String.format("%.2f", rItem.getRegFee())));
            mPDFWriter.addText(405, y, 20, addMorePrefixSpace(MAX_CHAR_FEE_LENGTH, String.format("%.2f", rItem.getLscFee())));
            mPDFWriter.addText(490 + 5, y, 20, addMorePrefixSpace(MAX_CHAR_TOTAL_LENGTH, String.format("%.2f", rItem.getTotal())));
        }
    }

    /**
     * Draws the header row between y 800 and 750, with top and bottom lines and the same column
     * edges addPage uses at x 10, 220, 310, 400, 490 and 600, plus two-line labels per column.
     */
    private static void drawBorder(PDFWriter mPDFWriter) {
        mPDFWriter.addLine(10, 800 - 0, 600, 800 - 0); //h
        mPDFWriter.addLine(10, 800 - 50 - 0, 600, 800 - 50 - 0); //h

        mPDFWriter.addLine(10, 800 - 0, 10, 800 - 50 - 0); // v
        mPDFWriter.addLine(220, 800 - 0, 220, 800 - 50 - 0); // v
        mPDFWriter.addLine(310, 800 - 0, 310, 800 - 50 - 0); // v
        mPDFWriter.addLine(400, 800 - 0, 400, 800 - 50 - 0); // v
        mPDFWriter.addLine(490, 800 - 0, 490, 800 - 50 - 0); // v
        mPDFWriter.addLine(600, 800 - 0, 600, 800 - 50 - 0); //v

        // Draw text for header
        mPDFWriter.addText(15, 780, 20, "Registration");
        mPDFWriter.addText(40, 800 - 40, 20, "Status");
        mPDFWriter.addText(225, 800 - 20, 20, "Member");
        mPDFWriter.addText(235, 800 - 40, 20, "Count");
        mPDFWriter.addText(315, 800 - 20, 20, "Reg.Fee");
        mPDFWriter.addText(405, 800 - 20, 20, "Reg.LSC");
        // The backslashes put \( and \) into the text, escaping the parentheses that PDF literal
        // strings use as delimiters, since each half of the label holds only one of the pair.
        mPDFWriter.addText(490 + 5, 800 - 20, 14, "Count*\\(Reg.");
        mPDFWriter.setFont("Type1", "Helvetica-Bold");
        mPDFWriter.addText(490 + 5, 800 - 40, 14, "Fee+LSCFee\\)");
        // Back to regular Helvetica, which the item rows drawn later by addPage are written in.
        mPDFWriter.setFont("Type1", "Helvetica");
    }
}
