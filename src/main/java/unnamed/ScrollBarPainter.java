package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBarPainter 
{
	private static Image scrollBackImage;
	private static Image scrollFaceImage;
	
	/**
	 * start and len place the thumb inside a track that is back pixels tall; all three are
	 * measured from y.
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
		int tmp = 0;
		
		// Tile the track image over the full track length
		while (tmp < back)
		{
			if (back - tmp <= scrollBackImage.getHeight())
			{
				wanted = back - tmp;
			}
			else
			{
				wanted = scrollBackImage.getHeight();
			}
			
			// Guards against zero-height slices when back or len is not positive.
			if (wanted<=0) break;
			
			g.drawRegion(scrollBackImage, 0, 0, scrollBackImage.getWidth(), wanted, 0, x, y+tmp, Graphics.TOP | Graphics.LEFT);
			tmp += wanted;
		}
		
		// Tile the thumb image, centered on the track
		tmp = 0;
		while (tmp < len)
		{
			if (len - tmp <= scrollFaceImage.getHeight())
			{
				wanted = len - tmp;
			}
			else
			{
				wanted = scrollFaceImage.getHeight();
			}
			
			if (wanted<=0) break;
			
			// The thumb is centred across the track; a width difference of 4, for example, gives a
			// 2 pixel inset.
			g.drawRegion(scrollFaceImage, 0, 0, scrollFaceImage.getWidth(), wanted, 0, 
					x + (scrollBackImage.getWidth()-scrollFaceImage.getWidth())/2, y + start + tmp, Graphics.TOP | Graphics.LEFT);
			tmp += wanted;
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
