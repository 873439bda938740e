// Stand-in for com.artifex.mupdf.MuPDFCore, the native MuPDF renderer: only what FloorPlanActivity
// uses, done with Apache PDFBox (opening the PDF, page sizes in points, drawing a page into a Bitmap).
package com.artifex.mupdf;

import android.graphics.Bitmap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class MuPDFCore
{
	// drawPage is static, so it draws the current page of the core that last called gotoPage.
	private static MuPDFCore current;

	public int numPages;
	public float pageWidth;
	public float pageHeight;

	private PDDocument document;
	private PDFRenderer renderer;
	private int currentPage;

	public MuPDFCore(String path) throws Exception
	{
		document = Loader.loadPDF(new File(path));
		renderer = new PDFRenderer(document);
		numPages = document.getNumberOfPages();
	}

	public void gotoPage(int page)
	{
		if(page < 0)
			page = 0;
		if(page > numPages - 1)
			page = numPages - 1;
		currentPage = page;
		PDPage pdPage = document.getPage(page);
		PDRectangle box = pdPage.getMediaBox();
		pageWidth = box.getWidth();
		pageHeight = box.getHeight();
		current = this;
	}

	public static void drawPage(Bitmap bm, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH)
	{
		MuPDFCore core = current;
		if(core == null || patchW <= 0 || patchH <= 0)
			return;
		BufferedImage image;
		try
		{
			float scale = pageW / core.pageWidth;
			image = core.renderer.renderImage(core.currentPage, scale, ImageType.RGB);
		}
		catch(IOException e)
		{
			// The native renderer throws nothing checked; a failed render is still reported.
			throw new RuntimeException(e);
		}
		int[] pixels = new int[patchW * patchH];
		// Whatever lies outside the rendered image (rounding of the page size) stays white.
		Arrays.fill(pixels, 0xFFFFFFFF);
		int w = Math.min(patchW, image.getWidth() - patchX);
		int h = Math.min(patchH, image.getHeight() - patchY);
		if(patchX >= 0 && patchY >= 0 && w > 0 && h > 0)
			image.getRGB(patchX, patchY, w, h, pixels, 0, patchW);
		bm.setPixels(pixels, 0, patchW, 0, 0, patchW, patchH);
	}
}
