package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * The game the engine runs: set up once, loaded step by step, then updated and drawn each frame.
 */
public abstract class Game
{
	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(final String fileName);

	public abstract int stepLoading(final String fileName);

	public abstract int endLoading(final String fileName);

	public abstract void updateLogic(final long deltaTimeInMs);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand cmd);

	public abstract void processKeyCommand(final KeyCommand cmd);
}
