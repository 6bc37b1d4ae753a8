/*
 * Draws a vertical scrollbar from two lazily loaded images. The track image is repeated down the
 * full track length, and the thumb image is repeated over the thumb length, starting at offset
 * start from the track's top. The last copy in each run is cropped to fit.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBarPainter 
{
	private static Image scrollBackImage;
	private static Image scrollFaceImage;
	
	/**
	 * x and y are the track's top-left corner, back is the track length, start is the thumb's
	 * offset and len is the thumb length, all in pixels.
	 */
	public static void drawScrollBar(Graphics g, int x, int y, int start, int back, int len)
	{
		if (scrollBackImage == null)
		{
			loadScrollBack();
		}
		if (scrollFaceImage == null)
		{
			loadScrollFace();
		}
		
		int wanted = 0;
		int offset = 0;
		
		// Tile the track image over the full track length
		while (offset < back)
		{
			if (back - offset <= scrollBackImage.getHeight())
			{
				// Crops the last copy. With a 50-pixel image and a 190-pixel track, the copies are
				// 50, 50, 50 and then 40.
				wanted = back - offset;
			}
			else
			{
				wanted = scrollBackImage.getHeight();
			}
			
			// Keeps an image of zero height from looping forever.
			if (wanted<=0) break;
			
			g.drawRegion(scrollBackImage, 0, 0, scrollBackImage.getWidth(), wanted, 0, x, y+offset, Graphics.TOP | Graphics.LEFT);
			offset += wanted;
		}
		
		// Tile the thumb image, centered on the track
		offset = 0;
		while (offset < len)
		{
			if (len - offset <= scrollFaceImage.getHeight())
			{
				wanted = len - offset;
			}
			else
			{
				wanted = scrollFaceImage.getHeight();
			}
			
			if (wanted<=0) break;
			
			g.drawRegion(scrollFaceImage, 0, 0, scrollFaceImage.getWidth(), wanted, 0, 
					x + (scrollBackImage.getWidth()-scrollFaceImage.getWidth())/2, y + start + offset, Graphics.TOP | Graphics.LEFT);
			offset += wanted;
		}
	}
	
	private static void loadScrollBack()
	{
		// 读取图像文件
		try
		{
			scrollBackImage = Image.createImage("/res/ui/scrollback.png");
		}
		catch (IOException exception)
		{
			System.out.print("Load Scroll image error");
		}
	}
	
	private static void loadScrollFace()
	{
		// 读取图像文件
		try
		{
			scrollFaceImage = Image.createImage("/res/ui/scrollface.png");
		}
		catch (IOException exception)
		{
			System.out.print("Load Scroll image error");
		}
	}
	
}
