package dormerix.core;

import java.util.ArrayList;

/**
 * Touches arrive on the UI thread and wait here until the GL thread's next Step takes them.
 */
public class MsgManager
{
	private static ArrayList<TouchCommand> m_Touches = new ArrayList<TouchCommand>();

	public static void onTouch(int x, int y, int nPhase)
	{
		synchronized (m_Touches)
		{
			m_Touches.add(new TouchCommand(x, y, nPhase));
		}
	}

	static TouchCommand NextTouch()
	{
		synchronized (m_Touches)
		{
			return m_Touches.isEmpty() ? null : m_Touches.remove(0);
		}
	}
}
