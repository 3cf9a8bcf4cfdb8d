// Stand-in for pdfium-android, the PDF viewer's binding to its native renderer, which cannot load
// here: a document is the size of each of its pages, read once by PdfiumCore.
package com.shockwave.pdfium;

import com.shockwave.pdfium.util.Size;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    final List<Size> pageSizes = new ArrayList<>();

    public static class Meta {
    }

    public static class Bookmark {
    }

    // The stand-in reads no link annotations, so no Link is made and the viewer reads none.
    public static class Link {
    }
}
