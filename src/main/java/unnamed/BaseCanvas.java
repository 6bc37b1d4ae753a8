/*
 * Hosts a stack-like set of views on one canvas and routes input and menu commands to whichever
 * view is current. Views are registered with addView and picked by index. showView records the
 * index being left in a history vector, and goBack pops it again, exiting the application once the
 * history is empty. Soft keys, the clear key and digits go to hooks on the current view. About and
 * help screens are built on demand through the overridable canShowAbout and canShowHelp.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import main.BodyCalculator;

public class BaseCanvas extends Canvas implements CommandListener, ViewHost
{
	public Command exitCommand = new Command("退出", Command.EXIT, 1);
	public Command helpCommand = new Command("帮助", Command.HELP, 2);
	public Command aboutCommand = new Command("关于", Command.HELP, 3);
	public Command backCommand = new Command("返回", Command.ITEM, 4);

	public BodyCalculator bodyCalculator;
	
	public AboutView aboutView;
	public ScrollableTextBox helpView;

	public int backgroundColor = 0xffffff;
	
	/**
	 * Stack of view indices (as Integer) left by showView; goBack pops the last one.
	 */
	public Vector history = new Vector();
	
	private Vector views	= new Vector();
	
	/**
	 * Index into views of the view being painted and receiving keys; -1 until the first showView,
	 * so that first call records no history.
	 */
	public int currentIndex = -1;
	
	
	/**
	 * init runs onInit before the canvas is made current, so subclass setup happens inside this
	 * constructor, before any subclass instance field initializers have run.
	 */
	public BaseCanvas(BodyCalculator calculator)
	{
		bodyCalculator = calculator;
		init();
		bodyCalculator.getDisplay().setCurrent(this);
	}
	
    public final void init()
    {
        setCommandListener2();
        onInit();
    }

	public final void setCommandListener2()
	{
		setCommandListener(this);
	}

	public void onInit() 
	{
    }

	/**
	 * Each view is sized to the whole canvas. The returned value is its position in views, which
	 * showView and goBack use as its index.
	 */
	public final int addView(BaseView view)
	{
		view.setBounds(0, 0, getWidth(), getHeight());
		views.addElement(view);
		return views.size()-1;
	}

	public final void clearCommands()
	{
		this.removeCommand(exitCommand);
		this.removeCommand(aboutCommand);
		this.removeCommand(helpCommand);
		this.removeCommand(backCommand);
	}
	
	public final BaseView currentView() 
	{
		BaseView view = null;
		
		if (currentIndex>=0 && currentIndex<views.size()) 
		{
			view = (BaseView)views.elementAt(currentIndex);
		}
		
		return view;
	}

	/**
	 * 处理 菜单命令
	 */
	/**
	 * Process menu commands
	 */
	public void commandAction(Command command, Displayable display) 
	{
		if (command == backCommand) 
		{
			goBack();
		}
		else if (command == exitCommand) 
		{
			exitApp();
		}
		else if (command == aboutCommand) 
		{
			showAbout();
		}
		else if (command == helpCommand) 
		{
			showHelp();
		}
	}

	/**
	 * 绘制界面
	 */
	/**
	 * Draw the interface
	 */
	public void paint(Graphics graphics) 
	{
		fillBackground(graphics);
		
		int count = views.size();
		if (count <= 0) 
		{
			return;
		}
		
		if (currentIndex >= 0 && currentIndex < views.size()) 
		{
			((BaseView)views.elementAt(currentIndex)).paintView(graphics);
		}
	}

	/**
	 * 背景
	 */
	/**
	 * Background
	 */
	public final void fillBackground(Graphics graphics) 
	{
		final int oldColor = graphics.getColor();
		graphics.setColor(backgroundColor);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setColor(oldColor);
	}

	public final void repaint2() 
	{
		super.repaint();
	}

	/**
	 * 事件响应
	 */
	/**
	 * Event response
	 */
	public void keyPressed(int keyCode) 
	{
		// Keys are dropped while no view is current. Each handled key is delivered to exactly one
		// handler and then returns.
		BaseView view = currentView();
		if (view != null) 
		{
			// 数字, 简单的处理了
			// Numbers, simple processing
			switch (keyCode) 
			{
				case Canvas.KEY_NUM0:
				case Canvas.KEY_NUM1:
				case Canvas.KEY_NUM2:
				case Canvas.KEY_NUM3:
				case Canvas.KEY_NUM4:
				case Canvas.KEY_NUM5:
				case Canvas.KEY_NUM6:
				case Canvas.KEY_NUM7:
				case Canvas.KEY_NUM8:
				case Canvas.KEY_NUM9:
					view.onKey(keyCode);
					return;
					
				case -7:	// right soft key
					// The right soft key is routed to the view's onHelp and the left one to its
					// onBack. What each does depends on the view: in the help view the right key
					// exits, while in the main menu it opens help.
					handleRightKey();
					return;
					
				case -6:	// left soft key
					handleLeftKey();
					return;
					
				case -8:	// clear key
					view.onBackspace();
					return;
					
				// Taken the same way as the back command: the view's onReturn first, then the
				// history.
				case  -11:
					goBack();
					return;
					
				default:
					// 游戏控制转换
					view.handleKey(getGameAction(keyCode));
					return;
			}
		}
	}

	/**
	 显示视图

	 @param view 将显示的视图
	 */
	/**
	 Show view
	 
	 @param view View to be displayed
	 */
	public final void showView(BaseView view)
	{
		if (view == null)
		{
			return;
		}
		
		for (int i=0; i<views.size(); i++)
		{
			if (views.elementAt(i) == view)
			{
				// Re-showing the current view adds nothing to history, so repeated calls don't
				// stack duplicate entries.
				if (currentIndex>=0 && currentIndex != i)
				{
					history.addElement(new Integer(currentIndex));
				}
				
				currentIndex = i;
				view.onShow();
				repaint();
				break;
			}
		}
	}

	public final boolean handleLeftKey()
	{
		BaseView view;
		if ((view=currentView()) != null && view.onBack()) 
		{
			// Handle by the Child Object
			return true;
		}
		
		return false;
	}
	
	public final boolean handleRightKey()
	{
		//Try to find the child object
		BaseView view;
		if ((view=currentView()) != null && view.onHelp()) 
		{
			return true;
		}
		
		return false;
	}
	
	public final boolean goBack()
	{
		//Try to find the child object
		BaseView view;
		// The view may consume the return itself, for example to close a nested screen. History is
		// only popped when it does not.
		if ((view=currentView()) != null && view.onReturn()) 
		{
			return true;
		}
		
		// With nothing to go back to, returning leaves the application.
		if (history.size()==0) 
		{
			bodyCalculator.exitApp();	
			return true;
		}
		
		Integer lastIndex = (Integer)history.lastElement();
		history.removeElementAt(history.size()-1);
		// An index that no longer names a view is discarded and the current view stays as it is.
		// The method still returns true.
		if (lastIndex.intValue()>=0 && lastIndex.intValue()<views.size()) 
		{
			currentIndex = lastIndex.intValue();
			view = currentView();
			
			if (view != null)
			{
				view.onShow();
			}
			
			repaint();
			return true;
		}
		
		return true;
	}
	
	public final void exitApp()
	{
		bodyCalculator.exitApp();
	}
	
	public final void showAbout()
	{
		// canShowAbout is only consulted while aboutView is null; a subclass overrides it to build
		// the view and return true. The base version returns false, so the message is printed and
		// nothing is shown.
		if (aboutView == null && !canShowAbout())
		{
			System.out.println("please init the about view.");
			return;
		}
		
		showView(aboutView);
		aboutView.onShow();
	}
	
	public boolean canShowAbout()
	{
		return false;
	}
	
	public final void initAboutView(String[] text, String imgPath)
	{
		if (aboutView == null)
		{
			aboutView = new AboutView("关于", this, imgPath, text);
			addView(aboutView);
		}
	}
	
	public final void showHelp()
	{
		if (helpView == null && !canShowHelp())
		{
			System.out.println("please init the help view.");
			return;
		}
		showView(helpView);
		helpView.onShow();
	}
	
	public boolean canShowHelp()
	{
		return false;
	}

	public final int getTopIndex()
	{
		return 0;
	}
	
	public final int getVisibleCount()
	{
		return 0;
	}
	
	/**
	 * Command names are matched case-insensitively. Unknown names add nothing and return false,
	 * and cmd must not be null. Each name maps to one of the four shared Command objects, which
	 * commandAction then compares by identity.
	 */
	public final boolean addCommandFor(String cmd)
	{
		if (cmd.equalsIgnoreCase("about")) 
		{
			addCommand(aboutCommand);
			return true;
		}
		else if (cmd.equalsIgnoreCase("help")) 
		{
			addCommand(helpCommand);
			return true;
		}
		else if (cmd.equalsIgnoreCase("exit")) 
		{
			addCommand(exitCommand);
			return true;
		}
		else if (cmd.equalsIgnoreCase("return")) 
		{
			addCommand(backCommand);
			return true;
		}
		
		return false;
	}
	
	/**
	 * 执行菜单对应的命令
	 */
	/**
	 * Execute the command corresponding to the menu
	 */
	public final boolean triggerCommand(String cmd) 
	{
		if (cmd.equalsIgnoreCase("about")) 
		{
			showAbout();
			return true;
		}
		else if (cmd.equalsIgnoreCase("help")) 
		{
			showHelp();
			return true;
		}
		else if (cmd.equalsIgnoreCase("exit")) 
		{
			exitApp();
			return true;
		}
		else if (cmd.equalsIgnoreCase("return")) 
		{
			goBack();
			return false;
		}
		
		return false;
	}

}
