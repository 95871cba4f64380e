/*
 * Scrapes a chapter's reader page with jsoup to list its pages, and downloads each page image to a
 * numbered JPEG in a per-chapter directory. It can then fold the finished images into a zip or PDF
 * placed next to that directory. Each instance is both the target file and the URL of its reader
 * page; the image URL is only looked up when download runs. ChapterDownloader calls fetchPageList,
 * then download for each page, then buildZip or buildPdf.
 */
package com.ixvitra.manga.spectrum.services;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;
import com.ixvitra.manga.spectrum.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Extending File lets each page object serve directly as its own output path.
 */
public class PageImageFile extends File {

    private String pageUrl;
    private String imageUrl;

    private PageImageFile(String pageNumString, String pageUrl, File dir) {
        super(dir, zeroPad(pageNumString) + ".jpeg");
        this.pageUrl = pageUrl;
    }

    private String resolveImageUrl() {
        try {
            // The image is taken from the element with id "image", with its src made absolute. On
            // an IO failure imageUrl keeps its old value, null the first time, and download then
            // fails to build a URL and returns false.
            imageUrl = Jsoup.connect(pageUrl).get().getElementById("image").absUrl("src");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    private static boolean isDirectChild(File dir, File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        // Paths are compared in canonical form. A page label containing path separators that
        // resolves outside dir is therefore dropped.
        return parent != null && parent.equals(dir.getCanonicalFile());
    }

    private static String zeroPad(String pageNumString) {
        // "%1$2s" pads to width 2 with leading spaces, which become zeros: "7" gives "07", while
        // "12" and "123" are unchanged. An empty label stays empty.
        return !pageNumString.isEmpty() ? String.format("%1$2s", pageNumString).replace(" ", "0") : pageNumString;
    }

    public static ArrayList<PageImageFile> fetchPageList(String link, String select, String fileName) {
        ArrayList<PageImageFile> pages = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.connect(link).get();
            // The page list is the first select inside the first element whose class is select,
            // and each of its options is one page.
            Element selectElement = doc.getElementsByClass(select).first();
            Element pageSelect = selectElement.getElementsByTag("select").first();
            ArrayList<Element> optionList = pageSelect.getElementsByTag("option");
            File dir = new File(App.getInstance().getDownloadDir(), fileName);
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            for (int i = 0; i < optionList.size(); i++) {
                // absUrl resolves the option's value against the page's base URL.
                String value = optionList.get(i).absUrl("value").trim();
                String pageNumString = optionList.get(i).ownText();
                // The "featured" option, in any letter case, is not a page and is skipped.
                if (pageNumString.equalsIgnoreCase("featured")) continue;
                PageImageFile page = new PageImageFile(pageNumString, value, dir);
                if (!isDirectChild(dir, page)) continue;
                pages.add(page);
            }
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return pages;
    }

    public static void buildPdf(ArrayList<PageImageFile> files) {
        try {
            // The output is named after the chapter directory and placed in its parent, so
            // directory "X" yields "X.pdf".
            File dir = files.get(0).getParentFile();
            File parent = dir.getParentFile();
            File pdfFile = new File(parent, dir.getName() + ".pdf");
            // An existing PDF is reused and overwritten by the stream.
            if (pdfFile.exists() || pdfFile.createNewFile()) {
                Document document = new Document();
                try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                    PdfWriter writer = PdfWriter.getInstance(document, out);
                    writer.open();
                    document.open();
                    // Zero margins plus a page size taken from each image make every page exactly
                    // one image. setPageSize applies from the next newPage, so it is set just
                    // before that call.
                    document.setMargins(0, 0, 0, 0);
                    for (PageImageFile file : files) {
                        com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(file.getAbsolutePath());
                        document.setPageSize(new com.lowagie.text.Rectangle(image.getWidth(), image.getHeight()));
                        image.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                        document.newPage();
                        document.add(image);
                    }
                    document.close();
                    writer.close();
                } catch (IOException | DocumentException e) {
                    // The file is closed and the broken PDF removed.
                    //noinspection ResultOfMethodCallIgnored
                    pdfFile.delete();
                    // The rethrow reaches the outer catch, which only prints; the images stay on
                    // disk.
                    throw e;
                }

                // Images and their directory are removed only after the PDF finished without an
                // exception.
                for (PageImageFile file : files) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                //noinspection ResultOfMethodCallIgnored
                dir.delete();
            }
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        }
    }

    public static void buildZip(ArrayList<PageImageFile> files) {
        File dir = files.get(0).getParentFile();
        File parent = dir.getParentFile();
        File archiveFile = new File(parent, dir.getName() + ".zip");
        try {
            if (archiveFile.exists() || archiveFile.createNewFile()) {
                try (ZipOutputStream os = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archiveFile)))) {
                    // One 2048-byte buffer is shared by every entry.
                    byte data[] = new byte[2048];
                    for (File file : files) {
                        String path = file.getAbsolutePath();
                        try (BufferedInputStream is = new BufferedInputStream(new FileInputStream(file), 2048)) {
                            // Each entry is named by the text after the last "/", so the archive
                            // is flat, for example "07.jpeg".
                            ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
                            os.putNextEntry(entry);
                            int count;
                            while ((count = is.read(data, 0, 2048)) != -1) {
                                os.write(data, 0, count);
                            }
                        }
                    }
                }
                // As with the PDF, the images are deleted only once the archive is complete.
                for (File file : files) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                //noinspection ResultOfMethodCallIgnored
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A broken archive is removed; the images stay on disk.
            //noinspection ResultOfMethodCallIgnored
            archiveFile.delete();
        }
    }

    public boolean download(int rowid) {
        try {
            // createNewFile is true for a new file, and exists covers a leftover one, which the
            // stream then overwrites.
            if (this.createNewFile() || this.exists()) {
                // Both streams are closed on every way out, a stop and an error included.
                try (InputStream in = new URL(resolveImageUrl()).openStream();
                     BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(this))) {
                    // The flags are checked before each byte, so a stop or cancel ends the copy
                    // mid-image and leaves a partial file behind.
                    for (int b; (b = in.read()) != -1; ) {
                        if (DownloadService.isRunning() && !DownloadService.isCancelledRowId(rowid))
                            out.write(b);
                        else return false;
                    }
                    // True only once the whole stream has been copied.
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
