package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

/**
 * Loads the level for the mode already in CGEngine.m_nCurrentMode, one loading step a frame,
 * then lets the game's endLoading queue the HUD and closes.
 */
public class LoadingScreen extends UIScreen
{
	protected static final int ID_STATIC_TEXT = 200;
	/** The engine does not read the stream; any existing asset opens it. */
	protected static final String LOADING_FILE = "/data.txt";
	/** MyGame.stepLoading is done after this many steps. */
	protected static final int LOADING_STEPS = 4;

	protected boolean m_bStarted = false;

	public LoadingScreen()
	{
		loadFromFile("/loading_view.lrs");
		m_nModalScreen = 1;

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
	}

	// back is ignored while loading
	public void onBack()
	{
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000L);
		MyGame game = (MyGame)ApplicationData.m_Game;
		DrawProgress(m_bStarted ? (float)game.m_nLoadingStepNr / LOADING_STEPS : 0);
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		if(readyForClose)
			return;

		// startLoading on the first frame, then one step a frame; the frame after the last step
		// shows the full bar and ends the loading.
		MyGame game = (MyGame)ApplicationData.m_Game;
		if(!m_bStarted)
		{
			StartLoading();
			game.startLoading(LOADING_FILE);
			m_bStarted = true;
		}
		else if(game.m_nLoadingStepNr < LOADING_STEPS)
		{
			game.stepLoading(LOADING_FILE);
		}
		else
		{
			EndLoading();
			readyForClose = true;
		}
	}

	protected void StartLoading()
	{
		// The menu music stops, so that Load2's CheckMusic starts the level's music.
		CGSoundSystem.StopMusic();
	}

	protected void EndLoading()
	{
		// endLoading queues the HudScreen, which replaces this screen.
		ApplicationData.m_Game.endLoading(LOADING_FILE);
	}

	/**
	 * Progress bar (0..1) in design units 200,260 400x24, drawn with plain fills so it needs no
	 * texture while startLoading clears them.
	 */
	static void DrawProgress(float fProgress)
	{
		int x = (int)(m_fOffsetX + 200 * m_fScreenScale);
		int y = (int)(m_fOffsetY + 260 * m_fScreenScale);
		int w = (int)(400 * m_fScreenScale);
		int h = (int)(24 * m_fScreenScale);
		Graphic2D.ClearScreen(x, y, w, h, 0xFF404040L);
		Graphic2D.ClearScreen(x, y, (int)(w * fProgress), h, 0xFFFFFFFFL);
	}
}
