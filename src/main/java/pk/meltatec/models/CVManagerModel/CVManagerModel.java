/*
 * Holds one row of CV data that is set only through the constructor: a name, a date, a PDF name
 * and two int values. It has no Gson keys and no setters, so nothing in this class changes the
 * values after construction.
 */
package pk.meltatec.models.CVManagerModel;

public class CVManagerModel {
    private String name;
    /**
     * Both int fields are stored exactly as passed, and this class gives them no meaning of its
     * own.
     */
    private int calnderResource;
    private String date;
    private int pdficon;
    private String pdfName;

    public CVManagerModel(String name, int calnderResource, String date, int pdficon, String pdf_name) {
        this.name = name;
        this.calnderResource = calnderResource;
        this.date = date;
        this.pdficon = pdficon;
        this.pdfName = pdf_name;
    }

    public int getCalnderResource() {
        return calnderResource;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getPdfName() {
        return pdfName;
    }

    public int getPdficon() {
        return pdficon;
    }
}
