package com.pritarel.ilabel.ui.scanpic.documentutil;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a plain text file as an A4 PDF (Apache PDFBox): the lines wrapped to the page width in the
 * given font size (points), as many pages as they fill. WordToPdfConverter writes Word text the same
 * way.
 */
public class TextToPdfConverter {

    private static final float MARGIN = 36f;

    /**
     * Fonts that cover Chinese, in the order tried; Helvetica (Latin only) when none loads. Characters
     * the font lacks are written as '?'.
     */
    private static final String[] FONT_FILES = {
            "/system/fonts/DroidSansFallbackFull.ttf",
            "/system/fonts/DroidSansFallback.ttf",
            "/system/fonts/NotoSansSC-Regular.ttf"
    };

    /** The text is read as UTF-8, or as GBK when it is no valid UTF-8. */
    public static void convert(String txtPath, String pdfPath, int fontSize) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(txtPath).toPath());
        String text;
        try {
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            text = new String(bytes, Charset.forName("GBK"));
        }
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        writePdf(Arrays.asList(text.split("\r?\n|\r", -1)), pdfPath, fontSize);
    }

    /** Writes the paragraphs, one after another, each wrapped to the width; an empty one is a blank line. */
    static void writePdf(List<String> paragraphs, String pdfPath, int fontSize) throws IOException {
        File pdfFile = new File(pdfPath);
        if (pdfFile.getParentFile() != null) {
            pdfFile.getParentFile().mkdirs();
        }
        try (PDDocument document = new PDDocument()) {
            PDFont font = loadFont(document);
            PDRectangle size = PDRectangle.A4;
            float width = size.getWidth() - 2 * MARGIN;
            float leading = fontSize * 1.2f;
            int linesPerPage = Math.max(1, (int) ((size.getHeight() - 2 * MARGIN) / leading));

            List<String> lines = new ArrayList<>();
            for (String paragraph : paragraphs) {
                wrap(font, fontSize, width, printable(font, paragraph.replace("\t", "    ")), lines);
            }
            // at least one page, even for an empty text
            for (int start = 0; start == 0 || start < lines.size(); start += linesPerPage) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(font, fontSize);
                    stream.setLeading(leading);
                    stream.newLineAtOffset(MARGIN, size.getHeight() - MARGIN - fontSize);
                    for (int i = start; i < Math.min(lines.size(), start + linesPerPage); i++) {
                        stream.showText(lines.get(i));
                        stream.newLine();
                    }
                    stream.endText();
                }
            }
            document.save(pdfFile);
        }
    }

    /**
     * Breaks the text into lines no wider than width, at the last space where the line has one; an
     * empty text gives one empty line.
     */
    private static void wrap(PDFont font, int fontSize, float width, String text, List<String> lines) throws IOException {
        do {
            int end = Math.min(1, text.length());
            while (end < text.length() && font.getStringWidth(text.substring(0, end + 1)) / 1000 * fontSize <= width) {
                end++;
            }
            if (end < text.length() && text.lastIndexOf(' ', end) > 0) {
                end = text.lastIndexOf(' ', end) + 1;
            }
            lines.add(text.substring(0, end));
            text = text.substring(end);
        } while (!text.isEmpty());
    }

    /** Drops control characters; one the font cannot show becomes '?'. */
    private static String printable(PDFont font, String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            i += Character.charCount(codePoint);
            if (Character.isISOControl(codePoint)) {
                continue;
            }
            try {
                font.encode(character);
                builder.append(character);
            } catch (IllegalArgumentException | IOException e) {
                builder.append('?');
            }
        }
        return builder.toString();
    }

    private static PDFont loadFont(PDDocument document) {
        for (String path : FONT_FILES) {
            File file = new File(path);
            if (file.isFile()) {
                try {
                    return PDType0Font.load(document, file);
                } catch (IOException e) {
                    // try the next font
                }
            }
        }
        return new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    }
}
