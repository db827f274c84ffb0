/*
 * Draws each slide of a PowerPoint file with Java2D at the zoom scale and saves it as a PNG in
 * htmlDir. Each slide also gets an img line in an HTML page and a PDF page of the unscaled slide
 * size with the picture over it. After the last slide it writes index.html and then saves
 * outBase.pdf. An IOException or RuntimeException is logged, and the slide pictures already
 * written remain.
 */
package com.pritarel.ilabel.ui.scanpic.documentutil;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import logging.LogUtils;

/**
 * Turns a PowerPoint file (.ppt through Apache POI HSLF, .pptx through XSLF) into slide pictures with
 * an HTML page showing them (htmlDir: slide1.png ... and index.html) and into a PDF with one slide
 * picture a page (outBase + ".pdf"). The slides are drawn with Java2D at the given zoom.
 */
public class PptToHtmlConverter {

    /** On failure it logs and leaves no PDF. */
    public void convert(String pptPath, String zoom, String outBase, String htmlDir) {
        // Runs before the try, so a zoom that is not a number throws out of convert instead of
        // being logged.
        float scale = Float.parseFloat(zoom);
        File folder = new File(htmlDir);
        folder.mkdirs();
        // No password, read-only; both the slide show and the PDF are closed when the block ends.
        try (SlideShow<?, ?> slideShow = SlideShowFactory.create(new File(pptPath), null, true);
             PDDocument pdf = new PDDocument()) {
            Dimension size = slideShow.getPageSize();
            StringBuilder html = new StringBuilder("<html><body>\n");
            int number = 0;
            for (Slide<?, ?> slide : slideShow.getSlides()) {
                // The picture is the slide size times the scale, e.g. a 720x540 slide at zoom 2
                // gives 1440x1080.
                BufferedImage image = new BufferedImage(Math.round(size.width * scale), Math.round(size.height * scale), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                // The fill comes first because a new TYPE_INT_RGB image starts black.
                graphics.setPaint(Color.WHITE);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                // Scaling before draw lets the slide paint in its own units yet fill the enlarged
                // picture.
                graphics.scale(scale, scale);
                slide.draw(graphics);
                graphics.dispose();

                // Numbers start at 1 and match the img tags.
                String name = "slide" + (++number) + ".png";
                ImageIO.write(image, "png", new File(folder, name));
                html.append("<img src=\"").append(name).append("\" width=\"100%\"/><br/>\n");

                // The page keeps slide units, so a higher zoom adds pixels per page, not page
                // size.
                PDPage page = new PDPage(new PDRectangle(size.width, size.height));
                pdf.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(pdf, page)) {
                    stream.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0, size.width, size.height);
                }
            }
            html.append("</body></html>\n");
            Files.write(new File(folder, "index.html").toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
            pdf.save(new File(outBase + ".pdf"));
        } catch (IOException | RuntimeException e) {
            LogUtils.log("ppt convert-->" + e);
        }
    }
}
