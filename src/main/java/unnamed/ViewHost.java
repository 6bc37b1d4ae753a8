package unnamed;

/**
 宿主接口

 - 定义视图可调用的能力
 */
/**
 
 Host interface
 
 - Define the abilities for the View to call
 */

public interface ViewHost 
{
	/**
	 * Named repaint2 so it does not clash with Canvas.repaint in the implementing canvas.
	 */
	public void repaint2();

	int getWidth();
	
	int getHeight();
	
	int getTopIndex();

	int getVisibleCount();

	// 菜单/命令 相关 Menu/Command related
	void clearCommands();
	
	boolean addCommandFor(String cmd);

	boolean triggerCommand(String cmd);
}
