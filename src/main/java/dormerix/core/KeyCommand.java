package dormerix.core;

/**
 * A key event as the game sees it.
 */
public class KeyCommand
{
	public boolean pressed;
}
