/*
 * Gives every view a stack of popups, a slot for one open sub view and a link to its host. Paint
 * and key calls travel down through the top popup or the sub view, while repaints and command
 * calls travel up through viewHost to the canvas. Subclasses fill in the empty hooks (paint, key
 * moves, onFire, onMenu, reset, onShow). showSubView replaces the open sub view, and onReturn
 * empties it.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every view. A view's host is the canvas or its parent view; keys go to the top popup,
 * else to the open sub view, else to the view's own hooks.
 */
public abstract class BaseView implements ViewHost
{
	public String label;
	/**
	 * Receives every repaint and command request, so it must be non-null before any of them or the
	 * forwarding methods throw a NullPointerException.
	 */
	public ViewHost viewHost;
	/**
	 * Read on every background draw; null draws no background.
	 */
	public String backgroundPath;
	public Font font = Font.getDefaultFont();
	public int titleColor = 0x23408d;
	
	/**
	 * Holds only the open sub view, or nothing.
	 */
	public Vector subViews = new Vector();
	public Vector popups = new Vector();
	
	/**
	 * Zero until setBounds is called; the x and y given to setBounds are not kept.
	 */
	private int width;
	private int height;
	
	public BaseView(String label, ViewHost viewHost)
	{
		this(label, viewHost, null);
	}
	
	public BaseView(String label, ViewHost viewHost, String backgroundPath)
	{
		this.label = label;
		this.viewHost = viewHost;
		this.backgroundPath = backgroundPath;
	}
	
	public final void setBounds(int x, int y, int w, int h)
	{
		width = w;
		height = h;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * Background, then the view's own drawing, then the top popup over both.
	 */
	public void paintView(Graphics g)
	{
		drawBackground(g);
		paint(g);
		
		BaseView popup = topPopup();
		if (popup != null)
		{
			// The popup's own paintView paints its own top popup in turn, so nested popups stack
			// on screen.
			popup.paintView(g);
		}
	}
	
	public void paint(Graphics g)
	{
	}
	
	public void drawBackground(Graphics g)
	{
		if (backgroundPath == null)
		{
			return;
		}
		
		try
		{
			Image image = Image.createImage(backgroundPath);
			// Centres the image, and a negative offset is clamped to 0: a 200 pixel wide image on
			// a 176 pixel view gives x = -12, which is drawn at 0.
			int x = (getWidth() - image.getWidth()) / 2;
			int y = (getHeight() - image.getHeight()) / 2;
			g.drawImage(image, (x > 0 ? x : 0), (y > 0 ? y : 0), Graphics.LEFT | Graphics.TOP);
		}
		catch (IOException exception)
		{
			System.out.print("Load background image error");
		}
	}
	
	/**
	 * The label, centred in the 18 pixel header.
	 */
	public void drawTitle(Graphics g)
	{
		if (label == null || label.length() == 0)
		{
			return;
		}
		
		final int oldColor = g.getColor();
		final Font oldFont = g.getFont();
		
		g.setFont(font);
		g.setColor(titleColor);
		// For a 14 pixel font the text top is at (18 - 14) / 2 = 2.
		g.drawString(label, getWidth() / 2, (18 - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
		
		// Restoring the colour and font keeps later drawing unaffected.
		g.setColor(oldColor);
		g.setFont(oldFont);
	}
	
	/**
	 * The top popup, else the open sub view, else null.
	 */
	private BaseView keyTarget()
	{
		BaseView view = topPopup();
		return view != null ? view : currentSubView();
	}
	
	public boolean handleKey(int gameAction)
	{
		BaseView view = keyTarget();
		if (view != null)
		{
			// The target's own handleKey repeats this routing, so keys reach the deepest popup or
			// sub view.
			return view.handleKey(gameAction);
		}
		
		switch (gameAction)
		{
			// Each of the five game actions counts as handled even when its hook does nothing; any
			// other action returns false.
			case Canvas.UP:		keyUp(); return true;
			case Canvas.DOWN:	keyDown(); return true;
			case Canvas.LEFT:	keyLeft(); return true;
			case Canvas.RIGHT:	keyRight(); return true;
			case Canvas.FIRE:	onSelect(); return true;
		}
		return false;
	}
	
	public boolean onKey(int keyCode)
	{
		BaseView view = keyTarget();
		// With nothing open, the base view consumes no digits and reports false.
		return view != null && view.onKey(keyCode);
	}
	
	public boolean onBackspace()
	{
		BaseView view = keyTarget();
		return view != null && view.onBackspace();
	}
	
	/**
	 * Left soft key.
	 */
	public boolean onBack()
	{
		BaseView popup = topPopup();
		// Only this view's popups are checked, not the sub view; with no popup the key becomes
		// onFire.
		return popup != null ? popup.onBack() : onFire();
	}
	
	/**
	 * Right soft key.
	 */
	public boolean onHelp()
	{
		BaseView popup = topPopup();
		return popup != null ? popup.onHelp() : onMenu();
	}
	
	/**
	 * Back key: closes the open sub view and its popups; false when none is open.
	 */
	public boolean onReturn()
	{
		BaseView view = currentSubView();
		if (view == null)
		{
			return false;
		}
		
		// The sub view's popups are dropped first, so it reopens without them.
		view.popups.removeAllElements();
		subViews.removeAllElements();
		repaint2();
		return true;
	}
	
	public boolean onFire()
	{
		return false;
	}
	
	public boolean onMenu()
	{
		return false;
	}
	
	public void onSelect()
	{
	}
	
	public void keyUp()
	{
	}
	
	public void keyDown()
	{
	}
	
	public void keyLeft()
	{
	}
	
	public void keyRight()
	{
	}
	
	public void reset()
	{
	}
	
	public void onShow()
	{
	}
	
	public final void addSubView(BaseView view)
	{
		// Only sizes the view to this view's width and height; subViews is left unchanged.
		view.setBounds(0, 0, width, height);
	}
	
	public final void showSubView(BaseView view, boolean reset)
	{
		// Any previous sub view is dropped, so at most one stays open; reset runs before onShow,
		// so onShow sees the fresh state.
		subViews.removeAllElements();
		subViews.addElement(view);
		if (reset)
		{
			view.reset();
		}
		view.onShow();
		repaint2();
	}
	
	public final BaseView currentSubView()
	{
		return subViews.isEmpty() ? null : (BaseView)subViews.lastElement();
	}
	
	public final void showPopup(BaseView popup)
	{
		popups.addElement(popup);
		repaint2();
	}
	
	public final void closePopup()
	{
		if (!popups.isEmpty())
		{
			// Pops only the top popup; an empty stack still repaints.
			popups.removeElementAt(popups.size() - 1);
		}
		repaint2();
	}
	
	public final BaseView topPopup()
	{
		return popups.isEmpty() ? null : (BaseView)popups.lastElement();
	}
	
	public final void requestRepaint()
	{
		repaint2();
	}
	
	public void repaint2()
	{
		viewHost.repaint2();
	}
	
	public int getTopIndex()
	{
		return viewHost.getTopIndex();
	}
	
	public int getVisibleCount()
	{
		return viewHost.getVisibleCount();
	}
	
	public void clearCommands()
	{
		viewHost.clearCommands();
	}
	
	public boolean addCommandFor(String cmd)
	{
		return viewHost.addCommandFor(cmd);
	}
	
	public boolean triggerCommand(String cmd)
	{
		return viewHost.triggerCommand(cmd);
	}
}
