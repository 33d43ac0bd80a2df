// Stand-in for the APW PDF writer library (crl.android.pdfwriter, not on Maven): builds a simple,
// valid PDF 1.4 document as a string. Each page has the writer's page size, its own content stream
// of text (standard Type1 fonts, no embedding) and lines; asString() writes the catalog, page tree,
// fonts, pages, cross-reference table and trailer. Byte offsets are counted in characters, so the
// string must be encoded with a one-byte charset such as ISO-8859-1 (as PDFWriterHelper does).
package crl.android.pdfwriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PDFWriter {
    private final int pageWidth;
    private final int pageHeight;
    private final List<Page> pages = new ArrayList<>();
    private int currentPage;
    /** "subtype/baseFont" -> resource name (F1, F2, ...). */
    private final Map<String, String> fontNames = new LinkedHashMap<>();
    private String currentFont;

    private static class Page {
        final StringBuilder content = new StringBuilder();
        final Set<String> fonts = new LinkedHashSet<>();
    }

    public PDFWriter(int pageWidth, int pageHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        newPage();
        setFont("Type1", "Helvetica");
    }

    /** The font of the text added from now on, on this page and the following ones. */
    public void setFont(String subtype, String baseFont) {
        String key = subtype + "/" + baseFont;
        String name = fontNames.get(key);
        if (name == null) {
            name = "F" + (fontNames.size() + 1);
            fontNames.put(key, name);
        }
        currentFont = name;
    }

    public void addText(int leftPosition, int topPositionFromBottom, int fontSize, String text) {
        Page page = pages.get(currentPage);
        page.fonts.add(currentFont);
        page.content.append("BT\n/").append(currentFont).append(' ').append(fontSize).append(" Tf\n")
                .append(leftPosition).append(' ').append(topPositionFromBottom).append(" Td\n(")
                .append(escape(text)).append(") Tj\nET\n");
    }

    public void addLine(int fromLeft, int fromBottom, int toLeft, int toBottom) {
        pages.get(currentPage).content.append(fromLeft).append(' ').append(fromBottom).append(" m\n")
                .append(toLeft).append(' ').append(toBottom).append(" l\nS\n");
    }

    /** Adds a page after the last one and makes it the current page. */
    public void newPage() {
        pages.add(new Page());
        currentPage = pages.size() - 1;
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setCurrentPage(int pageNumber) {
        if (pageNumber >= 0 && pageNumber < pages.size()) {
            currentPage = pageNumber;
        }
    }

    public String asString() {
        // object numbers: 1 catalog, 2 page tree, then the fonts, then a page and its content per page
        int fontBase = 3;
        int pageBase = fontBase + fontNames.size();
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) {
                kids.append(' ');
            }
            kids.append(pageBase + 2 * i).append(" 0 R");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        Map<String, Integer> fontObjects = new LinkedHashMap<>();
        int fontObject = fontBase;
        for (Map.Entry<String, String> font : fontNames.entrySet()) {
            String[] subtypeAndBase = font.getKey().split("/", 2);
            objects.add("<< /Type /Font /Subtype /" + subtypeAndBase[0] + " /BaseFont /" + subtypeAndBase[1]
                    + " /Encoding /WinAnsiEncoding >>");
            fontObjects.put(font.getValue(), fontObject++);
        }
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            StringBuilder fonts = new StringBuilder();
            for (String name : page.fonts) {
                fonts.append(" /").append(name).append(' ').append(fontObjects.get(name)).append(" 0 R");
            }
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageWidth + " " + pageHeight + "]"
                    + " /Resources << /Font <<" + fonts + " >> >> /Contents " + (pageBase + 2 * i + 1) + " 0 R >>");
            String stream = page.content.toString();
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream");
        }

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append('\n').append("0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                .replace("\r", "\\r").replace("\n", "\\n");
    }
}
