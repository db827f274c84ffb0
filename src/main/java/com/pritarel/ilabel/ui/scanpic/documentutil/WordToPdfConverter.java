package com.pritarel.ilabel.ui.scanpic.documentutil;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a Word document into a PDF of its text: .docx read with Apache POI XWPF (paragraphs and
 * table rows in document order, a row's cells joined by spaces), .doc with POI HWPF. The text is
 * written as TextToPdfConverter writes a text file, in the given font size.
 */
public class WordToPdfConverter {

    private static WordToPdfConverter instance;

    public static synchronized WordToPdfConverter getInstance() {
        if (instance == null) {
            instance = new WordToPdfConverter();
        }
        return instance;
    }

    /** Writes outPath + ".pdf". */
    public void convert(String docPath, String outPath, int fontSize) throws IOException {
        List<String> paragraphs = new ArrayList<>();
        try (InputStream in = new FileInputStream(docPath)) {
            if (docPath.toLowerCase(Locale.ROOT).endsWith(".docx")) {
                try (XWPFDocument document = new XWPFDocument(in)) {
                    for (IBodyElement element : document.getBodyElements()) {
                        if (element instanceof XWPFParagraph) {
                            paragraphs.add(((XWPFParagraph) element).getText());
                        } else if (element instanceof XWPFTable) {
                            for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                                StringBuilder line = new StringBuilder();
                                for (XWPFTableCell cell : row.getTableCells()) {
                                    line.append(line.length() == 0 ? "" : "  ").append(cell.getText());
                                }
                                paragraphs.add(line.toString());
                            }
                        }
                    }
                }
            } else {
                try (WordExtractor extractor = new WordExtractor(new HWPFDocument(in))) {
                    for (String paragraph : extractor.getParagraphText()) {
                        paragraphs.add(paragraph.replaceAll("[\r\n]+$", ""));
                    }
                }
            }
        }
        TextToPdfConverter.writePdf(paragraphs, outPath + ".pdf", fontSize);
    }
}
