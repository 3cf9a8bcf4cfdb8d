// Stand-in for pdfium-android, the PDF viewer's binding to its native renderer, which cannot load
// here. Apache PDFBox reads the page count and page sizes from the real file; rendering a page is
// a plain white fill, since the renderer is not rebuilt. Outline, metadata and links are not read.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        try (PDDocument pdf = Loader.loadPDF(data, password == null ? "" : password)) {
            for (PDPage page : pdf.getPages()) {
                PDRectangle box = page.getMediaBox();
                document.pageSizes.add(new Size((int) box.getWidth(), (int) box.getHeight()));
            }
        }
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    /**
     * Gives the index back as the handle, not a native page pointer.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /**
     * Frees nothing, while the real binding releases native memory.
     */
    public void closeDocument(PdfDocument doc) {
    }
}
